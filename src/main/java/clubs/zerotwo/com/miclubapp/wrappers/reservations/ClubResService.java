/*
 * Jackson-read holder whose dateElements property, a JSON array of arrays, becomes nested lists of
 * date elements.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService {
    public List<List<ClubResDateElement>> dateElements;
}
