/*
 * Checks how taps on the featured static wallpapers count toward an interstitial ad before
 * FullWallpaperActivity opens. Each test hosts HomeStaticWallpaperFragment, waits for its five
 * wallpapers and taps the first row. The intent that tap starts must carry id 25 and the
 * static_25.png URL. launchCounter and MODE_COUNT are statics the base class resets, MODE_COUNT to
 * 2, so tests set or read the counter directly.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.core.AppConfig;
import app.ui.HomeStaticWallpaperFragment;

import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchCounterTest extends AppTest {
    private FragmentActivity host;
    private HomeStaticWallpaperFragment fragment;

    @Before
    public void showFeatured() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new HomeStaticWallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waiting also runs the main looper, so the first row is laid out before tapFirst looks it
        // up.
        waitFor(() -> fragment.wallpapers.size() == 5);
    }

    private void tapFirst() {
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private void assertOpened() {
        // getNextStartedActivity removes the intent it returns, so each assertOpened checks only
        // the launch from the latest tap.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FullWallpaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("25", opened.getStringExtra("id"));
        assertEquals(AppConfig.STATIC_IMAGE_URL + "static_25.png", opened.getStringExtra("url"));
    }

    @Test
    public void twoTapsOpenDirectlyThenUnfilledAdStillOpens() {
        // With MODE_COUNT at 2, the first two taps raise the counter to 1 and then 2 and open at
        // once. The third finds no filled ad, still opens, and leaves the counter at 2.
        tapFirst();
        assertEquals(1, MixDWallpaper.launchCounter);
        assertOpened();
        tapFirst();
        assertEquals(2, MixDWallpaper.launchCounter);
        assertOpened();
        tapFirst();
        assertOpened();
        assertEquals(2, MixDWallpaper.launchCounter);
    }

    @Test
    public void filledInterstitialShowsResetsCounterAndOpensAfterDismiss() {
        MobileAds.setTestFill(true);
        AdManager.loadInterstitialAd(host, "test");
        waitFor(() -> AdManager.interstitialAd != null);
        // With an interstitial loaded and the counter at MODE_COUNT, this tap starts no activity.
        // Running the main looper then resets the counter to 0, and the activity opens.
        MixDWallpaper.launchCounter = AppConfig.MODE_COUNT;
        tapFirst();
        assertNull(shadowOf(host).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MixDWallpaper.launchCounter);
        assertOpened();
    }
}
