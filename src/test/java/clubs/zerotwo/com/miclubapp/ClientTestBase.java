package clubs.zerotwo.com.miclubapp;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import clubserver.ClubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The client as the app wires it (ClubServiceClient_), talking to the stand-in club server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClientTestBase {
    /**
     * Two empty objects. Every list test expects exactly two elements of the wrapper type, so the
     * client must build an instance even from an empty object.
     */
    protected static final String TWO = "[{},{}]";

    @Rule
    public ClubServerRule server = new ClubServerRule();

    protected ClubApplication app;
    protected ClubContext context;
    protected Activity activity;
    protected ClubServiceClient client;

    @Before
    public void setUpClient() {
        // The cast holds only while the Robolectric test application is a ClubApplication.
        app = (ClubApplication) RuntimeEnvironment.getApplication();
        context = app.getContext();
        // setup() drives the activity through its lifecycle, so calls that take an activity get a
        // live one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JUnit runs @Before inside the rule, so the server is up and club.service.url is set
        // before the client is obtained here.
        client = ClubServiceClient_.getInstance_(app);
    }

    /** A reply with status true and the given data (JSON). */
    protected void ok(String action, String data) throws Exception {
        // The data is inserted raw, so it must itself be valid JSON, such as TWO, "{}" or "12".
        server.reply(action, "{\"status\":true,\"message\":\"\",\"data\":" + data + "}");
    }

    /**
     * The message is inserted unescaped; a quote or backslash in it would break the reply's JSON.
     */
    protected void fail(String action, String message) throws Exception {
        server.reply(action, "{\"status\":false,\"message\":\"" + message + "\",\"data\":null}");
    }

    /**
     * Encodes the text's UTF-8 bytes, for example "abc" gives "YWJj".
     */
    protected static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A reply with status true, the given message and no data. */
    protected void said(String action, String message) throws Exception {
        // As in fail, the message goes in unescaped.
        server.reply(action, "{\"status\":true,\"message\":\"" + message + "\",\"data\":null}");
    }

    /** The list holds size elements, all of the given type. */
    protected static void has(int size, Class<?> type, List<?> list) {
        assertEquals(size, list.size());
        for (Object element : list) {
            assertEquals(type, element.getClass());
        }
    }

    /**
     * The last request of the action, after checking that it carried the club, the app's values,
     * the token and the given name/value pairs.
     */
    protected ClubServer.Request sent(String action, String... pairs) {
        // The token checked here is the one the rule's getToken reply hands out.
        ClubServer.Request request = untokened(action);
        assertEquals("tk-1", request.param("TokenID"));
        // Pairs alternate name and value. An odd count throws on pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            // The parameter name is the assertion message, so a failure names the parameter.
            assertEquals(pairs[i], pairs[i + 1], request.param(pairs[i]));
        }
        return request;
    }

    /** The last request of the action carried the club and the app's values. */
    protected ClubServer.Request untokened(String action) {
        // Only the newest request of the action is checked; earlier ones of the same action are
        // ignored.
        ClubServer.Request request = server.last(action);
        // These four values are expected on every request, with or without a token.
        assertEquals("1", request.param("IDClub"));
        assertEquals("Socio", request.param("TipoApp"));
        assertEquals("39", request.param("Version"));
        assertEquals("Android", request.param("Dispositivo"));
        return request;
    }
}
