package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its fields; the
 * SDK 35 framework jar lacks it, so WallpaperManager could not load under test without it.
 */
public final class WallpaperDescription {
}
