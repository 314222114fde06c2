/*
 * Turns an image URL into a scaled-down watermark file without blocking the main thread.
 * saveWaterMark starts an AsyncTask whose background step downloads the image through Glide,
 * shrinks it to fit a 95 by 43 dp box while keeping its aspect ratio, and writes it to a fixed
 * file. The file, or null after any failure, reaches the FileSaveListener on the main thread. Only
 * the two-argument constructor sets that listener, and notifySaved calls it unconditionally.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.storage.StorageParams;
import com.u1city.androidframe.common.storage.StorageUtils;
import com.u1city.module.common.Logger;

import java.io.File;

/**
 * 生成水印
 */
public class LiveWaterMarkUtil {
    private Context context;

    private FileSaveListener fileSaveListener;

    public LiveWaterMarkUtil(Context context) {
        this.context = context;
    }

    public LiveWaterMarkUtil(Context ctx, FileSaveListener listener) {
        this.context = ctx;
        this.fileSaveListener = listener;
    }

    /**
     * 传入url生成水印
     */
    public void saveWaterMark(String url) {
        // Each call starts its own task. Every result is written under the same file name, so a
        // later call overwrites an earlier one.
        new SaveBitmapTask().execute(url);
    }

    private class SaveBitmapTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... params) {
            // Runs off the main thread because future.get() blocks until Glide has the file.
            return buildWaterMarkFile(params);
        }

        @Override
        protected void onPostExecute(File file) {
            notifySaved(file);
        }

        protected File buildWaterMarkFile(String... urls) {
            File file;
            try {
                // Integer.MIN_VALUE for both sizes is Glide's marker for original size, so the
                // full image is downloaded before any scaling.
                FutureTarget<File> future = Glide.with(context).load(urls[0]).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                File cacheFile = future.get();
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());

                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int bw = DimensUtils.dpToPx(context, 95);
                int bh = DimensUtils.dpToPx(context, 43);
                float r = w / (float) h;
                // Aspect ratio of the 95 by 43 dp box: 95 / 43 ≈ 2.2093.
                float sr = 2.2093024F;

                Matrix matrix = new Matrix();
                Log.d("water", "ratio:" + r + " -- standardRatio:" + sr + " -- bitmapWidth:" + w + " -- standardWidth:" + bw + " -- bitmapHeight:" + h + " -- standardHeight:" + bh);

                // Images at least as wide as the box ratio are scaled by width, taller ones by
                // height. Example: a 600x200 image with a 190 px wide box has ratio 3 and scale
                // 190 / 600 ≈ 0.32.
                if (r >= sr && w > bw) {
                    // Scaling happens only when the limiting side is larger than the box, so the
                    // image is only ever shrunk, never enlarged.
                    float scale = bw / (float) w;
                    Log.d("water", "scale:" + scale);

                    matrix.setScale(scale, scale);
                    // createBitmap with the matrix and filtering on produces the resized copy,
                    // which replaces the decoded bitmap.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else if (r < sr && h > bh) {
                    float scale = bh / (float) h;
                    Log.d("water", "scale:" + scale);

                    matrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // The storage type and file name fix a single target file.
                StorageParams config = new StorageParams();
                config.setType(7);
                config.setFileName("waterSetting.jpg");

                file = StorageUtils.getFile(context, config);
                com.u1city.androidframe.common.image.BitmapUtils.saveBitmap(file, bitmap);
                // The bitmap is recycled once it is written, because only the file is returned.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
            return file;
        }

        protected void notifySaved(File file) {
            // Runs on the main thread from onPostExecute, so the listener can update views.
            super.onPostExecute(file);
            Logger.log(" ============ file =========" + file);
            fileSaveListener.saveFile(file);
        }
    }

    public interface FileSaveListener {
        void saveFile(File file);
    }
}
