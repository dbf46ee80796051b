/*
 * Robolectric tests of "Set as wallpaper". With storage permission, the photo is saved under
 * Pictures and a set-as chooser opens on its MediaStore row. Without it, the permission is
 * requested, after a rationale dialog where Android asks for one. When no activity can take the
 * chooser, the wallpaper is set directly, and one toast follows the wallpaper-changed broadcast.
 */
package com.quanovo.tonanapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Built fresh for each test, because JUnit makes a new instance of the class for each test
     * method.
     */
    Gallery217882 gallery = Robolectric.buildActivity(Gallery217882.class).setup().get();

    // The folder that the copies are saved to, under Pictures
    static File savedFolder() {
        // The first entry under Pictures; the tests expect the save to create exactly one folder
        // there.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
    }

    // Checks the saved copy, and that the chooser sets its MediaStore row, which holds the photo too
    void assertSetAsChooserFor(String copy, String photo) throws Exception {
        byte[] bytes = MenuTest.read(gallery.getAssets().open(MenuTest.FOLDER + photo));
        assertArrayEquals(bytes, MenuTest.read(new FileInputStream(new File(savedFolder(), copy))));
        // The started activity is a chooser, and its EXTRA_INTENT holds the ACTION_ATTACH_DATA
        // intent.
        Intent setAs = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Stripping the trailing row id, as when …/media/42 becomes …/media, must leave the
        // external images URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(setAs.getData().toString().replaceAll("/\\d+$", "")));
        assertArrayEquals(bytes, MenuTest.read(gallery.getContentResolver().openInputStream(setAs.getData())));
    }

    @Test
    public void savesANumberedCopyAndOpensTheSetAsChooser() throws Exception {
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        MenuTest.choose(gallery, 0, "Set as wallpaper");
        assertSetAsChooserFor("wallpaper.png", "photo_red.png");
        MenuTest.choose(gallery, 1, "Set as wallpaper");
        // A second save beside an existing wallpaper.png gets the number 1 appended instead of
        // overwriting the first.
        assertTrue(new File(savedFolder(), "wallpaper1.png").exists());
    }

    @Test
    public void asksForStorageFirstAndCarriesOnOnlyWhenGranted() throws Exception {
        MenuTest.choose(gallery, 2, "Set as wallpaper");
        // Request code 2 is the code that the test then passes back to onRequestPermissionsResult.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must start nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Where Android wants a rationale, its dialog asks first
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        MenuTest.choose(gallery, 2, "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // Granting the permission and delivering the result by hand completes the pending save of
        // position 2's photo.
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserFor("wallpaper.png", "photo_blue.png");
    }

    @Test
    public void withoutAChooserSetsTheWallpaperAndToastsOnce() {
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // chooser can't open and the photo goes to WallpaperManager instead.
        shadowOf(gallery.getApplication()).checkActivities(true);
        MenuTest.choose(gallery, 1, "Set as wallpaper");
        // Position 1's photo is now the system wallpaper, and its pixel matches
        // GalleryTest.COLOURS[1].
        assertEquals(0xFF2E7D32, shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // No toast appears yet, because the toast waits for the wallpaper-changed broadcast.
        assertEquals(0, ShadowToast.shownToastCount());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The second broadcast must not toast again, so the listener acts only once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
