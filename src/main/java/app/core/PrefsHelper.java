package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each call opens the preferences file again and clears the static field before returning. The
 * field is non-null only while a call is running; the calls are synchronized, so one thread never
 * clears it while another uses it.
 */
public class PrefsHelper {


    public static SharedPreferences preferences;


    public static synchronized boolean getBoolean(Context context, String key, boolean defaultValue) {
        openPreferences(context);
        boolean value = preferences.getBoolean(key, defaultValue);
        preferences = null;
        return value;
    }

    public static synchronized int getInt(Context context, String key, int defaultValue) {
        openPreferences(context);
        int value = preferences.getInt(key, defaultValue);
        preferences = null;
        return value;
    }

    public static synchronized String getString(Context context, String key, String defaultValue) {
        openPreferences(context);
        String value = preferences.getString(key, defaultValue);
        preferences = null;
        return value;
    }


    /**
     * An exception here is swallowed, and preferences keeps whatever value it had.
     */
    public static synchronized void openPreferences(Context context) {
        try {
            preferences = context.getSharedPreferences("2131820587_PREF", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }

    public static synchronized void removeValue(Context context, String key) {
        openPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        // commit() writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        edit.commit();
        preferences = null;
    }

    public static synchronized void putBoolean(Context context, String key, boolean value) {
        openPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        edit.commit();
        preferences = null;
    }

    /**
     * Always returns null. The return value carries nothing.
     */
    public static synchronized Integer putInt(Context context, String key, int value) {
        openPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
        preferences = null;
        return null;
    }

    public static synchronized void putString(Context context, String key, String value) {
        openPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // Unlike the other writers, this uses apply(). It returns before the disk write, so the
        // value can be lost if the process dies right away.
        edit.apply();
        preferences = null;
    }

}
