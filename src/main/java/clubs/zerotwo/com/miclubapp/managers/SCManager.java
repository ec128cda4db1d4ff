package clubs.zerotwo.com.miclubapp.managers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the member exchange: Base64 of the UTF-8 text.
 */
public class SCManager {
    private static final SCManager instance = new SCManager();

    public static SCManager getInstance() {
        return instance;
    }

    public String encode(String text) {
        // NO_WRAP keeps the result on one line; "ab" encodes to "YWI=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decode(String encoded) {
        // Input that is not valid Base64 throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
