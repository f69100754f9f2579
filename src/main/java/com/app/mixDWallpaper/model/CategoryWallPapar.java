package com.app.mixDWallpaper.model;

/**
 * One wallpaper category, parsed by Gson. The image is a file name under AppConfig.CATEGORY_IMAGE_URL.
 */
public class CategoryWallPapar {
    String id;
    String name;
    String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
