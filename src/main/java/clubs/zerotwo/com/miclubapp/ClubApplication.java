package clubs.zerotwo.com.miclubapp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ClubApplication extends Application {

    private ClubContext context;

    @Override
    public void onCreate() {
        super.onCreate();
        // One ClubContext for the whole process; screens reach it through getContext, cast from
        // getApplication in setupClubInfo.
        context = new ClubContext(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public ClubContext getContext() {
        return context;
    }
}
