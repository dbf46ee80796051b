package com.quanovo.tonanapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets, one loader an app. Images are decoded off the main thread,
 * kept in a cache of an eighth of the memory, and handed to their callback on the main thread.
 */
public final class ImageLoader {
    private static ImageLoader instance = null;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context application = context.getApplicationContext();
        if ((instance == null) || (instance.context != application)) instance = new ImageLoader(application);
        return instance;
    }

    /**
     * Returns the drawable at once when it is cached. Otherwise returns null, and the callback gets
     * the drawable once it is decoded.
     */
    public BitmapDrawable load(final String path, final ThumbnailLoadCallback callback) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) return cached;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream input = context.getAssets().open(path)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    if (bitmap == null) return;
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    cache.put(path, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
