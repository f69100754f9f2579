package com.app.mixDWallpaper.liveWallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.core.AppUtils;

import com.app.mixDWallpaper.R;

import java.io.File;
import java.io.InputStream;

/**
 * Checks off the main thread that the picked video can be read, builds its WallpaperCard with a
 * thumbnail, and reports back on the main thread through the listener.
 */
public class VideoImportTask {
    public interface ImportListener {
        void onImportMessage(String message);

        void onWallpaperPicked(String message, WallpaperCard wallpaper);

        void onImportError(String message);
    }

    public final Context context;
    public final ImportListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public VideoImportTask(Context context, ImportListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * A uriString without a scheme is taken as a file path. The card keeps uriString as its path.
     */
    public void execute(String displayName, String uriString) {
        new Thread(() -> {
            Uri parsed = Uri.parse(uriString);
            Uri uri = parsed.getScheme() == null ? Uri.fromFile(new File(uriString)) : parsed;
            Bitmap thumbnail = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in != null) thumbnail = AppUtils.getVideoFrame(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No frame means the file is missing, unreadable or not a video.
            if (thumbnail == null) {
                String error = context.getString(R.string.invalid_video_file);
                handler.post(() -> listener.onImportError(error));
                return;
            }
            WallpaperCard card = new WallpaperCard(displayName, uriString, uri, WallpaperCard.SourceType.EXTERNAL, thumbnail);
            handler.post(() -> listener.onWallpaperPicked(null, card));
        }).start();
    }
}
