/*
 * Checks the wallpaper lists against the test server: paging, ordering, the handling of each
 * response status, and retrying after being offline. Each fragment is hosted in a bare
 * FragmentActivity by show(); DownloadViewWPActivity is opened directly with an order extra. Items
 * are compared by id through ids(). top() works out from the server's own counts which id should
 * come first for an order, and showLast() scrolls to the end so that the next page is requested.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import app.ui.HomeStaticWallpaperFragment;
import app.ui.LiveWallpaperFragment;
import app.ui.StaticWallpaperCategoryFragment;
import app.ui.StaticWallpaperFragment;

import com.app.mixDWallpaper.model.StaticWallapaper;
import com.app.mixDWallpaper.ui.DownloadViewWPActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WallpaperListsTest extends AppTest {

    private <F extends Fragment> F show(F fragment) {
        // commitNow attaches the fragment and creates its view before show returns.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Scrolls to the last row so that it is bound, as a user scrolling down does. */
    private static void showLast(RecyclerView list) {
        // Scrolls to index itemCount - 1; with an empty adapter this would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> ids(List<StaticWallapaper> items) {
        return items.stream().map(StaticWallapaper::getId).collect(Collectors.toList());
    }

    private static String toast() {
        // Reads the text view o2 inside the custom toast layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.o2)).getText().toString();
    }

    private String top(String table, String order, int from, int to) {
        // Order names end in "s", so "views" becomes the action "view" that server.count takes.
        String action = order.substring(0, order.length() - 1);
        int best = from;
        for (int id = from; id <= to; id++) {
            // With >=, a later id that ties on count replaces the earlier one, so the highest id
            // among the top counts wins; for example, if ids 3 and 9 both hold the most views, 9
            // is returned.
            if (server.count(table, "" + id, action) >= server.count(table, "" + best, action)) {
                best = id;
            }
        }
        return "" + best;
    }

    @Test
    public void mostScreenOrdersByCountPagesAndSwitchesToLive() {
        // Each pair holds the order extra and the title the screen should show for it.
        String[][] orders = {{"views", "Most Viewed"}, {"downloads", "Most Downloaded"}, {"likes", "Most Liked"}};
        DownloadViewWPActivity a = null;
        for (String[] order : orders) {
            Intent intent = new Intent(app, DownloadViewWPActivity.class).putExtra("order", order[0]);
            DownloadViewWPActivity screen = Robolectric.buildActivity(DownloadViewWPActivity.class, intent).setup().get();
            // The first page holds 20 items.
            waitFor(() -> screen.adapter.getItemCount() == 20);
            assertEquals(order[1], screen.titleText.getText().toString());
            assertEquals(top("static_wp", order[0], 1, 25), screen.wallpapers.get(0).getId());
            a = screen;
        }
        // The screen from the last order, likes, is reused for the paging and tab checks.
        DownloadViewWPActivity likes = a;
        bindLastTwice(likes.recyclerView);
        waitFor(() -> likes.adapter.getItemCount() == 25);
        // After the second page there are 25 distinct ids, so no wallpaper repeats across pages.
        assertEquals(25, new HashSet<>(ids(likes.wallpapers)).size());
        showLast(likes.recyclerView);
        // Scrolling to the end after the last page leaves the page-2 URL in place, so no third
        // page is requested.
        assertTrue(likes.staticRequestUrl.contains("page=2&"));
        likes.liveTab.performClick();
        waitFor(() -> likes.adapter.getItemCount() == 5);
        // Live wallpapers have ids 101 to 105, and the most-liked one comes first.
        assertEquals(top("live_wp", "likes", 101, 105), likes.wallpapers.get(0).getId());
        assertTrue(server.requests.get(server.requests.size() - 1).startsWith("wp_live?id=&page=1&pp=20&order=likes"));
        // A static page answered after the switch stays out of the live list.
        likes.onResponse("{\"status\":\"200\",\"response\":{\"data\":{\"next\":\"0\",\"static_wp\":"
                + "[{\"id\":\"7\",\"thumbnail\":\"static_7.png\",\"image\":\"static_7.png\",\"video\":\"\"}]}}}", likes.staticRequestUrl);
        // The static answer is delivered through onResponse with the static request URL.
        assertEquals(5, likes.adapter.getItemCount());
        // Back simply finishes the screen.
        likes.backButton.performClick();
        assertTrue(likes.isFinishing());
    }

    @Test
    public void staticGridPagesWhileNextIsOne() {
        StaticWallpaperFragment f = show(new StaticWallpaperFragment());
        waitFor(() -> f.adapter.getItemCount() == 20);
        // The first request asks for page 1 of 20 in random order.
        assertEquals("wp_static?id=0&page=1&pp=20&order=random&dir=desc", server.requests.get(0));
        showLast(f.recyclerView);
        waitFor(() -> f.adapter.getItemCount() == 25);
        assertEquals(25, new HashSet<>(ids(f.wallpapers)).size());
        showLast(f.recyclerView);
        // When the second page reports next as 0, scrolling again requests no third page.
        assertTrue(f.requestUrl.contains("page=2&"));
    }

    @Test
    public void staticGridStatusRules() {
        AppConfig.BASE_URL = server.baseUrl() + "/missing/";
        StaticWallpaperFragment f = show(new StaticWallpaperFragment());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The HTTP error from the missing path shows string k5 as a toast.
        assertEquals(app.getString(R.string.k5), toast());
        // Status 400 on an empty list shows the empty view with string a.
        f.handleResponse("{\"status\":\"400\",\"message\":\"No data found\"}");
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        assertEquals(app.getString(R.string.a), f.emptyView.getText().toString());
        f.handleResponse("{\"status\":\"200\",\"response\":{\"data\":{\"next\":\"0\",\"static_wp\":"
                + "[{\"id\":\"7\",\"thumbnail\":\"static_7.png\",\"image\":\"static_7.png\",\"video\":\"\"}]}}}");
        assertEquals(View.GONE, f.emptyView.getVisibility());
        assertEquals(Arrays.asList("7"), ids(f.wallpapers));
        // The same 400 after items have loaded keeps the empty view hidden.
        f.handleResponse("{\"status\":\"400\",\"message\":\"No data found\"}");
        assertEquals(View.GONE, f.emptyView.getVisibility());
        // Status 0 toasts the server's own message.
        f.handleResponse("{\"status\":\"0\",\"message\":\"Try again later\"}");
        assertEquals("Try again later", toast());
        // A non-JSON body toasts h2, and a blank body toasts A1.
        f.handleResponse("<html>busy</html>");
        assertEquals(app.getString(R.string.h2), toast());
        f.handleResponse(" ");
        assertEquals(app.getString(R.string.A1), toast());
        // None of the failed answers removed the single item that the status 200 answer added.
        assertEquals(1, f.adapter.getItemCount());
    }

    @Test
    public void staticGridOfflineRetriesOnceOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setDefaultNetworkActive(false);
        StaticWallpaperFragment f = show(new StaticWallpaperFragment());
        assertEquals(app.getString(R.string.o0), toast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Offline, no request reaches the server until the retry succeeds.
        assertTrue(server.requests.isEmpty());
        shadowOf(cm).setDefaultNetworkActive(true);
        dialog.findViewById(R.id.j1).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> f.adapter.getItemCount() == 20);
    }

    @Test
    public void featuredListsHomeWallpapers() {
        HomeStaticWallpaperFragment f = show(new HomeStaticWallpaperFragment());
        waitFor(() -> f.adapter.getItemCount() == 5);
        // The featured list holds the multiples of 5, highest first.
        assertEquals(Arrays.asList("25", "20", "15", "10", "5"), ids(f.wallpapers));
    }

    @Test
    public void liveListsLiveWallpapers() {
        LiveWallpaperFragment f = show(new LiveWallpaperFragment());
        waitFor(() -> f.wallpaperAdapter.getItemCount() == 5);
        // Compared as a set, since the order is random.
        assertEquals(new HashSet<>(Arrays.asList("101", "102", "103", "104", "105")), new HashSet<>(ids(f.wallpapers)));
        assertEquals("wp_live?id=0&page=1&pp=20&order=random&dir=desc", server.requests.get(0));
    }

    @Test
    public void quotesCategoryListsEachWallpaperOnce() {
        StaticWallpaperCategoryFragment f = show(new StaticWallpaperCategoryFragment());
        waitFor(() -> f.adapter.getItemCount() == 8);
        showLast(f.recyclerView);
        // The category holds every third id starting from 2.
        Set<String> expected = new HashSet<>(Arrays.asList("2", "5", "8", "11", "14", "17", "20", "23"));
        assertEquals(expected, new HashSet<>(ids(f.wallpapers)));
        // Scrolling to the end adds nothing, and only one request is ever made.
        assertEquals(8, f.adapter.getItemCount());
        assertEquals(Arrays.asList("wp_static?id=43&page=1&pp=20&order=random&dir=desc"), server.requests);
    }
}
