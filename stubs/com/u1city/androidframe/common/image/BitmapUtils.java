// Stand-in for the maker's framework class com.u1city.androidframe.common.image.BitmapUtils:
// written from its callers in this app. The same helper was imported from common.bitmap, and
// called BitmapUtil and BitmapFileUtils; those callers use this class.
package com.u1city.androidframe.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.u1city.androidframe.common.system.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /** The bitmap as JPEG at the given quality, in Base64 text (for upload). */
    public static String compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String compressToBase64(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    public static String compressBitmap(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    public static String compressToString(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    public static String encode(Bitmap bitmap, int quality) {
        return compress(bitmap, quality);
    }

    /** A copy of the bitmap turned clockwise by the given degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        return rotate(bitmap, degree);
    }

    /** The view drawn into a new bitmap of the given size, or null when the size is empty. */
    public static Bitmap captureView(View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap to the file as JPEG; returns whether it was written. */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        try {
            write(file, bitmap, 100);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + file, e);
            return false;
        }
    }

    /** Writes the bitmap as JPEG to a new file in the app's cache; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap, int quality) {
        File file = new File(AppContext.get().getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            write(file, bitmap, quality);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + file, e);
            return null;
        }
    }

    /** Writes the bitmap as JPEG under ExampleCo/(package)/image on the external storage. */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "ExampleCo/" + context.getPackageName() + "/image");
        File file = new File(dir, fileName);
        write(file, bitmap, 100);
        return file;
    }

    private static void write(File file, Bitmap bitmap, int quality) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot encode " + file);
            }
        } finally {
            out.close();
        }
    }
}
