/*
 * Drives AdManager against a FragmentActivity built fresh for each test, with
 * MobileAds.setTestFill choosing whether ad loads fill. Each test calls an AdManager entry point
 * and runs the main looper with idle() so posted callbacks run. It then checks views, AdManager's
 * static ad fields, MixDWallpaper.launchCounter or the Boolean a callback stored in result.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;

import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdManagerTest extends AppTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    /**
     * A one-element array so the callback lambdas, which can only capture effectively final
     * values, can record what they were given.
     */
    private final Boolean[] result = new Boolean[1];

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerShowsContainerOnlyWhenFilled() {
        // Both fill cases run on fresh containers. Either way one AdView is added, and only the
        // visibility differs: a fill shows the container and hides progress, and no fill leaves
        // the container GONE and progress visible.
        for (boolean fill : new boolean[]{true, false}) {
            MobileAds.setTestFill(fill);
            LinearLayout container = new LinearLayout(activity), progress = new LinearLayout(activity);
            container.setVisibility(View.GONE);
            AdManager.loadBannerAd(activity, container, progress);
            idle();
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
            assertEquals(fill ? View.VISIBLE : View.GONE, container.getVisibility());
            assertEquals(fill ? View.GONE : View.VISIBLE, progress.getVisibility());
        }
    }

    @Test
    public void interstitialShowsLoadedAdOrReportsFalseAndLoads() {
        AdManager.showInterstitialAd(activity, b -> result[0] = b);
        // With no ad loaded, the call reports false before any idle. The idle after
        // setTestFill(true) then leaves an interstitial loaded.
        assertEquals(false, result[0]);
        MobileAds.setTestFill(true);
        idle();
        InterstitialAd first = AdManager.interstitialAd;
        assertNotNull(first);
        // The counter is set to 2 and is still 2 after the ad is shown, and a different
        // interstitial is then held.
        MixDWallpaper.launchCounter = 2;
        AdManager.showInterstitialAd(activity, b -> result[0] = b);
        idle();
        assertEquals(true, result[0]);
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(first, AdManager.interstitialAd);
        assertEquals(2, MixDWallpaper.launchCounter);
    }

    @Test
    public void rewardedGrantsRewardOnlyWhenFilled() {
        AdManager.loadRewardedAd(activity, "test", b -> result[0] = b);
        idle();
        // No fill gives false; after setTestFill(true) the same call gives true.
        assertEquals(false, result[0]);
        MobileAds.setTestFill(true);
        AdManager.loadRewardedAd(activity, "test", b -> result[0] = b);
        idle();
        assertEquals(true, result[0]);
        // The dismissed ad is used up: showing again finds none.
        result[0] = null;
        AdManager.showRewardedAd(activity, b -> result[0] = b);
        idle();
        assertEquals(false, result[0]);
    }

    @Test
    public void appOpenAdShowsOnReturnToForeground() {
        // The test requires these flags to start false before loading.
        assertFalse(MixDWallpaper.isFirstForeground);
        assertFalse(AdManager.appOpenLoading);
        MobileAds.setTestFill(true);
        AdManager.loadAppOpenAd(activity, "test");
        idle();
        AppOpenAd first = AdManager.appOpenAd;
        assertNotNull(first);

        // Pausing and stopping, then restarting, takes the activity out of the foreground and
        // back. A different appOpenAd afterwards means a new one was loaded after the return.
        controller.pause().stop();
        controller.restart();
        idle();
        assertNotNull(AdManager.appOpenAd);
        assertNotSame(first, AdManager.appOpenAd);
    }
}
