// Stand-in for the maker's share engines, moncity.umengcenter.share.engine (Umeng share is not rebuilt here): shares
// through Android's share screen (Intent.ACTION_SEND) instead of each platform's SDK.
package moncity.umengcenter.share.engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

/**
 * Shares to one platform: a bitmap is shared as an image (saved to the gallery first, so that
 * other apps can read it), anything else as text made of the title, the body and the link. The
 * callback hears SUCCESS once the share screen opens, FAILURE when it cannot.
 */
public class SystemShare {
    private final Platform platform;

    public SystemShare(Platform platform) {
        this.platform = platform;
    }

    public void share(Context context, ShareContent content, ShareCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        String text = buildText(content);
        Uri image = content.getBitmap() == null ? null : saveToGallery(context, content.getBitmap(), content.getTitle());
        if (image != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, image);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
        }
        if (!text.isEmpty()) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (content.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        }
        Intent chooser = Intent.createChooser(send, platform.getLabel());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int code;
        try {
            context.startActivity(chooser);
            code = ShareCallback.SUCCESS;
        } catch (ActivityNotFoundException e) {
            code = ShareCallback.FAILURE;
        }
        if (callback != null) {
            callback.onShareComplete(code, platform);
        }
    }

    /**
     * The lines of the share text: title, body (the brand name when there is no body) and link
     * (the image's address when there is no link); empty parts are left out.
     */
    public static String buildText(ShareContent content) {
        ShareImageParams images = content.getImageParams();
        String title = firstNonEmpty(content.getTitle(), images == null ? null : images.title);
        String body = firstNonEmpty(content.getContent(), images == null ? null : images.content, content.getBrandName());
        String link = firstNonEmpty(content.getTargetUrl(), content.getImageUrl());
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, body, link}) {
            if (part != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static Uri saveToGallery(Context context, Bitmap bitmap, String title) {
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    title == null ? "share" : title, null);
            return uri == null ? null : Uri.parse(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
