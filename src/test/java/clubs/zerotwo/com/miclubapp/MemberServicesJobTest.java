/*
 * Checks the request-and-complaint, billing, exchange and school calls of the client. Each test
 * queues replies per action, calls the client and checks the result, then uses sent to confirm
 * that the latest request under that action carried the expected parameters. One test checks that
 * empty bill lists come back as null.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class MemberServicesJobTest extends ClientTestBase {

    /**
     * Queues a reply of two empty objects for each action named, so list calls expect two
     * elements.
     */
    private void okLists(String... actions) throws Exception {
        for (String a : actions) {
            ok(a, "[{},{}]");
        }
    }

    @Test
    public void loadsRequestsAndComplaints() throws Exception {
        okLists("getPQRTypes", "memberPQRS", "clubAreas", "getPQRStates");

        has(2, ClubPQRSType.class, client.getPQRsTypes(activity));
        sent("getPQRTypes");
        // The action is passed in, and getPQRById below reuses it.
        has(2, ClubPQR.class, client.getPQRs(activity, "1001", "memberPQRS"));
        sent("memberPQRS", "IDSocio", "1001");
        assertNotNull(client.getPQRById(activity, "1001", "Q7", "memberPQRS"));
        // Only this pqrId request is seen here, since it is now the newest memberPQRS one; the
        // check without pqrId had to run before it.
        sent("memberPQRS", "IDSocio", "1001", "pqrId", "Q7");
        has(2, ClubArea.class, client.getClubAreas(activity));
        sent("clubAreas");
        has(2, ClubPQRState.class, client.getPQRStates(activity));
        sent("getPQRStates");
    }

    @Test
    public void loadsBillsAndTheirDetail() throws Exception {
        okLists("billings", "billingDetail");

        assertNotNull(client.getUserBillings(activity, "1001", "2024-01-01", "2024-03-31"));
        // The member id goes out as keyParamUserWSId and the dates as beginDate and endDate.
        sent("billings", "keyParamUserWSId", "1001", "beginDate", "2024-01-01", "endDate", "2024-03-31");
        assertNotNull(client.getBillingDetail(activity, "B3", "1001", "2024-03-31"));
        sent("billingDetail", "keybilling", "B3", "keyParamUserWSId", "1001", "currentDate", "2024-03-31");
    }

    @Test
    public void anEmptyBillListIsNoBill() throws Exception {
        // Empty arrays make both bill calls return null rather than an empty result.
        ok("billings", "[]");
        ok("billingDetail", "[]");

        assertNull(client.getUserBillings(activity, "1001", "2024-01-01", "2024-03-31"));
        assertNull(client.getBillingDetail(activity, "B3", "1001", "2024-03-31"));
    }

    @Test
    public void loadsExchangeClubsAndTheMembersExchanges() throws Exception {
        okLists("clubExchange", "exchangeMember");

        has(2, ClubExchange.class, client.getClubesExchanges(activity));
        sent("clubExchange");
        has(2, ClubExchangeStory.class, client.getExchangesMember(activity, "PR1"));
        sent("exchangeMember", "memberValue", "PR1");
    }

    @Test
    public void loadsStudentsAndManagesSchoolAuthorisations() throws Exception {
        // The students list sits inside a data object, and its two items come back as
        // SchoolStudent.
        ok("schoolStudents", "{\"students\":[{},{}]}");
        okLists("authsMember");
        // Raw replies with no data field; only message is read back.
        server.reply("schoolValidate", "{\"status\":true,\"message\":\"Clave correcta\"}");
        server.reply("schoolDelete", "{\"status\":true,\"message\":\"Borrada\"}");

        has(2, SchoolStudent.class, client.getStudents(activity, "AC1"));
        sent("schoolStudents", "memberValue", "AC1");
        assertEquals("Clave correcta", client.validatePwd(activity, "ST1", "1234").message);
        // keyParamWSUserId carries the literal text IDSocio.
        sent("schoolValidate", "studentId", "ST1", "pinCode", "1234", "keyParamWSUserId", "IDSocio");
        has(2, SchoolAuth.class, client.getAuthsSchoolMember(activity, "AC1"));
        sent("authsMember", "memberValue", "AC1");
        // Here the pin comes first and the student second, the reverse of validatePwd.
        assertEquals("Borrada", client.deleteAuth(activity, "1234", "ST1").message);
        sent("schoolDelete", "studentId", "ST1", "pinCode", "1234");
    }
}
