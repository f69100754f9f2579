/*
 * Checks the app's smaller helpers one at a time, each test standing alone. They cover list and
 * placeholder fragments, preference and JSON utilities, text and network rules, interpolators,
 * view lookup, tint drawables, wallpaper cards with the registry, and Glide's request manager.
 * Fragments go through host, which commits them into a fresh activity at once; the other tests
 * call static helpers directly with the test application. Only the list test reads from the stub
 * server and needs waitFor.
 */
package com.app.mixDWallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.app.mixDWallpaper.liveWallpaper.WallpaperCard.SourceType.*;

import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.animation.InterpolatorHelper;
import app.core.AppUtils;
import app.core.JsonUtils;
import app.core.PrefsHelper;
import app.tint.TintDrawable;
import app.tint.TintState;
import app.ui.PlaceholderFragment;
import app.ui.WallpaperListFragment;

import com.app.mixDWallpaper.liveWallpaper.LiveWallpaperRegistry;
import com.app.mixDWallpaper.liveWallpaper.WallpaperCard;
import com.app.mixDWallpaper.model.StaticWallapaper;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import imageloading.RequestManagerImpl;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpersTest extends AppTest {

    /**
     * commitNow attaches the fragment and creates its view before returning.
     */
    private void host(Fragment fragment) {
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void wallpaperListTabsLoadStaticThenLiveIntoOneList() {
        WallpaperListFragment list = new WallpaperListFragment();
        host(list);
        // The static tab loads first with twenty wallpapers, none with a video, and that tab is
        // disabled while it is selected.
        waitFor(() -> list.wallpaperRecycler.getAdapter().getItemCount() == 20);
        assertTrue(list.wallpapers.stream().allMatch(w -> w.getVideo().isEmpty()));
        assertFalse(list.staticTab.isEnabled());

        // Switching to live clears the list at once, before any reply arrives, and swaps which tab
        // is enabled. The five live entries that follow all have videos named live_.
        list.liveTab.performClick();
        assertEquals(0, list.wallpaperRecycler.getAdapter().getItemCount());
        assertFalse(list.liveTab.isEnabled());
        assertTrue(list.staticTab.isEnabled());
        waitFor(() -> list.wallpaperRecycler.getAdapter().getItemCount() == 5);
        assertTrue(list.wallpapers.stream().allMatch(w -> w.getVideo().startsWith("live_")));
    }

    @Test
    public void placeholderInflates() {
        PlaceholderFragment placeholder = new PlaceholderFragment();
        host(placeholder);
        assertNotNull(placeholder.getView());
    }

    @Test
    public void prefsHelperRoundTripsAndRemoves() {
        // Each value is read back with its own type's getter. After removeValue, the getter falls
        // back to the default passed in, "d".
        PrefsHelper.putBoolean(app, "b", true);
        PrefsHelper.putInt(app, "i", 7);
        PrefsHelper.putString(app, "s", "x");
        assertTrue(PrefsHelper.getBoolean(app, "b", false));
        assertEquals(7, PrefsHelper.getInt(app, "i", 0));
        assertEquals("x", PrefsHelper.getString(app, "s", null));
        PrefsHelper.removeValue(app, "s");
        assertEquals("d", PrefsHelper.getString(app, "s", "d"));
    }

    @Test
    public void jsonUtilsParsesOrGivesNull() {
        assertEquals("7", JsonUtils.fromJson("{\"id\":\"7\"}", StaticWallapaper.class).getId());
        assertEquals("8", JsonUtils.fromJsonType("[{\"id\":\"8\"}]", new TypeToken<List<StaticWallapaper>>() { }).get(0).getId());
        // Truncated JSON, and an object where a list is expected, both give null instead of
        // throwing. Calling JsonUtils::new throws AssertionError.
        assertNull(JsonUtils.fromJson("{\"id\":", StaticWallapaper.class));
        assertNull(JsonUtils.fromJsonType("{}", new TypeToken<List<StaticWallapaper>>() { }));
        assertThrows(AssertionError.class, JsonUtils::new);
    }

    @Test
    public void blankAndJsonRules() {
        // null, empty, whitespace-only and the word null in any letter case all count as blank. "
        // nulls " does not, so only the whole word counts.
        for (String blank : new String[]{null, "", " \n\t", "null", "NuLL"}) assertTrue(AppUtils.isBlank(blank));
        assertFalse(AppUtils.isBlank(" nulls "));
        // Object and array text pass; markup and whitespace alone fail.
        assertTrue(AppUtils.isValidJson("{\"status\":\"200\"}"));
        assertTrue(AppUtils.isValidJson("[1]"));
        assertFalse(AppUtils.isValidJson("<html>"));
        assertFalse(AppUtils.isValidJson(" "));
    }

    @Test
    public void networkConnectedFollowsConnectivity() {
        assertTrue(AppUtils.isNetworkConnected(app));
        // Making the default network inactive is enough for isNetworkConnected to report false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        assertFalse(AppUtils.isNetworkConnected(app));
    }

    @Test
    public void interpolatorsMapEnds() {
        // The path runs straight from (0, 0) to (1, 1). Each of the three interpolators must map 0
        // to 0 and 1 to 1 within 0.001.
        Path path = new Path();
        path.lineTo(1f, 1f);
        for (Interpolator i : new Interpolator[]{InterpolatorHelper.createPathInterpolator(0.3f, 0.8f),
                InterpolatorHelper.createCubicPathInterpolator(0.4f, 0f, 0.2f, 1f), InterpolatorHelper.createPathInterpolatorFromPath(path)}) {
            assertEquals(0f, i.getInterpolation(0f), 1e-3);
            assertEquals(1f, i.getInterpolation(1f), 1e-3);
        }
    }

    @Test
    public void findChildViewByIdSearchesChildSubtrees() {
        FrameLayout root = new FrameLayout(app), child = new FrameLayout(app);
        TextView text = new TextView(app);
        text.setId(42);
        child.addView(text);
        root.addView(child);
        // The text sits two levels down, under child, and is still found from root. Searching from
        // the text itself gives null, because findChildViewById searches only inside a group's
        // children, and a plain view has none.
        assertSame(text, ViewBindings.findChildViewById(root, 42));
        assertNull(ViewBindings.findChildViewById(text, 42));
    }

    @Test
    public void tintStateMakesTintDrawablesAndMergesConfigurations() {
        // The state's own changing configurations are 1 and the wrapped state reports 4, so the
        // merged value 5 is 1 | 4 (binary 001 | 100 = 101).
        TintState state = new TintState(null);
        state.changingConfigurations = 1;
        state.drawableState = new Drawable.ConstantState() {
            @Override
            public Drawable newDrawable() {
                return new ColorDrawable();
            }

            @Override
            public int getChangingConfigurations() {
                return 4;
            }
        };
        Drawable drawable = state.newDrawable();
        assertTrue(drawable instanceof TintDrawable);
        // The new drawable is a TintDrawable that returns this same state as its constant state.
        assertSame(state, drawable.getConstantState());
        assertEquals(5, state.getChangingConfigurations());
    }

    @Test
    public void wallpaperCardJsonPathAndRegistry() throws Exception {
        // System.nanoTime gives the card's path a fresh name on each run.
        Uri uri = Uri.parse("file:///sdcard/card" + System.nanoTime() + ".mp4");
        WallpaperCard card = new WallpaperCard("a", uri.toString(), uri, EXTERNAL, null);
        JSONObject json = card.toJson();
        // toJson writes exactly three keys: name, path and the source type's name.
        assertEquals(3, json.length());
        assertEquals("a", json.getString("name"));
        assertEquals(uri.toString(), json.getString("path"));
        assertEquals("EXTERNAL", json.getString("type"));
        // hasSamePath compares only the path string. A card with a different name, URI and type
        // still matches, while one with the same name and URI but another path doesn't.
        assertTrue(card.hasSamePath(new WallpaperCard("b", uri.toString(), Uri.EMPTY, INTERNAL, null)));
        assertFalse(card.hasSamePath(new WallpaperCard("a", "other", uri, EXTERNAL, null)));
        // A hidden card reports neither visible nor saved; applying it through the registry marks
        // it saved.
        card.hide();
        assertFalse(card.isVisible());
        assertFalse(card.isSaved());
        LiveWallpaperRegistry.applyWallpaper(app, card);
        assertTrue(card.isSaved());
    }

    @Test
    public void glideUsesAppRequestManager() {
        // Glide.with on an activity must return the app's RequestManagerImpl.
        assertTrue(Glide.with(Robolectric.buildActivity(FragmentActivity.class).setup().get()) instanceof RequestManagerImpl);
    }
}
