/*
 * Keeps the saved cards as a JSON array string and the applied card as its path, both in the
 * live_wallpapers preferences. load reads the array into a static list once, and later calls reuse
 * that list; applyWallpaper appends to it and writes the whole list back. Cards are matched by
 * path only. Every public method is synchronized on the class, so the cached list and the pending
 * card change under one lock. The pending card is held only in memory.
 */
package com.app.mixDWallpaper.liveWallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.app.mixDWallpaper.ui.MixDWallpaper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved live wallpaper cards and the applied one, both kept in SharedPreferences, plus the
 * card waiting for the system chooser (in memory only).
 */
public class LiveWallpaperRegistry {
    public static final String PREFS_NAME = "live_wallpapers";
    public static final String KEY_SAVED = "saved_cards";
    public static final String KEY_APPLIED = "applied_path";

    /**
     * Null until the first load. After that it is the only copy read, and the preference string is
     * only written.
     */
    private static List<WallpaperCard> saved;
    private static WallpaperCard pending;

    /**
     * Saves the card if no saved card has its path, and makes it the applied card. A null card is
     * ignored.
     */
    public static synchronized void applyWallpaper(Context context, WallpaperCard card) {
        if (card == null) return;
        SharedPreferences.Editor editor = prefs(context).edit();
        // load must run before saved.add, because it fills saved on the first call.
        if (!contains(load(context), card)) {
            saved.add(card);
            JSONArray array = new JSONArray();
            try {
                for (WallpaperCard c : saved) array.put(c.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            editor.putString(KEY_SAVED, array.toString());
        }
        // The applied path is written even when the card was already saved, in the same edit as
        // any new list. apply commits asynchronously.
        editor.putString(KEY_APPLIED, card.getPath()).apply();
    }

    public static synchronized List<WallpaperCard> getWallpapers(Context context) {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(load(context));
    }

    /**
     * The saved card whose path was applied last, or null.
     */
    public static synchronized WallpaperCard getAppliedWallpaper(Context context) {
        // With nothing applied, path is null, no card's equals matches, and the result is null. A
        // path that is not among the saved cards also gives null.
        String path = prefs(context).getString(KEY_APPLIED, null);
        for (WallpaperCard c : load(context)) {
            if (c.getPath().equals(path)) return c;
        }
        return null;
    }

    public static synchronized void setPendingWallpaper(WallpaperCard card) {
        pending = card;
    }

    public static synchronized WallpaperCard getPendingWallpaper() {
        return pending;
    }

    public static synchronized boolean contains(WallpaperCard card) {
        // Uses MixDWallpaper.instance as the context, which must be set when this is the first
        // load.
        return contains(load(MixDWallpaper.instance), card);
    }

    private static boolean contains(List<WallpaperCard> cards, WallpaperCard card) {
        for (WallpaperCard c : cards) {
            if (c.hasSamePath(card)) return true;
        }
        return false;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static List<WallpaperCard> load(Context context) {
        if (saved == null) {
            saved = new ArrayList<>();
            try {
                // The default "[]" makes a first run parse as empty. Each entry needs name, path
                // and type, and type must name a SourceType constant. The URI is rebuilt from the
                // path, and the thumbnail is null.
                JSONArray array = new JSONArray(prefs(context).getString(KEY_SAVED, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String path = json.getString("path");
                    saved.add(new WallpaperCard(json.getString("name"), path, Uri.parse(path),
                            WallpaperCard.SourceType.valueOf(json.getString("type")), null));
                }
            } catch (JSONException e) {
                // A JSON error stops the loop: cards read before it stay cached, and later entries
                // are left out for this process.
                e.printStackTrace();
            }
        }
        return saved;
    }
}
