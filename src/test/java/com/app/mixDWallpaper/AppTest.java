package com.app.mixDWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.core.AppConfig;
import app.core.AppUtils;

import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.app.mixDWallpaper.ui.MixDWallpaper;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WallpaperApiServer;

/**
 * Base of the tests: the stub server in-process with AppConfig pointed at it, the host's signing
 * certificate, and the app's static state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WallpaperApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WallpaperApiServer.start();
        server.applyToAppConfig();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        AppConfig.MODE_COUNT = 2;
        MixDWallpaper.launchCounter = 0;
        MixDWallpaper.isFirstForeground = true;
        MobileAds.setTestFill(false);
        AdManager.interstitialAd = null;
        AdManager.rewardedAd = null;
        AdManager.appOpenAd = null;
        AdManager.appOpenLoading = false;
        AppUtils.progressDialog = null;
        FullWallpaperActivity.isVideoReady = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Binds the last row twice before its next page can arrive, as a rebind while scrolling does. */
    @SuppressWarnings("unchecked")
    public static void bindLastTwice(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        int last = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(row, last);
        adapter.bindViewHolder(row, last);
    }

    /** Runs the main looper, as a device does while the network answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
