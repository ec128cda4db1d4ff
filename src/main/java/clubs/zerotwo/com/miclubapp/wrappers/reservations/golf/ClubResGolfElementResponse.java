/*
 * Jackson wrapper whose response array becomes a list of tee-time elements; other keys are
 * skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGolfElementResponse {
    public List<ClubGolResHourTeeElement> response;
}
