// Stand-in for the maker's framework class com.u1city.androidframe.Component.pictureTaker.PictureTaker: written from its callers in this app.
package com.u1city.androidframe.Component.pictureTaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera app or picks one from the gallery (PictureTakeDialog offers
 * both), optionally crops it (with the system's crop screen where there is one, otherwise to the
 * centre in code), copies it into a folder of the app's own storage and hands the result to its
 * listener: a bitmap to OnTakePictureListener, the copied file's path to OnTakePictureListener2.
 * The host activity passes every onActivityResult to handleActivityResult (also called
 * onActivityResult and handleResult); results of other requests are ignored.
 */
public class PictureTaker {
    static final int REQUEST_CAMERA = 0x7A01;
    static final int REQUEST_ALBUM = 0x7A02;
    static final int REQUEST_CROP = 0x7A03;
    private static final int MAX_SIDE = 1280;
    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    public interface OnTakePictureListener {
        void onPictureTaked(Bitmap bitmap);
    }

    public interface OnTakePictureListener2 {
        void onPictureTaked(String path);
    }

    private final Activity activity;
    private final File dir;
    private boolean crop;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private OnTakePictureListener bitmapListener;
    private OnTakePictureListener2 pathListener;
    private Uri cameraUri;
    private Uri cropUri;

    /** {@code dir} is a folder (such as "/VALRELIN", or "") under the app's external files folder. */
    public PictureTaker(Activity activity, String dir) {
        this.activity = activity;
        File base = activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getFilesDir();
        }
        this.dir = new File(base, dir == null ? "" : dir);
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setCropEnabled(boolean crop) {
        setCrop(crop);
    }

    public void setNeedCrop(boolean crop) {
        setCrop(crop);
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    /** Width in pixels of the delivered picture. */
    public void setOutputWidth(int width) {
        this.outputX = width;
    }

    public void setOutputX(int width) {
        setOutputWidth(width);
    }

    /** Height in pixels of the delivered picture. */
    public void setOutputHeight(int height) {
        this.outputY = height;
    }

    public void setOutputY(int height) {
        setOutputHeight(height);
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.bitmapListener = listener;
    }

    public void setOnTakePictureListener(OnTakePictureListener2 listener) {
        this.pathListener = listener;
    }

    /** Drops a picture that is still on its way, with the gallery entries made for it. */
    public void reset() {
        delete(cameraUri);
        delete(cropUri);
        cameraUri = null;
        cropUri = null;
    }

    void takeFromCamera() {
        delete(cameraUri);
        cameraUri = newGalleryEntry();
        if (cameraUri == null) {
            Toast.makeText(activity, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    void takeFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    public void handleActivityResult(Intent data, int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            Uri taken = cameraUri;
            cameraUri = null;
            if (hasContent(taken)) {
                picked(taken);
            }
            delete(taken);
        } else if (requestCode == REQUEST_ALBUM) {
            if (data != null && data.getData() != null) {
                picked(data.getData());
            }
        } else if (requestCode == REQUEST_CROP) {
            Uri cropped = cropUri;
            cropUri = null;
            if (hasContent(cropped)) {
                deliver(cropped, false);
            }
            delete(cropped);
        }
    }

    public void onActivityResult(Intent data, int requestCode) {
        handleActivityResult(data, requestCode);
    }

    public void handleResult(Intent data, int requestCode) {
        handleActivityResult(data, requestCode);
    }

    private void picked(Uri uri) {
        if (crop && startCrop(uri)) {
            return;
        }
        deliver(uri, crop);
    }

    /** Opens the system's crop screen; false when the device has none. */
    private boolean startCrop(Uri uri) {
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(uri, "image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        cropUri = newGalleryEntry();
        if (cropUri == null) {
            return false;
        }
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!start(intent, REQUEST_CROP)) {
            delete(cropUri);
            cropUri = null;
            return false;
        }
        return true;
    }

    /** Copies the picture into {@link #dir}, shapes it and tells the listeners. */
    private void deliver(Uri uri, boolean cropHere) {
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = null;
        try {
            copy(uri, file);
            bitmap = decode(file);
            if (bitmap != null) {
                Bitmap shaped = shape(bitmap, cropHere);
                if (shaped != bitmap) {
                    bitmap = shaped;
                    save(bitmap, file);
                }
            }
        } catch (IOException e) {
            file = null;
        }
        if (bitmapListener != null) {
            bitmapListener.onPictureTaked(bitmap);
        }
        if (pathListener != null) {
            pathListener.onPictureTaked(file == null ? "" : file.getAbsolutePath());
        }
    }

    /** Crops to the centre at the wanted aspect (when asked to) and scales to the output size. */
    private Bitmap shape(Bitmap bitmap, boolean cropHere) {
        Bitmap result = bitmap;
        int ratioX = aspectX > 0 && aspectY > 0 ? aspectX : outputX;
        int ratioY = aspectX > 0 && aspectY > 0 ? aspectY : outputY;
        if (cropHere && ratioX > 0 && ratioY > 0) {
            int width = result.getWidth();
            int height = result.getHeight();
            int cropWidth = Math.min(width, height * ratioX / ratioY);
            int cropHeight = Math.min(height, width * ratioY / ratioX);
            if (cropWidth > 0 && cropHeight > 0 && (cropWidth != width || cropHeight != height)) {
                result = Bitmap.createBitmap(result, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            }
        }
        if (outputX > 0 && outputY > 0 && (crop || cropHere)
                && (result.getWidth() != outputX || result.getHeight() != outputY)) {
            result = Bitmap.createScaledBitmap(result, outputX, outputY, true);
        }
        return result;
    }

    /** Decodes at most about MAX_SIDE (or the output size) pixels a side, turned upright. */
    private Bitmap decode(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int limit = Math.max(MAX_SIDE, Math.max(outputX, outputY));
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int degrees = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private void copy(Uri uri, File file) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private boolean start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, "无法打开" + (requestCode == REQUEST_ALBUM ? "相册" : "相机"), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** A gallery entry for another app to write a picture into (no file sharing set-up needed). */
    private Uri newGalleryEntry() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private boolean hasContent(Uri uri) {
        if (uri == null) {
            return false;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in != null && in.read() != -1;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void delete(Uri uri) {
        if (uri != null) {
            try {
                activity.getContentResolver().delete(uri, null, null);
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
    }
}
