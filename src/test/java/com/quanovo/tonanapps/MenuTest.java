/*
 * Robolectric tests of the context menu that a long press on a thumbnail opens, and of sharing
 * through the provider. The helpers long-press a grid item, pick a menu entry by its title, and
 * idle the main looper so posted work runs. The Share test then reads the photo back through its
 * content URI and compares it byte for byte with the asset.
 */
package com.quanovo.tonanapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The asset folder that the gallery's photo file names are relative to, the same folder
     * Gallery217882_Content uses.
     */
    static final String FOLDER = "Gallery217882/gallery_1034964_750372_217882/";

    // Long-presses the thumbnail at the position and returns its context menu
    static AlertDialog longPress(Gallery217882 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(position).performLongClick();
        // The menu is taken as the latest dialog shown, so a long press must open one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(Gallery217882 gallery, int position, String item) {
        AlertDialog menu = longPress(gallery, position);
        // Matches entries by title text; an unknown title clicks nothing.
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            if (item.equals(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString())) {
                menu.getListView().performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] read(InputStream input) throws Exception {
        // Closes the stream after reading all of it.
        try (InputStream in = input) {
            return in.readAllBytes();
        }
    }

    @Test
    public void longPressShowsTheMenuWithItsTitleAndItems() {
        Gallery217882 gallery = Robolectric.buildActivity(Gallery217882.class).setup().get();
        AlertDialog menu = longPress(gallery, 1);
        assertEquals("Photo", shadowOf(menu).getTitle());
        assertEquals(2, menu.getListView().getCount());
        assertEquals("Set as wallpaper", ((MenuItem) menu.getListView().getItemAtPosition(0)).getTitle());
        assertEquals("Share", ((MenuItem) menu.getListView().getItemAtPosition(1)).getTitle());
    }

    @Test
    public void shareSendsTheStreamOfThePhotoThroughTheProvider() throws Exception {
        Gallery217882 gallery = Robolectric.buildActivity(Gallery217882.class).setup().get();
        ContentResolver resolver = gallery.getContentResolver();
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery217882_photo_files);
        for (int position : new int[]{0, 2}) {
            choose(gallery, position, "Share");
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            // Share wraps the ACTION_SEND intent in a chooser, so the send intent is the chooser's
            // EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // getType and openInputStream are answered by the provider that owns the URI, which
            // guesses the type from the .png name.
            assertEquals("image/png", resolver.getType(stream));
            assertArrayEquals(read(gallery.getAssets().open(FOLDER + photos[position])), read(resolver.openInputStream(stream)));
        }
        // A path with no asset behind it must come back as FileNotFoundException, which
        // openAssetFile throws when it gets an IOException.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.parse("content://com.quanovo.tonanapps.provider.FileAssetProvider/" + FOLDER + "missing.png")));
    }
}
