/*
 * Decodes an image file into a downsampled Bitmap and rotates it by the angle PictureDegreeUtils
 * reads for the file. The file is read twice: once for its dimensions only, and once for the
 * pixels.
 */
package app.valrelin.a15852.presenter.guiderTalking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.image.PictureDegreeUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载类
 */

public class BitmapLoader {
    public static boolean enabled = true;
    public static ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public static List<Bitmap> bitmapBuffer = new ArrayList<>();
    public static ArrayList<Bitmap> decodedBitmaps = new ArrayList<>();
    public static List<String> filePaths = new ArrayList<>();

    public static Bitmap loadSampledBitmap(String filePath) throws IOException {
        int degree = PictureDegreeUtils.readPictureDegree(filePath);
        BufferedInputStream imgin = new BufferedInputStream(new FileInputStream(
                new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imgin, null, options);
        imgin.close();
        // Finds the smallest shift that brings both sides down to 1000 or below. For a 4000x3000
        // image, shifts 0 and 1 leave 4000 and 2000, which are above 1000. Shift 2 gives 1000x750,
        // so sampleSize ends at 2.
        int sampleSize = 0;
        // --计算缩放比例
        while ((options.outWidth >> sampleSize) > 1000
                || (options.outHeight >> sampleSize) > 1000) {
            sampleSize++;
        }
        // The first stream was consumed by the bounds-only decode and then closed, so a new one is
        // opened for the real decode.
        imgin = new BufferedInputStream(new FileInputStream(new File(filePath)));

        // The shift becomes the decoder's factor, 2 to the power of sampleSize, so a shift of 2
        // gives 4.
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);

        // --解码
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(imgin, null, options);
        imgin.close();
        if (degree > 0) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }
        return bitmap;
    }
}
