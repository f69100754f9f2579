/*
 * Exercises applying a picked video as the live wallpaper, from MainActivity's picker fragment
 * through LiveWallpaperRegistry to GLWallpaperService's engine. openPicker opens the picker screen
 * and clicks its button, and pick returns the chosen URI as the document picker's result. Accepted
 * videos start the live wallpaper chooser; a video already applied, or a missing file, gets a
 * snackbar instead. The last test skips the UI: it applies a card directly, clears the registry's
 * saved field and drives the engine's surface and visibility callbacks.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.app.mixDWallpaper.liveWallpaper.WallpaperCard.SourceType.EXTERNAL;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.widget.TextView;

import app.ui.VideoPickerFragment;

import com.app.mixDWallpaper.liveWallpaper.GLWallpaperService;
import com.app.mixDWallpaper.liveWallpaper.LiveWallpaperRegistry;
import com.app.mixDWallpaper.liveWallpaper.WallpaperCard;
import com.app.mixDWallpaper.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class LiveWallpaperTest extends AppTest {
    private Uri video;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test copies the stub clip to a fresh cache file named with nanoTime. The metadata
        // retriever gets a 64x36 frame for it at time -1, so a frame can be read from that URI.
        File file = new File(app.getCacheDir(), "clip" + System.nanoTime() + ".mp4");
        Files.copy(Paths.get("stubs/stubserver/clip.mp4"), file.toPath());
        video = Uri.fromFile(file);
        ShadowMediaMetadataRetriever.addFrame(app, video, -1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
    }

    private void pick(Uri uri) {
        // Robolectric matches the result to the earlier request by its intent, so this action and
        // type must equal those of the picker the button started.
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("video/*"),
                Activity.RESULT_OK, new Intent().setData(uri));
    }

    private VideoPickerFragment openPicker() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.U7).performClick();
        // Running the looper lets the fragment transaction from the click finish before the
        // fragment is looked up in V7.
        shadowOf(Looper.getMainLooper()).idle();
        VideoPickerFragment fragment = (VideoPickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.V7);
        // Drains every activity started while opening, so the next read after the click returns
        // the picker intent and nothing earlier.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        fragment.pick_video_btn.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        return fragment;
    }

    private boolean snackbarShows(String message) {
        // The snackbar text view exists only once a snackbar is shown, hence the null check.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null && text.getText().toString().equals(message);
    }

    @Test
    public void pickedVideoIsAppliedAndOpensLiveWallpaperChooser() {
        openPicker();
        pick(video);
        Intent[] chooser = new Intent[1];
        // The chooser starts only after the pick is handled, so the test polls for it. The
        // one-element array lets the lambda keep the intent it read.
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser[0].getAction());
        assertEquals(new ComponentName(app, GLWallpaperService.class),
                chooser[0].getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(video.toString(), LiveWallpaperRegistry.getAppliedWallpaper(app).getPath());

        // A RESULT_OK from the chooser shows the toast R.string.r5.
        shadowOf(activity).receiveResult(chooser[0], Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.r5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void duplicateAndUnreadableVideosAreRefused() {
        // A card with the same path is already applied. Picking that video again must show the
        // duplicate message, built from the old card's name and the file name, and start nothing.
        LiveWallpaperRegistry.applyWallpaper(app, new WallpaperCard("old", video.toString(), video, EXTERNAL, null));
        VideoPickerFragment fragment = openPicker();
        pick(video);
        String duplicate = app.getString(R.string.f5, "old", video.getLastPathSegment());
        waitFor(() -> snackbarShows(duplicate));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The second pick first consumes the new picker intent. A file that doesn't exist is
        // refused with invalid_video_file.
        fragment.pick_video_btn.performClick();
        shadowOf(activity).getNextStartedActivity();
        pick(Uri.fromFile(new File(app.getCacheDir(), "missing.mp4")));
        waitFor(() -> snackbarShows(app.getString(R.string.invalid_video_file)));
    }

    @Test
    public void serviceEnginePlaysAppliedVideoFromSavedRegistry() {
        LiveWallpaperRegistry.applyWallpaper(app, new WallpaperCard("clip", video.toString(), video, EXTERNAL, null));
        ReflectionHelpers.setStaticField(LiveWallpaperRegistry.class, "saved", null); // as after a restart
        // The media info gives the clip a 1000 ms duration and no preparation delay. The create
        // listener captures the player the engine creates, so the test can inspect it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);

        WallpaperService.Engine engine = Robolectric.setupService(GLWallpaperService.class).onCreateEngine();
        // Creating the surface sets up a looping player on the applied video without starting it.
        // Becoming visible starts it, and hiding pauses it.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        MediaPlayer player = created[0];
        assertEquals(video, shadowOf(player).getSourceUri());
        assertTrue(player.isLooping());
        assertFalse(player.isPlaying());

        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
    }
}
