package com.mivorio.dev680484.app695014;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The app's one cache of decoded photos, by asset path and the size decoded for, bounded to an
 * eighth of the heap.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String path, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache() {
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the drawable cached for the path at the task's size; else starts the task, which
     * decodes and caches it, and returns null.
     */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(key(path, task));
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String path, ImageLoadTask task, BitmapDrawable drawable) {
        drawables.put(key(path, task), drawable);
    }

    /** A thumbnail is not served where the viewer wants the whole photo. */
    private static String key(String path, ImageLoadTask task) {
        return path + "@" + task.targetWidth + "x" + task.targetHeight;
    }
}
