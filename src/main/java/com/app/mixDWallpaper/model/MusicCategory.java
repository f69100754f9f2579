package com.app.mixDWallpaper.model;

/**
 * One ringtone category, parsed by Gson.
 */
public class MusicCategory {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
