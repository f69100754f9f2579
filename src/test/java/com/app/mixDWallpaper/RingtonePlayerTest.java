/*
 * Opens RingtonePerDetailActivity for tone 301 and checks preview playback and the seek bar, like
 * and download counting on the test server, and the download's two outcomes, with and without
 * permission to write system settings. open() registers fake media info for the tone URL so
 * ShadowMediaPlayer can prepare it, grants storage and unregisters the media provider, then builds
 * the activity with url, id and name extras. The expected server counts are written as the same
 * formula the tests use, with one factor for each action.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import app.core.AppConfig;

import com.app.mixDWallpaper.ui.RingtonePerDetailActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RingtonePlayerTest extends AppTest {
    private ActivityController<RingtonePerDetailActivity> controller;
    private RingtonePerDetailActivity activity;
    private String url;

    @Before
    public void open() {
        url = AppConfig.MUSIC_URL + "tone_301.wav";
        // MediaInfo takes a duration of 75000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(75000, 0));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric's FakeMediaProvider refuses MediaColumns.DATA; the resolver records the insert instead.
        ShadowContentResolver.registerProviderInternal("media", null);
        // The id and name extras are what the view counts and the title shown below are checked
        // against.
        controller = Robolectric.buildActivity(RingtonePerDetailActivity.class, new Intent()
                .putExtra("url", url).putExtra("id", "301").putExtra("name", "Tone 301")).setup();
        activity = controller.get();
    }

    @Test
    public void viewIsRecordedAndPlayPauseDrivesSeekBar() {
        // The view count must reach 38: 301*37 is 11137, which mod 100 gives 37, plus one.
        waitFor(() -> server.count("music", "301", "view") == 301 * 37 % 100 + 1);
        // 200 ms lets the prepared player fill in the title and duration views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Tone 301", activity.titleView.getText().toString());
        // 75000 ms is 75 s, which is 1 minute and 15 seconds, hence "1:15".
        assertEquals("1:15", activity.durationView.getText().toString());

        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(75000, activity.seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Progress after 2500 ms of playback must land within 100 ms of 2500.
        assertEquals(2500, activity.seekBar.getProgress(), 100);
        // Seconds are not zero-padded: 2500 ms shows as "0:2".
        assertEquals("0:2", activity.elapsedView.getText().toString());

        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        int paused = activity.seekBar.getProgress();
        // Paused, a further second of clock must not move the seek bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, activity.seekBar.getProgress());

        // Leaving while it plays and coming back: the preview is prepared again and plays.
        activity.playButton.performClick();
        // A full pause, stop, restart cycle while playing, as when the user leaves the screen and
        // returns to it.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void likeIsCountedAndShown() {
        activity.likeButton.performClick();
        // Likes must reach 72: 301*71 is 21371, which mod 100 gives 71, plus one.
        waitFor(() -> server.count("music", "301", "like") == 301 * 71 % 100 + 1);
        // The like button's background must come to be drawn from ic_liked.
        waitFor(() -> shadowOf(activity.likeButton.getBackground()).getCreatedFromResId() == R.drawable.ic_liked);
    }

    @Test
    public void downloadSavesFileAndSetsDefaultRingtone() {
        activity.downloadButton.performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "RingTone/App/ringtone.mp3");
        // Setting the default ringtone is the last visible effect of the download, so waiting for
        // it covers the whole flow.
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        // Downloads must be 54: 301*53 is 15953, which mod 100 gives 53, plus one.
        assertEquals(301 * 53 % 100 + 1, server.count("music", "301", "download"));
        // Only asserts that the saved file holds more than 44 bytes.
        assertTrue(file.length() > 44);
        // The insert was recorded rather than executed because the media provider was unregistered
        // in open().
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), insert.getUri());
        ContentValues values = insert.getContentValues();
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals("Tone 301", values.getAsString(MediaStore.MediaColumns.TITLE));
        assertEquals(file.length(), (long) values.getAsLong(MediaStore.MediaColumns.SIZE));
        assertEquals(75000, (int) values.getAsInteger(MediaStore.Audio.Media.DURATION));
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone URI is a child of the URI the row was inserted into.
        assertTrue(tone.toString().startsWith(insert.getUri() + "/"));
    }

    @Test
    public void downloadWithoutWriteSettingsOpensSettingsScreen() {
        // Errors the WRITE_SETTINGS app op for this package, so the download cannot change the
        // default ringtone.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.downloadButton.performClick();
        // peek leaves the intent in place for the get on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // No default ringtone is set when write access is missing.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }
}
