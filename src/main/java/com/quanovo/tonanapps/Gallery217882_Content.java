/*
 * Shows one gallery photo at full size. The position from the intent picks a file name from the
 * gallery's photo list, and the image loader supplies that file either at once from its cache or
 * later through a callback that checks the view's tag.
 */
package com.quanovo.tonanapps;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The gallery's detail screen: the photo at the position that the gallery hands on.
 */
public class Gallery217882_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery217882_activity_title);

        // A missing extra falls back to position 0, the first photo; a position past the list's
        // end makes the array lookup throw ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery217882/gallery_1034964_750372_217882/"
                + getResources().getStringArray(R.array.Gallery217882_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the load, so a later callback still finds its own path; on a cache
        // hit it is cleared at once, as the callback would clear it.
        photo.setTag(path);
        BitmapDrawable cachedDrawable = ImageLoader.getInstance(this).load(path, new ThumbnailLoadCallback(photo, path));
        if (cachedDrawable != null) {
            photo.setImageDrawable(cachedDrawable);
            photo.setTag(null);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery217882_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }
}
