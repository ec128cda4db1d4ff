/*
 * Runs the app's start-up calls through the real client against the local server and checks the
 * returned objects and the state they leave behind: the ClubContext fields filled from the splash
 * reply, the modules database observers, and the labels file in the app's files folder. After each
 * call, sent checks the latest request of that action for the common values, the token and the
 * call's own parameters.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ClubSetUpJobTest extends ClientTestBase {

    @Test
    public void loadsTheClubsParametersLabelsModulesAndAds() throws Exception {
        // One splash element whose lists hold 1, 2 and 1 items, so the sizes asserted below tie
        // splashes, drawerModules and centerModules to the matching JSON keys.
        ok("splash", "[{\"splashes\":[{}],\"geoInfo\":{\"lat\":4},\"appDrawerModules\":[{},{}],\"appCenterModules\":[{}]}]");
        // Written whole with server.reply rather than ok so the exact text can be compared with
        // the saved labels.json.
        String labels = "{\"status\":true,\"message\":\"\",\"data\":{\"hello\":\"Hola\"}}";
        server.reply("labels", labels);
        ok("getSubmodules", TWO);
        ok("webModule", TWO);
        ok("ads", TWO);
        AtomicBoolean notified = new AtomicBoolean();
        Observer observer = (o, arg) -> notified.set(true);
        // The manager is a shared singleton, so the observer is removed in finally; otherwise it
        // would outlive this test.
        ModulesWriteDBManager.getInstance().addObserver(observer);
        try {
            ClubInformation info = client.getSystemParameters(activity, "1001");
            assertSame(info, context.infoClub);
            assertSame(info, context.labelsLoginHandicap);
            assertEquals(1, context.splashes.size());
            assertNotNull(context.geoGeneral);
            assertEquals(2, context.drawerModules.size());
            assertEquals(1, context.centerModules.size());
            assertTrue(notified.get());
        } finally {
            ModulesWriteDBManager.getInstance().deleteObserver(observer);
        }
        sent("splash", "IDSocio", "1001");

        assertNull(client.getLabelsApp(activity));
        assertEquals(labels, new String(Files.readAllBytes(new File(app.getFilesDir(), "labels.json").toPath()), StandardCharsets.UTF_8));
        sent("labels");

        has(2, ClubSubmodule.class, client.getSubModules(activity, "M4", "1001"));
        sent("getSubmodules", "moduleId", "M4", "IDSocio", "1001");

        assertEquals(ClubWebView.class, client.getWebViewModuleInfo(activity, "1001", "M5").getClass());
        sent("webModule", "module", "M5", "userId", "1001");

        assertEquals(ClubAdResponse.class, client.getAdsClub(activity, "7").getClass());
        sent("ads", "IDSocio", "7");
    }
}
