/*
 * Starts a screen from an activity; AndromoActivity's Up goes through it.
 */
package com.quanovo.tonanapps;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class Navigator {
    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
