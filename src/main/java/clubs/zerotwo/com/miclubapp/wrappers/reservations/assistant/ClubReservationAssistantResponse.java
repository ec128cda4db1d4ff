/*
 * Jackson wrapper whose response array becomes a list of ClubReservationAssistant entries; any
 * other JSON keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistantResponse {
    public List<ClubReservationAssistant> response;
}
