package com.quanovo.tonanapps;

import android.app.Activity;

/**
 * A gallery's id is the number that ends its activity's class name, -1 where there is none.
 */
public final class GalleryIds {
    public static int resolve(Activity activity) {
        String digits = activity.getClass().getSimpleName().replaceAll("^.*?(\\d*)$", "$1");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }
}
