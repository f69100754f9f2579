/*
 * Holds app-wide constants and a few mutable static settings: contact and share text, preference
 * and result keys, runtime permission lists, request parameters, and the server addresses for the
 * API and for image, thumbnail, category and music folders. Every member is static, so all readers
 * share one copy. Fields not marked final can be reassigned at run time, and any change is then
 * seen everywhere.
 */
package app.core;

import android.Manifest;
import android.os.Environment;

public class AppConfig {
    public static final boolean IS_ENABLED = true;

    public static final String PINTEREST_URL = "https://in.pinterest.com/exampleuser/example-board/";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/example_wallpaper_page/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/example.wallpaper.page";

    public static final String NOTIFICATION_SUCCESS_KEY = "is_notification_api_success";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String SERVER_ERROR_KEY = "ServerErrorResult";
    public static final int MAX_RETRY_DELAY = 7;

    /**
     * Storage permissions for devices below API 33 (TIRAMISU). AppUtils.checkPermissions only
     * checks these there. AppUtils.requestPermissions asks for them on any version.
     */
    public static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Media permissions checked from API 33 on. checkPermissions requests this whole array as soon
     * as any one of them is missing.
     */
    public static String[] MEDIA_PERMISSIONS = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    public static int MAX_SIZE = 1000000;
    public static int requestCounter = 0;

    public static String HTTP_METHOD = "GET";

    public static String BASE_URL = "https://www.wallpaper-api.example/WallpaperApp/api/";

    public static String CATEGORY_TYPE = "wp_category";
    public static String STATIC_TYPE = "wp_static";

    /**
     * Page size and status codes are kept as strings, so comparisons against them must use String
     * equality rather than numeric or reference checks.
     */
    public static String PAGE_SIZE = "20";
    public static String STATUS_OK = "200";
    public static String STATUS_BAD_REQUEST = "400";
    public static int RETRY_COUNT = 3;

    public static String STATIC_IMAGE_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/static-wp/";
    public static String LIVE_IMAGE_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/live-wp/";
    public static String LIVE_THUMBNAIL_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/live-thumbnail/";
    public static String STATIC_THUMBNAIL_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/static-thumbnail/";
    /**
     * Holds the same address as STATIC_THUMBNAIL_URL. The two fields are separate, so reassigning
     * one leaves the other unchanged.
     */
    public static String STATIC_THUMBNAIL_BASE_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/static-thumbnail/";
    public static String CATEGORY_IMAGE_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/category/";
    public static String MUSIC_URL = "https://www.wallpaper-api.example/WallpaperApp/assets/images/data-image/music/";

    public static String SUPPORT_EMAIL = "support@wallpaper-api.example";

    public static int MODE_COUNT = 2;
    public static String APP_NAME = "MixD : Wallpaper & Ringtone";

    public static String BLOG_URL = "https://blog.example/2020/01/03/example-app/";

    public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Studio&hl=en";

    public static String SHARE_TEXT ="Hey,\n" +
            "MixD : Wallpaper  & Ringtone has beautiful and lovely HD wallpaper. Also with Live wallpaper and ringtone.\n\n" +
            "Get it for free at\n" +
            "ios:- https://apps.apple.com/app/id0000000000\n\n" +
            "Android:- https://play.google.com/store/apps/details?id=com.example.wallpaper";
    /**
     * Computed once, when the class is first loaded, by appending a subfolder name to the public
     * Downloads directory. It is not recomputed afterwards.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/MixdWallpaper";

}
