package clubs.zerotwo.com.miclubapp;

import android.app.Activity;

import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client as the app wires it (ClubServiceClient_), talking to the stand-in club server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClientTestBase {
    @Rule
    public ClubServerRule server = new ClubServerRule();

    protected ClubApplication app;
    protected ClubContext context;
    protected Activity activity;
    protected ClubServiceClient client;

    @Before
    public void setUpClient() {
        app = (ClubApplication) RuntimeEnvironment.getApplication();
        context = app.getContext();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = ClubServiceClient_.getInstance_(app);
    }

    /** A reply with status true and the given data (JSON). */
    protected void ok(String action, String data) throws Exception {
        server.reply(action, "{\"status\":true,\"message\":\"\",\"data\":" + data + "}");
    }

    protected void fail(String action, String message) throws Exception {
        server.reply(action, "{\"status\":false,\"message\":\"" + message + "\",\"data\":null}");
    }
}
