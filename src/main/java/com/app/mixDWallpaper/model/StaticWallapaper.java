package com.app.mixDWallpaper.model;

/**
 * One static or live wallpaper, parsed by Gson. A live item has an empty image and a video file
 * name; a static item has an empty video.
 */
public class StaticWallapaper {
    String id;
    String thumbnail;
    String image;
    String video;

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}
