package com.quanovo.tonanapps;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view while the view's tag still names the image's path: a recycled
 * view may have been bound to another photo in the meantime.
 */
public final class ThumbnailLoadCallback {
    private final ImageView view;
    private final String path;

    public ThumbnailLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
