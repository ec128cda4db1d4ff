package clubs.zerotwo.com.miclubapp.net;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;

import java.io.IOException;

public class TokenHelper {

    /**
     * The service token kept in the ClubContext, asked of the service when there is none yet.
     */
    public static String getToken(ClubServiceClient client) throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        // Throws ClassCastException unless the application context is a ClubApplication.
        ClubContext context = ((ClubApplication) client.gContext.getApplicationContext()).getContext();
        // The service is asked only while the context holds no token, so later calls reuse the
        // stored one.
        if (context.getToken() == null) {
            context.writeToken(client.getToken(context));
        }
        // If the context still holds no token after the request, null is returned instead of an
        // exception.
        return context.getToken() == null ? null : context.getToken().token;
    }
}
