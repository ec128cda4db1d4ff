package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of every reply of the club's web service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServerResponse<T> {
    /**
     * A reply without status leaves it false; a missing data stays null.
     */
    public boolean status;
    public String message;
    public T data;
}
