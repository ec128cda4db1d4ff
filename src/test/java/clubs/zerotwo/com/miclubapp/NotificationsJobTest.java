/*
 * Checks the client's notification calls against the test server. Member notifications and local
 * notifications load for one member, then the loaded local list is posted back to set flags, so
 * the last step reuses the ids read in the second.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class NotificationsJobTest extends ClientTestBase {

    @Test
    public void loadsNotificationsAndFlagsTheLocalOnes() throws Exception {
        ok("memberNotification", "[{},{}]");
        ok("getLocalNotification", "[{\"id\":\"5\"},{\"id\":\"7\"}]");
        ok("setFlags", "{\"respNot\":[{},{}]}");
        // The flag post below is given no member id, so the IDSocio 1001 it must send is set here
        // on the context.
        context.member = new ClubMember();
        context.member.idMember = "1001";

        has(2, ClubNotification.class, client.getNotificationsUser(activity, "1001"));
        sent("memberNotification", "memberValue", "1001");
        List<ClubLocalNotification> local = client.getLocalNotification(activity, "1001");
        assertEquals("7", local.get(1).id);
        sent("getLocalNotification", "IDSocio", "1001");

        has(2, ClubFlagLocalNotification.class, client.postLocalNotifications(activity, local));
        // The ids 5 and 7 arrive as one value, [5,7], in reply order.
        assertEquals("POST", sent("setFlags", "IDSocio", "1001", "IDNotificacion", "[5,7]").method);
    }
}
