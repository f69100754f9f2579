/*
 * Starts SplashActivity and checks what it does before handing over to MainActivity. It shows the
 * version text, loads the ads and reads the ad interval from the server's config answer into
 * AppConfig.MODE_COUNT, falling back to 2 when that fails. While offline it shows a toast and a
 * retry dialog. assertOpensMain polls until the splash finishes, then checks that the intent it
 * started targets MainActivity.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.TextView;

import app.ads.AdManager;
import app.core.AppConfig;

import com.app.mixDWallpaper.ui.MainActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.app.mixDWallpaper.ui.SplashActivity;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertOpensMain(Activity splash) {
        // waitFor polls because the splash finishes only after its background work.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsVersionLoadsAdsReadsIntervalAndOpensMain() {
        // Test fill is on so that both AdManager ad fields are expected to be set below.
        MobileAds.setTestFill(true);
        // The interval arrives wrapped in style and paragraph markup, and 5 must be read out of
        // it.
        server.adInterval = "<style>p{font-size:20px;}</style><p>5</p>";
        SplashActivity splash = startSplash();
        assertTrue(app instanceof MixDWallpaper);
        assertEquals("Version 4.5", ((TextView) splash.findViewById(R.id.version_text)).getText().toString());
        assertOpensMain(splash);
        assertEquals(5, AppConfig.MODE_COUNT);
        // Exactly one request, for config, reaches the server.
        assertEquals(List.of("config"), server.requests);
        assertNotNull(AdManager.interstitialAd);
        assertNotNull(AdManager.appOpenAd);
    }

    @Test
    public void adIntervalFallsBackToTwoOnUnreadableValueHttpErrorAndFailedRequest() {
        // Preset to 9 so that ending at 2 shows the fallback was written, not left over.
        AppConfig.MODE_COUNT = 9;
        // A bare "4" without the markup counts as unreadable and gives the fallback.
        server.adInterval = "4";
        assertOpensMain(startSplash());
        assertEquals(2, AppConfig.MODE_COUNT);

        AppConfig.MODE_COUNT = 9;
        // A path the server does not know produces the HTTP error case.
        AppConfig.BASE_URL = server.baseUrl() + "/missing/";
        assertOpensMain(startSplash());
        assertEquals(2, AppConfig.MODE_COUNT);

        AppConfig.MODE_COUNT = 9;
        // A stopped server makes the request fail outright.
        server.stop();
        assertOpensMain(startSplash());
        assertEquals(2, AppConfig.MODE_COUNT);
    }

    @Test
    public void offlineShowsToastAndRetryDialogThatProceedsOnceOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        SplashActivity splash = startSplash();
        assertEquals("No internet connection",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.o2)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Retrying offline replaces the dialog with a new one and sends nothing.
        dialog.findViewById(R.id.retry_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        assertTrue(server.requests.isEmpty());

        shadowOf(cm).setDefaultNetworkActive(true);
        // Once online, retry dismisses the dialog and the splash proceeds; this test sets no
        // interval and expects 3.
        again.findViewById(R.id.retry_button).performClick();
        assertFalse(again.isShowing());
        assertOpensMain(splash);
        assertEquals(3, AppConfig.MODE_COUNT);
    }
}
