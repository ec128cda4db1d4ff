package clubs.zerotwo.com.miclubapp.utils;

import android.text.TextUtils;

public class Utils {

    /**
     * The club's label when it has one, else the app's default text.
     */
    public static String getStringText(String defaultText, String label) {
        // Null and "" count alike as no label, so either gives the default.
        return TextUtils.isEmpty(label) ? defaultText : label;
    }

    /**
     * The protocol's yes/no flags: "S" is yes.
     */
    public static boolean checkShowServiceField(String flag) {
        // The literal is the receiver, so null is a plain no; "s" also counts as yes.
        return "S".equalsIgnoreCase(flag);
    }
}
