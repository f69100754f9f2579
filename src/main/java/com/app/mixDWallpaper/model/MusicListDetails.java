package com.app.mixDWallpaper.model;

/**
 * One ringtone, parsed by Gson. The music is a file name under AppConfig.MUSIC_URL.
 */
public class MusicListDetails {
    String id;
    String name;
    String music;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMusic() {
        return music;
    }
}
