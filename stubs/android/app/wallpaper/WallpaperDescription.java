/*
 * A stand-in for Android 16's WallpaperDescription, which SDK 35 lacks: Robolectric 4.18.1's shadow
 * of WallpaperManager names it, and without it WallpaperManager can't load under SDK 35. Nothing
 * here uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
