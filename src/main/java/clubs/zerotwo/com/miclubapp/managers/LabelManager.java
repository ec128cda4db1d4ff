package clubs.zerotwo.com.miclubapp.managers;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the labels reply of the service in a file of the app.
 */
public class LabelManager {
    private static final String FILE_NAME = "labels.json";
    private static final LabelManager instance = new LabelManager();

    public static LabelManager getInstance() {
        return instance;
    }

    public void saveFile(Context context, String json) throws IOException {
        // Each save replaces the whole file in the app's private files folder; a failed write
        // reaches the caller as IOException.
        Files.write(new File(context.getFilesDir(), FILE_NAME).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
