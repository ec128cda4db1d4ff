package clubs.zerotwo.com.miclubapp;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import clubserver.ClubServer;

/**
 * Starts the stand-in club server on a free loopback port with the test's own replies, and points
 * the app at it with club.service.url. The token reply is there from the start.
 */
public class ClubServerRule extends ExternalResource {
    private final TemporaryFolder data = new TemporaryFolder();
    private ClubServer server;

    @Override
    protected void before() throws Throwable {
        data.create();
        // Port 0 lets the system choose a free port, which server.port() then reports. Replies are
        // read from the folder's files.
        server = ClubServer.start(0, data.getRoot().toPath());
        // This can only be set after start, because the port is unknown until then.
        System.setProperty("club.service.url", "http://127.0.0.1:" + server.port() + "/club.php");
        // sent() in ClientTestBase expects every tokened request to carry tk-1.
        reply("getToken", "{\"status\":true,\"data\":[{\"token\":\"tk-1\"}]}");
    }

    @Override
    protected void after() {
        // The server stops before its folder is deleted, and the property is cleared so it doesn't
        // carry into the next test.
        server.stop();
        System.clearProperty("club.service.url");
        data.delete();
    }

    /** The reply to the given action. */
    public void reply(String action, String json) throws IOException {
        // Files.write creates or truncates, so a later reply for the same action replaces the
        // earlier one. The action name becomes the file name.
        Files.write(data.getRoot().toPath().resolve(action + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    public List<ClubServer.Request> requests() {
        return server.requests();
    }

    /** The last request of the given action. */
    public ClubServer.Request last(String action) {
        List<ClubServer.Request> all = server.requests();
        // The scan holds the list's lock so requests recorded during it can't interleave.
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (action.equals(all.get(i).action)) {
                    return all.get(i);
                }
            }
        }
        // A missing request fails the test rather than returning null.
        throw new AssertionError("no request for " + action);
    }
}
