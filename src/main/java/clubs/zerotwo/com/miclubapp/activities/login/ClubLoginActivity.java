package clubs.zerotwo.com.miclubapp.activities.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The app's start: the member types a user and logs in; the vaccine configuration is loaded and
 * the vaccine registration screen opens.
 */
@EActivity(R.layout.activity_login)
public class ClubLoginActivity extends ClubFormActivity {
    @ViewById
    EditText setUser;
    @ViewById
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    @AfterViews
    void init() {
        // Assigned before anything can show progress; the base class reads mProgressView.
        mProgressView = mServiceProgressView;
        setupClubInfo(false, null);
    }

    @Click
    void loginButton() {
        // Clears an earlier empty-field error before checking again.
        setUser.setError(null);
        String user = setUser.getText().toString();
        if (TextUtils.isEmpty(user)) {
            setUser.setError(getString(R.string.empty_field));
            return;
        }
        login(user);
    }

    /**
     * Runs off the main thread, so the network calls may block; the progress and dialog helpers
     * post back to the main thread.
     */
    @Background(id = "login")
    void login(String user) {
        showProgressDialog(true);
        try {
            ClubMember member = service.login(this, user);
            if (member == null) {
                showDialogResponse(getString(R.string.serverErrorLoginData));
            } else {
                // Loaded before the vaccine screen opens, so it finds the configuration in
                // VaccineModuleContext.
                VaccineModuleContext.getInstance().setVaccineConfig(service.getConfigVaccine(member.idMember));
                openVaccineScreen();
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after success and after each caught failure.
        showProgressDialog(false);
    }

    @UiThread
    void openVaccineScreen() {
        // No finish: back from the vaccine screen returns here.
        ClubRegisterVaccineActivity_.intent(this).start();
    }
}
