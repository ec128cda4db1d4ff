/*
 * Jackson wrapper that reads the respNot JSON array into a list of flag notifications.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResponseFlagNotification {
    public List<ClubFlagLocalNotification> respNot;
}
