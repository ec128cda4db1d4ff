/*
 * Drives the login screen under Robolectric against the test server. A successful login must fetch
 * the vaccine configuration for the decoded member and open the vaccine screen, whose title shows
 * that configuration. An empty user is stopped before any request. A refused login shows the
 * server's message and stores no configuration.
 */
package clubs.zerotwo.com.miclubapp.activities.login;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.ClubServerRule;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubLoginActivityTest {
    @Rule
    public ClubServerRule server = new ClubServerRule();

    private ClubLoginActivity activity;

    @Before
    public void setUp() {
        // Runs background tasks inline on the calling thread, so a click has made its requests by
        // the time it returns.
        BackgroundExecutor.setExecutor(Runnable::run);
        // VaccineModuleContext is a shared instance that outlives each test; clearing it keeps the
        // refused-login check on a null configuration meaningful.
        VaccineModuleContext.getInstance().setVaccineConfig(null);
        activity = Robolectric.buildActivity(ClubLoginActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        // Puts back the default executor so the inline one does not carry into other tests.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    private void logIn(String user) {
        activity.setUser.setText(user);
        activity.findViewById(R.id.loginButton).performClick();
        // Drains the main looper so UI work posted by the background steps runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedUserLogsInLoadsTheConfigurationAndOpensTheVaccineScreen() throws Exception {
        // The login reply's data is the member JSON in base64 without line breaks.
        String member = Base64.encodeToString("{\"idMember\":\"1001\",\"idClub\":\"1\"}".getBytes("UTF-8"), Base64.NO_WRAP);
        server.reply("login", "{\"status\":true,\"data\":\"" + member + "\"}");
        server.reply("getConfigVaccine", "{\"status\":true,\"data\":[{\"brandLabel\":\"Laboratorio\"}]}");
        server.reply("getVaccines", "{\"status\":true,\"data\":[]}");
        server.reply("getInfoUserVaccine", "{\"status\":true,\"data\":[]}");

        logIn("socio");

        assertEquals("socio", server.last("login").param("data"));
        // The configuration request carries the member id decoded from the login reply.
        assertEquals("1001", server.last("getConfigVaccine").param("IDSocio"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubRegisterVaccineActivity_.class.getName(), next.getComponent().getClassName());
        // The next screen is built from the started intent, and its title must show the brand
        // label that login's configuration reply held.
        ClubRegisterVaccineActivity_ screen = Robolectric.buildActivity(ClubRegisterVaccineActivity_.class, next).setup().get();
        assertEquals("Laboratorio", ((TextView) screen.findViewById(R.id.title2)).getText().toString());
    }

    @Test
    public void emptyUserIsMarkedAndNothingIsSent() {
        logIn("");

        assertEquals(activity.getString(R.string.empty_field), activity.setUser.getError().toString());
        // Validation stops the empty user before any request is recorded.
        assertEquals(0, server.requests().size());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndStaysHere() throws Exception {
        server.reply("login", "{\"status\":false,\"message\":\"Usuario inactivo\"}");

        logIn("socio");

        // A status false reply makes the screen show the reply's message in an alert.
        assertEquals("Usuario inactivo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(VaccineModuleContext.getInstance().getVaccineConfig());
    }
}
