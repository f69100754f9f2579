/*
 * Drives the category and ringtone screens against the stub server and checks what each list loads
 * and what a tapped row launches. Each test hosts a list fragment or builds a detail activity,
 * then uses waitFor until the adapter holds the expected count. Rows are tapped through row and
 * tap, which scroll, run the main looper and read the next started activity. Each detail activity
 * is built from the very intent a tap produced, so the extras checked on that intent are the ones
 * the screen reads. PAGE_SIZE is a shared static that one test lowers and restorePageSize puts
 * back.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;
import app.ui.MusicCategoryFragment;
import app.ui.WallpaperCategoryFragment;

import com.app.mixDWallpaper.model.MusicListDetails;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.RingtoneDetailsActivity;
import com.app.mixDWallpaper.ui.RingtonePerDetailActivity;
import com.app.mixDWallpaper.ui.WallpaperCategoryDetailActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CategoryAndRingtoneListsTest extends AppTest {

    /**
     * The ringtone test sets the static PAGE_SIZE to "3"; this resets it to "20" after every test,
     * so the next test starts from that value.
     */
    @After
    public void restorePageSize() {
        AppConfig.PAGE_SIZE = "20";
    }

    /**
     * Hosts the fragment in a fresh FragmentActivity. commitNow runs the transaction before
     * returning, so the fragment's views already exist when the caller reads them.
     */
    private <F extends Fragment> F show(F fragment) {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Scrolls the row into view, as a user does, and returns it. */
    private static View row(RecyclerView list, int position) {
        // Until the main looper runs after the scroll, the target row isn't laid out.
        // findViewHolderForAdapterPosition would then return null, and the itemView read below
        // would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity also removes the intent from the shadow's queue and gives null if
     * nothing started. Each call therefore sees only the launch caused by this click.
     */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Ids are compared as a set, so the order the adapter holds items in doesn't affect the
     * assertions.
     */
    private static Set<String> ids(List<StaticWallapaper> items) {
        return items.stream().map(StaticWallapaper::getId).collect(Collectors.toSet());
    }

    @Test
    public void categoryTapListsItsStaticAndLiveWallpapers() {
        WallpaperCategoryFragment f = show(new WallpaperCategoryFragment());
        // waitFor keeps running the main looper until the server's four categories are in the
        // adapter; a tap before that would find no row.
        waitFor(() -> f.adapter.getItemCount() == 4);
        Intent intent = tap(f.requireActivity(), f.recyclerView, 0);
        assertEquals(WallpaperCategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("41", intent.getStringExtra("id"));
        assertEquals("Nature", intent.getStringExtra("name"));
        WallpaperCategoryDetailActivity a = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class, intent).setup().get();
        assertEquals("Nature", a.titleView.getText().toString());
        // Category 41 must load eight static wallpapers, whose ids are the multiples of 3 from 3
        // to 24.
        waitFor(() -> a.adapter.getItemCount() == 8);
        assertEquals(new HashSet<>(Arrays.asList("3", "6", "9", "12", "15", "18", "21", "24")), ids(a.wallpapers));
        // The live tab replaces the list's contents: the same adapter drops to two entries, ids
        // 102 and 105.
        a.liveTab.performClick();
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("102", "105")), ids(a.wallpapers));
    }

    @Test
    public void categoryWithoutWallpapersShowsEmptyTextAfterOfflineRetry() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // With the default network inactive, building the activity leaves a dialog showing, taken
        // here as the latest dialog. The network is switched back on before its j1 button is
        // clicked, so the retry finds a connection.
        shadowOf(cm).setDefaultNetworkActive(false);
        Intent intent = new Intent(app, WallpaperCategoryDetailActivity.class).putExtra("id", "44").putExtra("name", "Space");
        WallpaperCategoryDetailActivity a = Robolectric.buildActivity(WallpaperCategoryDetailActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(cm).setDefaultNetworkActive(true);
        dialog.findViewById(R.id.j1).performClick();
        // The click must dismiss the dialog. The load for id 44 then finishes with no wallpapers,
        // so the empty text R.string.a shows and the adapter stays at zero.
        assertFalse(dialog.isShowing());
        waitFor(() -> a.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.a), a.emptyView.getText().toString());
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void ringtoneCategoryListsPagedTracksAndOpensTrack() {
        // A page size of 3 splits the track list across two pages, so scrolling has to fetch a
        // second page.
        AppConfig.PAGE_SIZE = "3";
        MusicCategoryFragment f = show(new MusicCategoryFragment());
        waitFor(() -> f.adapter.getItemCount() == 2);
        assertEquals("Pop", ((TextView) row(f.recyclerView, 1).findViewById(R.id.Va)).getText().toString());
        Intent intent = tap(f.requireActivity(), f.recyclerView, 1);
        assertEquals(RingtoneDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("id"));
        RingtoneDetailsActivity a = Robolectric.buildActivity(RingtoneDetailsActivity.class, intent).setup().get();
        assertEquals("Pop", a.titleText.getText().toString());
        // Reaching row 2, the third track, must grow the list to exactly four, ordered from Tone
        // 307 down to Tone 304.
        waitFor(() -> a.adapter.getItemCount() >= 3);
        row(a.recyclerView, 2);
        waitFor(() -> a.adapter.getItemCount() == 4);
        assertEquals(Arrays.asList("Tone 307", "Tone 306", "Tone 305", "Tone 304"),
                a.musicList.stream().map(MusicListDetails::getName).collect(Collectors.toList()));
        row(a.recyclerView, 3);
        // After row 3 is shown, the last recorded request is still the page-2 URL with pp=3 and
        // dir=desc, so showing the fourth row issued no further request.
        assertEquals(AppConfig.BASE_URL + "music?id=12&page=2&pp=3&dir=desc", a.lastRequestUrl);
        Intent track = tap(a, a.recyclerView, 0);
        assertEquals(RingtonePerDetailActivity.class.getName(), track.getComponent().getClassName());
        // The track intent carries the full file URL, MUSIC_URL plus tone_307.wav, along with that
        // track's id and name.
        assertEquals(AppConfig.MUSIC_URL + "tone_307.wav", track.getStringExtra("url"));
        assertEquals("307", track.getStringExtra("id"));
        assertEquals("Tone 307", track.getStringExtra("name"));
    }
}
