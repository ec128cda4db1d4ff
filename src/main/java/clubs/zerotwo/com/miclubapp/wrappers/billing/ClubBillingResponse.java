/*
 * Empty Jackson target; ignoreUnknown means any incoming JSON object binds without error.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingResponse {
}
