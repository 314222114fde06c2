// Stand-in for the maker's framework class com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener: written from its callers in this app.
package com.u1city.androidframe.Component.imageLoader.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a bitmap loaded by ImageLoader.loadImage(Context, String, ImageLoadListener) and
 * shows it in a view, shrunk by a sample size (2 keeps a quarter of the pixels), unless the
 * activity has gone away meanwhile.
 */
public class ImageLoadListener {
    private final Activity activity;
    private final ImageView imageView;
    private final int sampleSize;

    public ImageLoadListener(Activity activity, ImageView imageView, int sampleSize) {
        this.activity = activity;
        this.imageView = imageView;
        this.sampleSize = Math.max(1, sampleSize);
    }

    public void onLoaded(Bitmap bitmap) {
        if (activity.isFinishing() || bitmap == null) {
            return;
        }
        Bitmap shown = bitmap;
        if (sampleSize > 1) {
            int width = Math.max(1, bitmap.getWidth() / sampleSize);
            int height = Math.max(1, bitmap.getHeight() / sampleSize);
            shown = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        imageView.setImageBitmap(shown);
    }

    public void onFailed() {
    }
}
