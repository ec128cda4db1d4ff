/*
 * Pins down rules of ClubServiceClient that cut across its calls, using the test server's recorded
 * requests. It covers how failure replies and absent data become ServerDataException messages,
 * that a failed token stops the call before its request, that the token is fetched once and sent
 * as TokenID, that an employee user switches to employee actions with TipoApp, that a placeholder
 * section id is sent empty, how login and member info are encoded and stored in the context, and
 * that a refused connection becomes TimeOutException.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ClientRulesTest extends ClientTestBase {


    /**
     * Requires a ServerDataException and compares its exact message, so any wording change in the
     * client fails these tests.
     */
    private static void assertServerError(String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(ClubServiceClient.ServerDataException.class, call).getMessage());
    }

    @Test
    public void falseStatusCarriesTheMessageTheCodeBuilds() throws Exception {
        // The three actions show two message rules: login and splash pass the server text through
        // unchanged, while getVaccines prefixes it with "Error del servidor: ".
        fail("login", "Clave errada");
        fail("getVaccines", "Sin marcas");
        fail("splash", "Club inactivo");

        assertServerError("Clave errada", () -> client.login(activity, "ana"));
        assertServerError("Error del servidor: Sin marcas", () -> client.getVaccineBrands());
        // getSystemParameters is called with a null member id here; only the failure message is
        // checked.
        assertServerError("Club inactivo", () -> client.getSystemParameters(activity, null));
    }

    @Test
    public void falseTokenStatusIsUnathorizedAndNoRequestFollows() throws Exception {
        // A token reply with status false turns into the fixed message "Unathorized" instead of
        // the server's own text.
        server.reply("getToken", "{\"status\":false,\"message\":\"Clave de servicio errada\"}");
        // A restaurants reply is prepared anyway, so its absence from the recorded requests shows
        // the client stopped before sending it.
        ok("restaurants", "[]");

        assertServerError("Unathorized", () -> client.getRestaurants());
        assertTrue(server.requests().stream().noneMatch(r -> "restaurants".equals(r.action)));
    }

    @Test
    public void missingDataWhereTheCodeDemandsItIsServerErrorData() throws Exception {
        // A null body for splash and accessParameters, and an empty array for getPaGoConfig, each
        // count as no data and raise "El servidor no envió datos.".
        ok("splash", "null");
        ok("getPaGoConfig", "[]");
        ok("accessParameters", "null");

        assertServerError("El servidor no envió datos.", () -> client.getSystemParameters(activity, "1001"));
        assertServerError("El servidor no envió datos.", () -> client.getPGConfig());
        assertServerError("El servidor no envió datos.", () -> client.getAccessParameters(activity));
    }

    @Test
    public void emptyBrandListIsNull() throws Exception {
        ok("getVaccines", "[]");

        // Unlike getPaGoConfig, an empty brand array comes back as null rather than raising.
        assertNull(client.getVaccineBrands());
    }

    @Test
    public void employeeSendsTheEmployeeActions() throws Exception {
        // With userType "Empleado" each call below must go to its employee action and send
        // TipoApp.
        context.userType = "Empleado";
        // The loop over type 0 to 2 below must reach all three document actions, since each one is
        // checked for TipoApp afterwards.
        String[] actions = {"recoverEmployeePassword", "employeeTypeDocuments", "employeeTypeDocuments1",
                "employeeTypeDocuments2", "isEmployeeChangedPhoto", "clubEmployeeAreas", "getPQREmployeeTypes",
                "accessEmployeeParameters", "employeeGalleries"};
        for (String action : actions) {
            // [{}] is a one-element array, so each list call below is expected to return size 1.
            ok(action, "[{}]");
        }
        // Recovery gets an object reply instead of the array, and the test expects status true
        // from it.
        ok("recoverEmployeePassword", "{}");

        assertTrue(client.recoverPassword(activity, "ana").status);
        for (int type = 0; type < 3; type++) {
            assertEquals(1, client.getTypeDocuments(activity, "1001", "D", type).size());
        }
        assertTrue(client.isUserChangedPhoto(activity, "1001"));
        assertEquals(1, client.getClubAreas(activity).size());
        assertEquals(1, client.getPQRsTypes(activity).size());
        assertNotNull(client.getAccessParameters(activity));
        assertEquals(1, client.getGalleries("G1", "S1").size());

        for (String action : actions) {
            // Every listed action must have been sent, each with TipoApp set to Empleado.
            assertEquals("Empleado", server.last(action).param("TipoApp"));
        }
        assertEquals("ana", server.last("recoverEmployeePassword").param("user"));
    }

    @Test
    public void sectionUserIdPlaceholderIsSentEmpty() throws Exception {
        ok("news", "[]");
        ok("events", "[]");
        ok("galleries", "[]");

        // The literal SECTION_USER_ID must go out as an empty string: in type for news and
        // galleries, in dataType2 for events.
        client.getNews("news", "1001", "SECTION_USER_ID");
        client.getEvents("events", "1001", "SECTION_USER_ID", "2024-05-01");
        client.getGalleries("G1", "SECTION_USER_ID");

        assertEquals("", server.last("news").param("type"));
        assertEquals("", server.last("events").param("dataType2"));
        assertEquals("", server.last("galleries").param("type"));
    }

    @Test
    public void tokenIsFetchedOnceAndSentAsTokenId() throws Exception {
        ok("restaurants", "[]");
        ok("getVaccines", "[]");

        // Two restaurants calls and one brand call share one token: a single POST to getToken,
        // then tk-1 as TokenID on each.
        client.getRestaurants();
        client.getVaccineBrands();
        client.getRestaurants();

        assertEquals(1, server.requests().stream().filter(r -> "getToken".equals(r.action)).count());
        assertEquals("POST", server.last("getToken").method);
        assertEquals("tk-1", server.last("restaurants").param("TokenID"));
        assertEquals("tk-1", server.last("getVaccines").param("TokenID"));
    }

    @Test
    public void infoMemberSendsTheKeyInBase64AndWritesTheDecodedMember() throws Exception {
        // The reply is a JSON string holding base64 of the member JSON, which the client has to
        // decode.
        ok("infoMember", "\"" + base64("{\"idMember\":\"1001\",\"idClub\":\"1\"}") + "\"");

        assertEquals("1001", client.getInfoMember(activity, "1001").idMember);

        // The member id goes out base64-encoded in data, so "1001" is sent as base64("1001"), and
        // the decoded member is also stored in context.member.
        assertEquals(base64("1001"), server.last("infoMember").param("data"));
        assertEquals("1001", context.member.idMember);
    }

    @Test
    public void loginSendsTheUserAsIsAndWritesMemberAndLogin() throws Exception {
        ok("login", "\"" + base64("{\"idMember\":\"7\",\"idClub\":\"3\"}") + "\"");

        client.login(activity, "ana");

        // Unlike infoMember, login sends the user name unencoded in data; it stores that name as
        // loginUser and the decoded member's idClub as loginIdClub.
        assertEquals("ana", server.last("login").param("data"));
        assertEquals("7", context.member.idMember);
        assertEquals("ana", context.loginUser);
        assertEquals("3", context.loginIdClub);
    }

    @Test
    public void refusedConnectionIsReportedAsTimeOut() throws Exception {
        int port;
        // Binding port 0 and then closing the socket gives a free port with nothing listening, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Points the client built on the next line at the closed port.
        System.setProperty("club.service.url", "http://127.0.0.1:" + port + "/club.php");
        ClubServiceClient offline = ClubServiceClient_.getInstance_(app);

        // A refused connection surfaces as TimeOutException when fetching the token.
        assertThrows(ClubServiceClient.TimeOutException.class, () -> offline.getToken(context));
        ClubToken token = new ClubToken();
        token.token = "tk-1";
        // With a token already in the context, getRestaurants goes straight to its own request, so
        // this second exception comes from that call and not from a token fetch.
        context.writeToken(token);
        assertThrows(ClubServiceClient.TimeOutException.class, () -> offline.getRestaurants());
    }
}
