package com.quanovo.tonanapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The wallpaper routes that depend on the device, as it reports itself through android.os.Build.
 */
public final class WallpaperHelper {
    /**
     * WallpaperManager, which the direct route needs, came with API 5. Before it only a "set as"
     * chooser can set the wallpaper.
     */
    public static boolean usesChooser() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Amazon's Fire tablets that show a wallpaper take it from their own wallpaper picker, where
     * the copy saved to Pictures can be chosen.
     */
    public static boolean hasFallback() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // Opens the device's wallpaper picker
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
