// Stand-in for the maker's framework class
// com.u1city.androidframe.common.image.PictureDegreeUtils: written from its callers in this app.
// The same helper was called ImageUtils (readPictureDegree); that caller uses this class.
package com.u1city.androidframe.common.image;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public final class PictureDegreeUtils {

    private PictureDegreeUtils() {
    }

    /** The clockwise turn recorded in the picture's EXIF orientation: 0, 90, 180 or 270. */
    public static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.e("PictureDegreeUtils", "readDegree " + path, e);
            return 0;
        }
    }

    public static int readPictureDegree(String path) {
        return readDegree(path);
    }
}
