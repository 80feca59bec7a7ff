package android.app.wallpaper;

/**
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's wallpaper shadow names in its
 * signatures: the SDK 35 jar that the tests run on lacks it, and without it WallpaperManager can't
 * load under Robolectric. Nothing calls it on SDK 35.
 */
public final class WallpaperDescription {
}
