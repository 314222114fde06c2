// Stand-in for the maker's framework class com.u1city.androidframe.common.storage.StorageUtils:
// written from its callers in this app. Folders live in the app's external files folder (its
// internal files folder when there is no external storage). The same job was done by FileUtils,
// DirUtils and PathUtil (common.file); those callers use this class.
package com.u1city.androidframe.common.storage;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

    /** Type of the folder for pictures the app saves or shares. */
    private static final int TYPE_IMAGE = 6;
    /** Type of the folder for the app's own settings files, such as the live watermark. */
    private static final int TYPE_SETTING = 7;

    private StorageUtils() {
    }

    /** The app's storage root, as a path. */
    public static String getSdCardDir(Context context) {
        return root(context).getAbsolutePath();
    }

    /** The folder of the params' type, created when missing. */
    public static File getDirectory(Context context, StorageParams params) {
        String name;
        switch (params.getType()) {
            case TYPE_IMAGE:
                name = "image";
                break;
            case TYPE_SETTING:
                name = "setting";
                break;
            default:
                name = "file";
                break;
        }
        File dir = new File(root(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDir(Context context, StorageParams params) {
        return getDirectory(context, params);
    }

    /** The file of the params' name in the folder of its type. */
    public static File getFile(Context context, StorageParams params) {
        return new File(getDirectory(context, params), params.getFileName());
    }

    private static File root(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
