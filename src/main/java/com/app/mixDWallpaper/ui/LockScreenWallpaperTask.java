/*
 * Runnable posted by setLockScreenWallpaper that puts the activity's downloadedBitmap on the lock
 * screen, first as a JPEG stream through applyWallpaperStream, then with setBitmap and FLAG_LOCK;
 * both calls need API level 24, and any exception is only printed.
 */
package com.app.mixDWallpaper.ui;

import android.app.WallpaperManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class LockScreenWallpaperTask implements Runnable {
    public final FullWallpaperActivity activity;

    public LockScreenWallpaperTask(FullWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void run() {
        try {
            FullWallpaperActivity.applyWallpaperStream(activity, activity.wallpaperManager, activity.downloadedBitmap);
            activity.wallpaperManager.setBitmap(activity.downloadedBitmap, null, false, WallpaperManager.FLAG_LOCK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
