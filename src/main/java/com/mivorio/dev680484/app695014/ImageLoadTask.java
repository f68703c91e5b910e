package com.mivorio.dev680484.app695014;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, scaled down to the view and within BitmapLimits, and
 * caches it; the view shows it only while its tag still names that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String path;
    private final Resources resources;
    final int targetWidth;
    final int targetHeight;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        this.resources = imageView.getResources();
        // The view is not laid out yet when it is bound: its fixed size, else the screen's.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        this.targetWidth = params != null && params.width > 0
                ? params.width : resources.getDisplayMetrics().widthPixels;
        this.targetHeight = params != null && params.height > 0
                ? params.height : resources.getDisplayMetrics().heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            int sampleSize = 1;
            // halve while the photo still covers the view at half the size, then while it
            // exceeds the canvas limits
            while (options.outWidth / (sampleSize * 2) >= targetWidth
                    && options.outHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
            while (options.outWidth / sampleSize > BitmapLimits.maxBitmapWidth
                    || options.outHeight / sampleSize > BitmapLimits.maxBitmapHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(options);
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream input = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            ImageCache.getInstance(imageView.getContext()).put(path, this, drawable);
            if (path.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
                imageView.setTag(null);
            }
        }
    }
}
