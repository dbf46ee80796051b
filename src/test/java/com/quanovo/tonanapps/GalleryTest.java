/*
 * Robolectric tests of the gallery screens: the thumbnail grid's size, spacing and images, opening
 * a photo's detail screen and going back with Up, the callback's tag check, and Up from a screen
 * whose parent list starts with a class that does not exist. Images are decoded on the loader's
 * own thread, so the helpers poll and run the main looper until the posted callback sets them.
 */
package com.quanovo.tonanapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * The expected centre pixel of each of the gallery's three photos, in grid order.
     */
    static final int[] COLOURS = {0xFFC62828, 0xFF2E7D32, 0xFF1565C0};

    // Waits for the image loader, and returns the colour at the middle of the view's image
    static int shownColour(ImageView view) throws InterruptedException {
        // Up to 100 tries of 20 ms each, about two seconds; idling the main looper runs the
        // callback the loader posted. If no image arrives, the drawable is null and getBitmap
        // throws NullPointerException.
        for (int i = 0; (i < 100) && (view.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
    }

    static boolean upShown(AndromoActivity activity) {
        // Reads the flag that setDisplayHomeAsUpEnabled sets in AndromoActivity.onCreate.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void opensAGridOfThumbnailsThatFillsTheWidth() throws Exception {
        Gallery217882 gallery = Robolectric.buildActivity(Gallery217882.class).setup().get();
        assertEquals("Photo Gallery", gallery.getSupportActionBar().getTitle());
        assertFalse(upShown(gallery));

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // The thumbnail width times the span count must equal the grid's width, so the columns
            // fill it exactly.
            assertEquals(recycler.getWidth(), grid.getSpanCount() * thumbnail.getLayoutParams().width);
            // The left offset is the halfSpacing that SpacingDecoration rounds from its dp at the
            // test screen's density.
            assertEquals(2, grid.getLeftDecorationWidth(recycler.getChildAt(i)));
            assertEquals(COLOURS[i], shownColour(thumbnail));
        }
    }

    @Test
    public void tappingAThumbnailShowsItsPhotoAndUpReturns() throws Exception {
        Gallery217882 gallery = Robolectric.buildActivity(Gallery217882.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        for (int position = 1; position < 3; position++) {
            // The click starts the detail screen, and that same intent then builds it, so the
            // position extra travels as it does in the app.
            recycler.getChildAt(position).performClick();
            Intent intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Gallery217882_Content.class.getName(), intent.getComponent().getClassName());

            Gallery217882_Content content = Robolectric.buildActivity(Gallery217882_Content.class, intent).setup().get();
            assertEquals("Photo Gallery", content.getSupportActionBar().getTitle());
            assertTrue(upShown(content));
            assertEquals(COLOURS[position], shownColour((ImageView) content.findViewById(R.id.photo)));
            // Up on a detail screen only finishes it, and the grid underneath stays open.
            shadowOf(content).clickMenuItem(android.R.id.home);
            assertTrue(content.isFinishing());
            assertFalse(gallery.isFinishing());
        }
    }

    @Test
    public void aLoadedImageSkipsAViewReboundToAnotherPhoto() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("b.png");
        // The view's tag names another path, as after a rebind, so onLoaded must leave the view
        // without an image.
        new ThumbnailLoadCallback(view, "a.png").onLoaded(new BitmapDrawable());
        assertNull(view.getDrawable());
    }

    // A screen whose parents are a missing class and the gallery
    public static class Child extends AndromoActivity {
        @Override
        protected void setContentView() {
            setContentView(R.layout.photo_content);
        }

        @Override
        protected String getActivityTitleForAnalytics() {
            return "";
        }

        @Override
        protected String getActivityTypeForAnalytics() {
            return "";
        }

        @Override
        protected boolean isDetailActivity() {
            return false;
        }

        @Override
        public String[] getParentClassNamesArray() {
            // The first name fails Class.forName, so ParentResolver moves on to the gallery.
            return new String[]{"com.quanovo.tonanapps.Missing", Gallery217882.class.getName()};
        }

        @Override
        protected boolean isParentReachable() {
            // This is read during AndromoActivity.onCreate, so the Up arrow shows once a parent
            // resolves.
            return new ParentResolver().isReachable(this, "material");
        }
    }

    @Test
    public void upGoesToTheFirstParentThatExists() {
        Child child = Robolectric.buildActivity(Child.class).setup().get();
        assertTrue(upShown(child));
        shadowOf(child).clickMenuItem(android.R.id.home);
        // Up started the gallery with CLEAR_TOP and then finished the child.
        assertEquals(Gallery217882.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        assertTrue(child.isFinishing());
    }
}
