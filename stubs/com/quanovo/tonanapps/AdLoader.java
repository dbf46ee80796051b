/*
 * A stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad layout
 * empty.
 */
package com.quanovo.tonanapps;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
