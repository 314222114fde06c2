// Stand-in for the maker's framework class com.u1city.androidframe.common.image.ImageUrlUtils:
// written from its callers in this app. It asks the image host for a picture resized to the given
// width in pixels, by the resize query of the image service. The same helper was called
// ImageUrlUtil, ImageUrlHelper and PicUrlUtils; those callers use this class.
package com.u1city.androidframe.common.image;

import android.content.Context;

public final class ImageUrlUtils {

    private static final String RESIZE = "x-oss-process=image/resize,w_";

    private ImageUrlUtils() {
    }

    /**
     * The URL of the picture at the given width, never wider than the screen. Text that is not an
     * http(s) URL, or a URL that already asks for a size, is returned as it is.
     */
    public static String getSizedUrl(Context context, String url, int width) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))
                || url.contains(RESIZE) || width <= 0) {
            return url;
        }
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        int w = screen > 0 ? Math.min(width, screen) : width;
        return url + (url.indexOf('?') < 0 ? "?" : "&") + RESIZE + w;
    }

    public static String getThumbnailUrl(Context context, String url, int width) {
        return getSizedUrl(context, url, width);
    }

    public static String getResizedUrl(Context context, String url, int width) {
        return getSizedUrl(context, url, width);
    }

    public static String getSizedImageUrl(Context context, String url, int width) {
        return getSizedUrl(context, url, width);
    }

    public static String getScaledUrl(Context context, String url, int width) {
        return getSizedUrl(context, url, width);
    }
}
