/*
 * Runnable posted by setHomeScreenWallpaper that sets the activity's downloadedBitmap as the
 * home-screen wallpaper only, via FLAG_SYSTEM; the bitmap must already be loaded, and any
 * exception is printed.
 */
package com.app.mixDWallpaper.ui;

import android.app.WallpaperManager;

public class HomeScreenWallpaperTask implements Runnable {
    public final FullWallpaperActivity activity;

    public HomeScreenWallpaperTask(FullWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.wallpaperManager.setBitmap(activity.downloadedBitmap, null, false, WallpaperManager.FLAG_SYSTEM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
