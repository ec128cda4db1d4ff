package clubs.zerotwo.com.miclubapp.wrappers.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An extra form field sent by the club: a text the member fills in, mandatory when the flag is "S".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubField {
    public String id;
    public String name;
    public String mandatory;
    /**
     * Filled in by the member; ClubVaccineConfiguration.cleanFields resets it to the empty string.
     */
    public String value;
}
