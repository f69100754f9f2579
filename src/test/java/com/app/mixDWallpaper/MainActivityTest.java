/*
 * Drives MainActivity under Robolectric with the media permissions already granted. It checks that
 * drawer entries swap the content fragment and the title, and that back first closes the drawer
 * and then asks to exit. It also checks that drawer links start their intents, or show a dialog
 * while offline, and that the tabs screen swaps its child fragments. Clicks go through click(),
 * which then runs frames() so the drawer animation and any posted work finish before the
 * assertions run. started() pairs a click with taking the next intent that the shadow activity
 * recorded.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.core.AppConfig;
import app.ui.HomeStaticWallpaperFragment;
import app.ui.LiveWallpaperFragment;
import app.ui.MusicCategoryFragment;
import app.ui.StaticWallpaperCategoryFragment;
import app.ui.StaticWallpaperFragment;
import app.ui.VideoPickerFragment;
import app.ui.WallpaperCategoryFragment;
import app.ui.WallpaperTabsFragment;

import com.app.mixDWallpaper.ui.MainActivity;
import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
    /**
     * Built fresh before each test by openMain, so no drawer or dialog state carries between
     * tests.
     */
    private MainActivity main;
    private DrawerLayout drawer;

    @Before
    public void openMain() {
        // Granted before the activity is built, so setup() runs with the media permissions already
        // held.
        shadowOf(app).grantPermissions(AppConfig.MEDIA_PERMISSIONS);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // first fragment exist when the tests begin.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = main.findViewById(R.id.W2);
    }

    /**
     * Helper for every click in these tests; the frames() call afterwards lets drawer slides and
     * fragment transactions settle before the caller checks state.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        frames();
    }

    /** Robolectric draws no frames, and the drawer only slides while it is drawn. */
    private void frames() {
        // Offscreen target only; drawing the decor view into it gives each pass the draw call the
        // drawer needs in order to move.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Three rounds of 400 ms each advance 1200 ms of clock, each round followed by one draw
        // pass.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            main.getWindow().getDecorView().draw(canvas);
        }
        // A final idle runs whatever the last draw posted, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment content() {
        // The fragment currently held by container V7; the drawer tests compare its class against
        // the expected screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.V7);
    }

    private Intent started(int id) {
        click(id);
        // Returns null when the click started nothing; taking the intent also removes it, so the
        // next call sees only newly started intents.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerItemsSwitchContentAndTitleAndBackClosesOrAsksToExit() {
        // The three arrays run in parallel: index i pairs a drawer item with the fragment class it
        // should show and the title text it should set.
        int[] items = {R.id.h8, R.id.j8, R.id.d8, R.id.U7, R.id.Z7};
        Class<?>[] screens = {HomeStaticWallpaperFragment.class, WallpaperCategoryFragment.class,
                MusicCategoryFragment.class, VideoPickerFragment.class, WallpaperTabsFragment.class};
        String[] titles = {"Featured", "Categories", "Ringtones", "Video Wallpaper", "Wallpapers"};
        for (int i = 0; i < items.length; i++) {
            // Each item is chosen from a freshly opened drawer, and choosing it must close the
            // drawer again.
            click(R.id.D5);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            click(items[i]);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertEquals(screens[i], content().getClass());
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.bb)).getText().toString());
            // Q5 is expected to be visible only after the fifth item, WallpaperTabsFragment, and
            // hidden for the other four.
            assertEquals(i == 4, main.findViewById(R.id.Q5).getVisibility() == View.VISIBLE);
        }
        click(R.id.D5);
        // With the drawer open, the first back press only closes it; instanceof is also false when
        // no dialog has been shown at all.
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The second back press, with the drawer closed, shows the exit confirmation.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the app?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click is queued on the main looper, so idle() must run before the activity reports
        // that it is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerLinksStartTheirIntents() {
        // The rate link builds a market URI from the package name.
        assertEquals("market://details?id=" + main.getPackageName(), started(R.id.e8).getDataString());
        // With no activity able to handle a mailto intent, the feedback link starts nothing.
        assertNull(started(R.id.X7));
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        // Registers a fake activity that answers SENDTO with a mailto scheme; after this, the same
        // feedback click does start an intent.
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        Intent feedback = started(R.id.X7);
        assertEquals("mailto:", feedback.getDataString());
        assertEquals(AppConfig.SUPPORT_EMAIL, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent share = started(R.id.g8);
        // Share is wrapped in a chooser; the text is read from the inner intent carried in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(AppConfig.SHARE_TEXT,
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppConfig.DEVELOPER_URL, started(R.id.c8).getDataString());
        // The social links are checked only by the host of their data URI.
        assertEquals("www.facebook.com", started(R.id.D4).getData().getHost());
        assertEquals("www.instagram.com", started(R.id.E4).getData().getHost());
        assertEquals("in.pinterest.com", started(R.id.F4).getData().getHost());
    }

    @Test
    public void offlineLinksShowDialogThatClosesOnlyOnceOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Covers the rate, feedback and share links; the network is switched off again at the
        // start of each round because the previous round turned it back on.
        for (int id : new int[]{R.id.e8, R.id.X7, R.id.g8}) {
            shadowOf(cm).setDefaultNetworkActive(false);
            // Offline, the click starts no intent and shows a dialog instead.
            assertNull(started(id));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // While still offline, button j1 leaves the dialog up; once the network is active, the
            // same button dismisses it.
            dialog.findViewById(R.id.j1).performClick();
            assertTrue(dialog.isShowing());
            shadowOf(cm).setDefaultNetworkActive(true);
            dialog.findViewById(R.id.j1).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tabsSwapChildScreensStyleSelectedTabAndHoldBanner() {
        // No drawer item is clicked first, so this cast relies on the tabs fragment being the
        // initial content.
        WallpaperTabsFragment tabsFragment = (WallpaperTabsFragment) content();
        View root = tabsFragment.requireView();
        // The banner must be the first child of layout a5.
        assertTrue(((LinearLayout) root.findViewById(R.id.a5)).getChildAt(0) instanceof AdView);
        // Tabs and screens are parallel arrays; tab 0 is the one selected on entry, so it is not
        // clicked.
        int[] tabs = {R.id.Ha, R.id.La, R.id.Ia, R.id.Ja, R.id.Ea, R.id.Ka};
        Class<?>[] screens = {StaticWallpaperFragment.class, HomeStaticWallpaperFragment.class,
                LiveWallpaperFragment.class, StaticWallpaperCategoryFragment.class,
                WallpaperCategoryFragment.class, MusicCategoryFragment.class};
        int selectedColor = main.getColor(R.color.xe);
        for (int i = 0; i < tabs.length; i++) {
            if (i > 0) {
                click(tabs[i]);
            }
            assertEquals(screens[i], tabsFragment.getChildFragmentManager().findFragmentById(R.id.H3).getClass());
            for (int j = 0; j < tabs.length; j++) {
                TextView tab = root.findViewById(tabs[j]);
                // Only the selected tab is disabled and drawn in colour xe; every other tab stays
                // enabled and uses another colour.
                assertEquals(i != j, tab.isEnabled());
                assertEquals(i == j, tab.getCurrentTextColor() == selectedColor);
            }
        }
    }
}
