/*
 * Drives the login screen under Robolectric and prints what is left visible as text.
 * AndroidAnnotations background work is made to run inline, the main looper is drained after the
 * login click, and the intent the login screen then started is replayed into
 * ClubRegisterVaccineActivity_ and drained again. When no activity was started, the login screen
 * itself is printed instead. Printing walks the view tree depth-first and adds the latest alert
 * dialog while it is still showing.
 */
package clubs.zerotwo.com.miclubapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.activities.login.ClubLoginActivity_;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric, its host here (see the README): opens the launcher, types the user
 * given in club.user, logs in against club.service.url and prints what the next screen shows.
 * Left out of the test run; started with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        // Makes @Background tasks run synchronously on the calling thread, so the login request
        // has finished before the looper is idled and the started activity is checked.
        BackgroundExecutor.setExecutor(Runnable::run);
        Activity launcher = Robolectric.buildActivity(ClubLoginActivity_.class).setup().get();
        ((EditText) launcher.findViewById(R.id.setUser)).setText(System.getProperty("club.user", ""));
        launcher.findViewById(R.id.loginButton).performClick();
        // Runs work posted to the main thread, such as UI callbacks after login, so any
        // startActivity or dialog has already happened.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        // No started activity means login stayed on its screen, so that screen and any error
        // dialog are what get printed.
        if (next == null) {
            print(launcher);
            return;
        }
        // Whatever activity the intent names, it is replayed into ClubRegisterVaccineActivity_,
        // carrying the intent's extras.
        Activity screen = Robolectric.buildActivity(ClubRegisterVaccineActivity_.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        // Only a dialog still showing is printed; a dismissed one is skipped.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog] " + shadowOf(dialog).getMessage());
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses, so an empty field with hint
            // Usuario prints "EditText: (Usuario)"; with no hint it prints "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        // Checked separately from the TextView branch, so a view that is both is printed and then
        // descended into.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
