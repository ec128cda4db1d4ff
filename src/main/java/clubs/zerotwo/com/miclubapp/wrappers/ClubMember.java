/*
 * Serializable Jackson target holding member and club ids as strings; unknown JSON keys are
 * skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMember implements Serializable {
    public String idMember;
    public String idClub;
}
