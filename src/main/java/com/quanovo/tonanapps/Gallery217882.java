/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as the wallpaper or share it. PhotoAdapter
 * reads thumbnail names from one string array, while getPhotoPath reads full-size names from
 * another under the same asset folder, so an adapter position must index both arrays alike.
 * Setting a wallpaper runs from onContextItemSelected through a storage-permission check (possibly
 * resumed in onRequestPermissionsResult via pendingPosition) into setAsWallpaper, which copies the
 * asset to the public Pictures folder, gets a MediaStore URI for it and offers it to a "set as"
 * chooser, else falls back to WallpaperManager. The wallpaperPending flag links that direct path
 * to WallpaperReceiver, which onCreate registers and onDestroy unregisters.
 */
package com.quanovo.tonanapps;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class Gallery217882 extends AndromoActivity implements ItemClickListener {
    /**
     * -1 means not yet resolved; onCreate asks GalleryIds only while it still holds -1.
     */
    int galleryId = -1;

    // Constants
    private static final String PERM_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both places
     * must use the same value.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * Gates the share menu entry, its handler and getShareIntent, and together with
     * wallpaperEnabled decides whether long-press menus are attached at all.
     */
    private static boolean shareEnabled = true;

    // Context menu groups
    private static final int GROUP_SET_WALLPAPER = 1;
    /**
     * Item ids in both groups carry the adapter position, so the group alone selects the action;
     * group 2 is consumed without action in onContextItemSelected.
     */
    private static final int GROUP_SHARE = 3;

    private int scrollPosition = -1;

    // Wallpaper stuff
    private static final boolean wallpaperEnabled;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or once the success
     * toast is shown, so only wallpaper changes this activity made itself are announced; the
     * chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    /**
     * Set in the wallpaper menu branch and read by the rationale dialog's OK button when it
     * requests the permission.
     */
    int permissionRequestCode;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Holds the chosen position across the asynchronous permission request, since
     * onRequestPermissionsResult receives no position.
     */
    private int pendingPosition;
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // ACTION_WALLPAPER_CHANGED fires for any wallpaper change, so the flag filters out
            // changes this activity did not start; clearing it keeps one toast per write.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    static {
        // Computed once when the class loads; every wallpaper menu entry, handler and code path
        // checks this value.
        wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    }

    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.ParentResolver parentResolver = new AndromoActivity.ParentResolver();

    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        // An empty path is how getPhotoPath reports an empty slot in the photo array.
        if ((photoPath == null) || ("".equals(photoPath))) return null;

        Uri source = Uri.parse(photoPath);
        if (source == null) return null;

        String filename = source.getLastPathSegment();
        // The extension keeps its dot, so "beach.png" gives ".png" and uniqueFilePath can append
        // it directly.
        String extension = filename.substring(filename.lastIndexOf("."));
        if (isWallpaper) {
            if ((filename != null) && (!"".equals(filename))) {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            } else {
                filename = "wallpaper";
                extension = ".jpg";
            }
        } else if ((filename == null) || ("".equals(filename))) {
            filename = "image";
            extension = ".jpg";
        }
        File picturesFolder;
        // API 8 and later ask the platform for the public Pictures directory; older builds build
        // the same location from the external storage root by hand, and both add the same fixed
        // subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "\u041f\u0440\u043e\u0441\u0442\u0438 \u041c\u0435\u043d\u044f");
        } else {
            picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                    "Pictures" + File.separator + "\u041f\u0440\u043e\u0441\u0442\u0438 \u041c\u0435\u043d\u044f");
        }
        // Creates the subfolder and any missing parents on first use.
        if (!picturesFolder.exists()) picturesFolder.mkdirs();

        // Let's get a unique file path for the target file
        String targetPath = picturesFolder.getAbsolutePath();
        if (targetPath != null) targetPath = uniqueFilePath(targetPath, filename, extension);
        Uri output = null;
        if (targetPath != null) output = Uri.parse(targetPath);
        File target = null;
        if (output != null) target = new File(output.getPath());
        if (target != null) {
            try {
                // AssetManager.openFd works only on assets stored uncompressed in the package;
                // otherwise it throws an IOException and the copy is abandoned below.
                AssetFileDescriptor sourceFd = getResources().getAssets().openFd(photoPath);
                copyStream(sourceFd, target);
                // Force re-index this file to make it visible in Gallery
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, output));

            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written file so a broken image is not left in Pictures, then
                // null tells the caller the copy failed.
                target.delete();
                return null;
            }
            return output;
        }

        return output;
    }

    private static String uniqueFilePath(String sourcePath, String filename, String extension) {
        String candidateFilename = filename + extension;
        File candidate = new File(sourcePath, candidateFilename);
        // If the file exists, let's attach an increasing index to the filename until it's unique
        int count = 0;
        while (candidate.exists()) {
            count++;
            candidateFilename = filename + count + extension;
            candidate = new File(sourcePath, candidateFilename);
        }
        return "file://" + sourcePath + File.separator + candidateFilename;
    }

    /**
     * Streams the asset into the target file in 8 KB chunks; any read or write error is logged and
     * rethrown, and both streams are closed in the finally block. Deleting a partial file on
     * failure is left to the caller.
     */
    private static void copyStream(AssetFileDescriptor sourceFd, File target) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            is = new BufferedInputStream(sourceFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(target));
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds the asset-relative path of the full-size photo at a position; the position must lie
     * within the photo array, and an empty entry yields "" so callers can skip that slot.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery217882_photo_files);
        if ("".equals(photoFiles[position])) return "";
        return "Gallery217882/gallery_1034964_750372_217882/"
                + photoFiles[position];
    }

    /**
     * Hands a photo to a "set as" chooser through a MediaStore content URI, or writes it straight
     * to the wallpaper when no chooser is used or no app accepts the intent. Needs storage
     * permission already granted, which onContextItemSelected checks first.
     */
    private void setAsWallpaper(final int position) {
        if (!wallpaperEnabled) return;

        // API 9 and later, or a helper that asks for the chooser, take the chooser path; only
        // older builds without it write the wallpaper directly.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.usesChooser())) {

            if (!wallpaperEnabled) return;
            String photoPath = getPhotoPath(position);
            if (photoPath == "") return;

                // wallpaperEnabled is true here because of the guard above, so the copy is always
                // named "wallpaper" plus the asset's extension.
                Uri output = copyAssetToPictures(position, wallpaperEnabled);
                if (output == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File target = new File(output.getPath());
                String filePath = target.getAbsolutePath();
                Uri bitmapUri = null;
                ContentResolver cr = getContentResolver();
                // Looks for an existing MediaStore row with the copy's path so an already indexed
                // file is reused; its _ID is appended to the images collection URI.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[]{filePath}, null);
                if ((cursor != null) && (cursor.moveToFirst())) {
                    int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    bitmapUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
                } else if (target.exists()) {
                    ContentValues values = new ContentValues();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From API 29 MediaStore refuses a DATA path. It keeps a file of its own, named
                        // and placed like the copy, and takes the copy's bytes through the row's URI.
                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, target.getName());
                        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + File.separator + target.getParentFile().getName());
                        bitmapUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try (OutputStream os = cr.openOutputStream(bitmapUri)) {
                            Files.copy(target.toPath(), os);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Before API 29 the row simply points at the copy's path.
                        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                        bitmapUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) cursor.close();
                // Without a content URI there is nothing to hand to other apps, so the method
                // returns without telling the user.
                if (bitmapUri == null) return;
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(bitmapUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The chosen app needs these grants to open the content URI from this app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the picked app open in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // No app handles ACTION_ATTACH_DATA: a helper fallback is shown if available,
                    // otherwise the asset is written as the wallpaper directly.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(Gallery217882.this);
                        return;
                    } else {
                        try {
                            if (photoPath == "") return;
                            try {
                                // Set before setStream so the change broadcast that follows finds
                                // the flag and shows the success toast.
                                wallpaperPending = true;
                                try (InputStream input = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(Gallery217882.this).setStream(input);
                                }

                                // Fire an analytics event
                                getActivityTitleForAnalytics();

                            } catch (IOException e2) {
                                // Clearing the flag on failure keeps a later, unrelated wallpaper
                                // change from showing a success toast.
                                wallpaperPending = false;
                                Toast.makeText(Gallery217882.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }

                        } catch (NullPointerException ignored) {
                        }
                    }
                }
            }
        else {

            // Direct path: streams the asset straight into WallpaperManager without copying it to
            // Pictures or going through MediaStore.
            if (!wallpaperEnabled) return;
            String photoPath = getPhotoPath(position);
            if (photoPath == "") return;
            try {
                wallpaperPending = true;
                try (InputStream input = getResources().getAssets().open(photoPath)) {
                    WallpaperManager.getInstance(this).setStream(input);
                }

                // Fire an analytics event
                getActivityTitleForAnalytics();

            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
        Adapter that shows the photo thumbnails
        */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * A view holder for our photos/thumbnails.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            // Our click listener
            private ItemClickListener clickListener = null;

            // Our thumbnail ImageView
            ImageView thumbnail = null;

            /**
             * Our class constructor.
             *
             * @param v The View we will use.
             * @param thumbnailSize The size of the thumbnail; will be applied to width and height.
             * @param listener Click listener for receiving events.
             */
            public PhotoViewHolder(View v, int thumbnailSize, ItemClickListener listener) {
                // Clicks go to the shared listener; a long-press menu is attached only when at
                // least one of its actions is enabled, and the thumbnail is made a square of
                // thumbnailSize pixels.
                super(v);
                clickListener = listener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            /**
             * Called when the user clicks on the view.
             *
             * @param v The View that was clicked.
             */
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being changed or removed; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, which onContextItemSelected reads back; a
                // position of -1 is ignored there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group chooses the action, the item id carries the position and order 0
                    // keeps the entries in insertion order.
                    menu.add(GROUP_SET_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        // Inflater for our views
        private final LayoutInflater inflater;

        // Reference to the Resources object
        Resources resources;

        // Resource ID of the string array that defines our photo set
        int photoFilesResId = R.array.Gallery217882_photo_index_files;

        // The file names of our photos (thumbnails)
        String[] photoFiles;

        // The size in pixels of our thumbnail (width & height)
        private int thumbnailSize;

        // Image loading
        private ImageLoader imageLoader = null;

        // Click listener
        private ItemClickListener itemClickListener;

        /**
         * Constructor.
         *
         * @param context The context in which the view will run.
         */
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener) {
            // The thumbnail names are read once here, so the item count stays fixed for the
            // adapter's life; the size comes from onCreate's column calculation.
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            itemClickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // Counts thumbnail entries; clicks and menu positions index the full-size photo array
            // with the same number.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolders.
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                // The full resource path of the thumbnail
                String path = "Gallery217882/gallery_1034964_750372_217882/" + photoFiles[index];

                // Create a callback object
                ThumbnailLoadCallback imageCallback = new ThumbnailLoadCallback(viewHolder.thumbnail, path);

                // Attach the target path to the view...
                viewHolder.thumbnail.setTag(path);

                // ...and ask for the drawable; if it's loaded, set it right away; otherwise the loader sets it later
                BitmapDrawable cachedDrawable = imageLoader.load(path, imageCallback);
                // On a cache hit the image is set at once and the path tag is cleared, so a view
                // showing a cached image carries no pending path.
                if (cachedDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(cachedDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Create a view from the layout resource
            View v = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.index_grid_entry, viewGroup, false);
            // Every holder shares the square size and the click listener given to the adapter.
            return new PhotoViewHolder(v, thumbnailSize, itemClickListener);
        }

    }       // end class PhotoAdapter


    /**
     * Chosen in onCreate from layoutType.
     */
    protected RecyclerView.LayoutManager layoutManager;
    // Your RecyclerView
    protected RecyclerView recyclerView;

    // Your RecyclerView.Adapter
    PhotoAdapter adapter;

    // Number of grid columns
    private int columnCount = 0;

    // Layout type selector (0: list, 1: grid)
    private int layoutType = 1;

    // Thumbnail size
    private int thumbnailSize = 0;

    /**
     * Registers the wallpaper receiver, sizes and builds the thumbnail grid, and loads the ad.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Register the receiver for wallpaper changes
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; both must stay in these lifecycle methods.
        registerReceiver(wallpaperReceiver, filter);

        if (galleryId == -1) galleryId = GalleryIds.resolve(this);

        // Set the toolbar title
        setToolbarTitle(R.string.Gallery217882_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Setup a proper layout for the RecyclerView to display our content
            float cardSpacing = 4.0F;
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Size the thumbnails so that whole columns fill the width of the screen
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Starts from a third of the shorter screen side and rounds the column count up so
            // whole columns fill the width. Portrait 1080x1920: min(360, 640) = 360, 1080 / 360 =
            // 3 columns, 360 px each.
            columnCount = display.getWidth() / thumbnailSize;
            // Landscape 1920x1080: size 360, 1920 / 360 = 5 but 5 < 5.33, so 6 columns and 1920 /
            // 6 = 320 px thumbnails.
            if (columnCount < ((double) display.getWidth()) / ((double) thumbnailSize)) columnCount++;
            thumbnailSize = display.getWidth() / (columnCount);

            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid manager with columnCount columns is the case
            // used.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Margins in the case of grid layouts
            if (layoutType == 1) {
                // Spacing is added only for the grid, using the 4.0 value set above.
                recyclerView.addItemDecoration(new SpacingDecoration(this, cardSpacing));
            }
            recyclerView.setAdapter(adapter);

        }

        // Ad layout
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this call for the same layout.
        AdLoader.loadAd(this, adLayout);

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery217882_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    // The onItemClick event handler required by our interface
    @Override
    public final void onItemClick(int position) {
        // The detail activity is found by class name at runtime; if that class is absent the click
        // is silently ignored. It receives the position as "index_position".
        final String fullyQualifiedName = "com.quanovo.tonanapps.Gallery217882_Content";
        try {
            Class clazz = Class.forName(fullyQualifiedName);
            Intent intent = new Intent(Gallery217882.this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentResolver.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches the long-press choice by group, with the item id holding the adapter position
        // set in onCreateContextMenu.
        final int groupId = item.getGroupId();
        final int id = item.getItemId();

        // Is the ID of the context menu invalid? Ignore the selection
        if (id == -1) return super.onContextItemSelected(item);

        switch (groupId) {
            case GROUP_SET_WALLPAPER: {
                if (!wallpaperEnabled) return true;
                // Records the code the rationale dialog's OK button passes to requestPermissions.
                permissionRequestCode = REQUEST_WRITE_EXTERNAL_STORAGE;

                pendingPosition = id;
                if (ContextCompat.checkSelfPermission(this, PERM_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale is due, a dialog explains why before asking; Cancel does
                    // nothing, so the wallpaper is not set.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERM_WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery217882.this, new String[]{PERM_WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(this).
                                setMessage(message).
                                setPositiveButton(android.R.string.ok, onClickListener).
                                setNegativeButton(android.R.string.cancel, onClickListener).
                                create().show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{PERM_WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    // Permission is already granted, so the wallpaper is set right away.
                    setAsWallpaper(pendingPosition);
                }
                return true;
            }
            case 2: {
                // This group is consumed without any action
                return true;
            }
            case GROUP_SHARE: {
                if (!shareEnabled) return true;
                // A null intent means the slot has no photo, and the item is still consumed.
                Intent shareIntent = getShareIntent(this, id);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                    return true;
                }
                return true;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Builds a share chooser for the photo at a position, sending a content URI made from this
     * app's asset provider authority plus the asset path; returns null when sharing is off or the
     * slot is empty.
     */
    private Intent getShareIntent(Context context, int position) {
        if (!shareEnabled) return null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        final String photoPath = getPhotoPath(position);
        if (photoPath == "") return null;
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.quanovo.tonanapps.provider.FileAssetProvider/" + photoPath));
        return Intent.createChooser(shareIntent, getString(R.string.share_using));
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Ad layout
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Only one permission is requested, so index 0 is the only result checked; a
                // denial leaves the wallpaper unset without a message.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that holds the recycler view and the ad container used in onCreate.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
