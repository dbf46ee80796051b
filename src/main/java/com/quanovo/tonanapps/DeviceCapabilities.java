package com.quanovo.tonanapps;

import android.os.Build;

/**
 * What the device can do, as it reports itself through android.os.Build.
 */
public final class DeviceCapabilities {
    /**
     * Amazon's Fire tablets before Fire OS 5 (API 22) have a home screen that shows no wallpaper,
     * so there is none to set.
     */
    public static boolean isWallpaperDisabled() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1);
    }
}
