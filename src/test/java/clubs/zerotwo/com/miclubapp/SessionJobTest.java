/*
 * Runs a session through the client: login, member info, password recovery, closing the session
 * and the photo check. Login must fill the shared context with the member, the user, the club and
 * a service token. That token comes from a separate getToken request.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import clubserver.ClubServer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SessionJobTest extends ClientTestBase {


    @Test
    public void logsInWithTheServiceTokenLoadsTheMemberRecoversChecksPhotoAndCloses() throws Exception {
        // The member arrives as a quoted base64 string of JSON, which login decodes into the
        // member with idClub 7.
        ok("login", "\"" + base64("{\"idMember\":\"1001\",\"idClub\":\"7\"}") + "\"");
        ok("infoMember", "\"" + base64("{\"idMember\":\"1002\"}") + "\"");
        said("recoverPassword", "Enviada");
        said("closeSession", "Cerrada");
        ok("isUserChangedPhoto", "[]");

        ClubMember member = client.login(activity, "ana");
        assertEquals("1001", member.idMember);
        assertSame(member, context.member);
        assertEquals("ana", context.loginUser);
        assertEquals("7", context.loginIdClub);
        assertEquals("tk-1", context.getToken().token);
        // getToken is read with untokened and must be a POST carrying the fixed service
        // credentials.
        ClubServer.Request token = untokened("getToken");
        assertEquals("POST", token.method);
        assertEquals("clubapp", token.param("Usuario"));
        assertEquals("clubapp-token", token.param("Clave"));
        sent("login", "data", "ana");

        member = client.getInfoMember(activity, "1002");
        assertEquals("1002", member.idMember);
        assertSame(member, context.member);
        // Member info sends the requested id base64-encoded in data.
        sent("infoMember", "data", base64("1002"));

        assertEquals("Enviada", client.recoverPassword(activity, "ana").message);
        sent("recoverPassword", "user", "ana");

        assertEquals("Cerrada", client.closeSession(activity, "S9").message);
        sent("closeSession", "IDSocio", "S9");

        // An empty list reply is expected to count as a changed photo.
        assertTrue(client.isUserChangedPhoto(activity, "1001"));
        sent("isUserChangedPhoto", "IDSocio", "1001");
    }
}
