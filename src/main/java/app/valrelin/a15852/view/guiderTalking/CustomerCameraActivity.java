/*
 * Reserves a MediaStore image entry and hands its uri to the camera app with write permission. On
 * return it copies the picture to cache, decodes it with BitmapLoader and appends it to the
 * bitmapBuffer. photoUri is the only state. It is saved with the instance state, so a recreated
 * activity still knows which entry to read or delete when the camera answers. Each failure after
 * the entry is reserved deletes it through dropPhoto before finishing.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.valrelin.a15852.presenter.guiderTalking.BitmapLoader;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.PicActivity;
import app.valrelin.guide.view.guiderTalking.dynamicDetail.SubmitLoadingActivity;

import com.u1city.androidframe.common.toast.ToastUtil;

import java.io.IOException;

/**
 * 拍照: takes one photo with the camera app (it stays in the gallery) into
 * BitmapLoader.bitmapBuffer. With "WayStationState" = "photo" (the guider station's "add photo")
 * it then uploads it to the album through SubmitLoadingActivity ("yesphoto"), which answers the
 * caller in its place; otherwise it answers RESULT_OK itself. It has no screen of its own.
 */
public class CustomerCameraActivity extends ValrelinBaseActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final String KEY_PHOTO_URI = "photoUri";

    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, 0, 0);
        // Only a fresh start opens the camera. A recreated activity waits for the pending result
        // and does not launch a second capture.
        if (savedInstanceState == null) {
            takePhoto();
        } else {
            photoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO_URI, photoUri);
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        // The timestamp gives each reserved entry its own display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert may return null or throw; both cases end with a toast and finish.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            photoUri = null;
        }
        if (photoUri == null) {
            ToastUtil.showToast(this, "The photo cannot be saved");
            finish();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera app writes into this activity's uri, so it needs write access to that uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            dropPhoto();
            ToastUtil.showToast(this, "No camera app");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            dropPhoto();
            finish();
            return;
        }
        // The loader takes a file path, so the content uri is first copied to a cache file.
        String path = photoUri == null ? null : PicActivity.copyToCache(this, photoUri);
        Bitmap bitmap;
        try {
            bitmap = path == null ? null : BitmapLoader.loadSampledBitmap(path);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            dropPhoto();
            ToastUtil.showToast(this, "The photo could not be read");
            finish();
            return;
        }
        // bitmapBuffer is static; this activity only ever appends to it.
        BitmapLoader.bitmapBuffer.add(bitmap);
        if ("photo".equals(getIntent().getStringExtra("WayStationState"))) {
            Intent upload = new Intent(this, SubmitLoadingActivity.class);
            upload.putExtra("photos", "yesphoto");
            // FLAG_ACTIVITY_FORWARD_RESULT only works if this activity was started for a result.
            // On this path this activity sets no result of its own.
            upload.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(upload);
        } else {
            setResult(RESULT_OK);
        }
        // Both paths end this screen, which has no view of its own.
        finish();
    }

    /** Removes the gallery entry made for a photo that was not taken. */
    private void dropPhoto() {
        if (photoUri != null) {
            try {
                getContentResolver().delete(photoUri, null, null);
            } catch (RuntimeException ignored) {
                // the entry is already gone
            }
            // Clearing the uri makes any later call to dropPhoto do nothing.
            photoUri = null;
        }
    }
}
