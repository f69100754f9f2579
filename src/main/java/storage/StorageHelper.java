package storage;

import android.content.Context;

import java.io.File;

/**
 * The video copies write to ../data/data/com.app.mixDWallpaper/file.mp4 from the process's working
 * directory "/", that is into the app's data directory.
 */
public class StorageHelper {

    public static void prepareStorage(Context context) {
        new File(context.getApplicationInfo().dataDir).mkdirs();
    }
}
