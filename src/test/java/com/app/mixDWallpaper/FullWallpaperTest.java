/*
 * Opens FullWallpaperActivity on one static image or one live video from the stub server and
 * checks its display, counters, downloads and wallpaper setting. open builds the activity from the
 * thumb, url and id extras, and openStatic supplies image 5. The tests act through the activity's
 * views or the latest dialog. They use waitFor until a server counter, toast, file or
 * WallpaperManager bitmap shows the result. Media and storage permissions are granted before each
 * test; the ad fill flag starts off from the base setup, and only the download test turns it on.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import app.core.AppConfig;

import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.app.mixDWallpaper.liveWallpaper.LiveWallpaperRegistry;
import com.app.mixDWallpaper.ui.FullWallpaperActivity;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class FullWallpaperTest extends AppTest {
    private FullWallpaperActivity activity;

    @Before
    public void grant() {
        // Granted before every test, so no test starts with these media and storage permissions
        // missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void open(String thumb, String url, String id) {
        activity = Robolectric.buildActivity(FullWallpaperActivity.class, new Intent()
                .putExtra("thumb", thumb).putExtra("url", url).putExtra("id", id)).setup().get();
    }

    private void openStatic() {
        open(AppConfig.STATIC_THUMBNAIL_URL + "static_5.png", AppConfig.STATIC_IMAGE_URL + "static_5.png", "5");
    }

    /**
     * Sends a down at (100, 200) and an up 10 ms later at (140, 230), giving the pager one short
     * press with a small move.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 140, 230, 0));
    }

    /**
     * Only the most recently shown dialog is searched, so the dialog holding the id must be the
     * latest one.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void imageShowsPageClockOverlayAndRecordsViewAndLike() {
        openStatic();
        // A single static image gives a one-page pager.
        assertEquals(1, activity.viewPager.getAdapter().getCount());
        // The clock must show two-digit hours, minutes and seconds. The date line must equal
        // today's date formatted as "EEEE, dd MMMM" in the default locale.
        assertTrue(activity.clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).format(new Date()),
                activity.dateText.getText().toString());
        // Waits until the server's view count for static id 5 equals 86: 5 * 37 = 185, 185 % 100 =
        // 85, plus 1.
        waitFor(() -> server.count("static_wp", "5", "view") == 5 * 37 % 100 + 1);

        View overlay = activity.findViewById(R.id.full_green_overlay);
        // The first tap hides the green overlay and the second shows it again.
        tap(activity.viewPager);
        assertEquals(View.GONE, overlay.getVisibility());
        tap(activity.viewPager);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        activity.likeImage.performClick();
        // Uses the same form for likes: 5 * 71 = 355, 355 % 100 = 55, plus 1 gives 56.
        waitFor(() -> server.count("static_wp", "5", "like") == 5 * 71 % 100 + 1);
    }

    @Test
    public void hdDownloadOnlyAfterRewardedAd() {
        // Deleting the file first keeps a copy left from an earlier run from passing the existence
        // checks.
        File file = new File(AppConfig.DOWNLOAD_DIR, "static_5.png");
        file.delete();
        openStatic();
        activity.downloadLayout.performClick();
        // Test fill is off from the base setup, so the rewarded ad has nothing to show. The
        // activity answers with "Something went wrong." and writes no file.
        click(R.id.buttonWatchAd);
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());

        // With fill on, the same two clicks end in "Download successfully." and a non-empty file.
        MobileAds.setTestFill(true);
        activity.downloadLayout.performClick();
        click(R.id.buttonWatchAd);
        waitFor(() -> "Download successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
    }

    @Test
    public void setsHomeAndLockScreenWallpaper() {
        openStatic();
        WallpaperManager manager = WallpaperManager.getInstance(app);
        activity.liveButton.performClick();
        // Waits until the bitmap is held and a dialog is showing before reading the download
        // count. The expected count is 66: 5 * 53 = 265, 265 % 100 = 65, plus 1.
        waitFor(() -> activity.downloadedBitmap != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5 * 53 % 100 + 1, server.count("static_wp", "5", "download"));
        click(R.id.tv_home_screen);
        // Choosing the home screen must set the FLAG_SYSTEM bitmap; the second pass below sets
        // FLAG_LOCK the same way.
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        activity.liveButton.performClick();
        // The progress dialog shows first; the choice dialog follows once the image is in.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_screen) != null);
        click(R.id.tv_lock_screen);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void failedVideoDownloadSaysSo() {
        // The URL names a video the server doesn't have. The result must be exactly one toast,
        // "Something went wrong.", with savedVideoPath left empty.
        open(AppConfig.LIVE_THUMBNAIL_URL + "live_101.png", AppConfig.LIVE_IMAGE_URL + "missing.mp4", "101");
        waitFor(() -> "Something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.savedVideoPath.isEmpty());
    }

    @Test
    public void videoDownloadsLoopsAndOpensLiveWallpaperChooser() throws Exception {
        // Robolectric's FakeMediaProvider refuses MediaColumns.DATA; the resolver records the insert instead.
        ShadowContentResolver.registerProviderInternal("media", null);
        // The test expects the saved video's insert to come back as the MediaStore URI ending in
        // 1501 once the counter is 1500. That URI gets an 8-byte stream and a 4x4 frame, so it can
        // be opened and a frame taken from it.
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(1500);
        Uri uri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1501");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[8]));
        ShadowMediaMetadataRetriever.addFrame(app, uri, -1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        openStatic();
        // An image page is opened first, and the video page then replaces the activity field.
        // isVideoReady must still be false before the video is prepared.
        open(AppConfig.LIVE_THUMBNAIL_URL + "live_101.png", AppConfig.LIVE_IMAGE_URL + "live_101.mp4", "101");
        assertFalse(FullWallpaperActivity.isVideoReady);
        // Once the download finishes, the file must sit in DOWNLOAD_DIR/VideoWallpaper and not be
        // empty. Its path must also be the URI given to the video view, which is visible.
        waitFor(() -> !activity.savedVideoPath.isEmpty());
        File video = new File(activity.savedVideoPath);
        assertEquals(new File(AppConfig.DOWNLOAD_DIR, "VideoWallpaper"), video.getParentFile());
        assertTrue(video.length() > 0);
        assertEquals(activity.savedVideoPath, shadowOf(activity.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());

        MediaPlayer player = new MediaPlayer();
        // Firing the video view's prepared listener by hand must turn looping on for the given
        // player and set isVideoReady.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertTrue(FullWallpaperActivity.isVideoReady);

        // With the video ready, the live button must start the live wallpaper chooser for
        // GLWallpaperService. The download count for live id 101 must become 54 (101 * 53 = 5353,
        // 5353 % 100 = 53, plus 1). The registry's applied wallpaper must point at the MediaStore
        // URI, not the file path.
        activity.liveButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, GLWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(101 * 53 % 100 + 1, server.count("live_wp", "101", "download"));
        assertNotNull(LiveWallpaperRegistry.getAppliedWallpaper(activity));
        assertEquals(uri.toString(), LiveWallpaperRegistry.getAppliedWallpaper(activity).getPath());
    }
}
