// Stand-in for the maker's framework class com.u1city.androidframe.Component.imageLoader.ImageLoader: written from its callers in this app.
package com.u1city.androidframe.Component.imageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.u1city.androidframe.Component.imageLoader.listener.ImageLoadingListener;

/**
 * Loads pictures from URLs into image views through Glide. A placeholder of -1 (or 0) means
 * none; a placeholder is also shown when the load fails. Corner radii are in pixels.
 */
public class ImageLoader {
    private static final int NONE = -1;
    private static final int DEFAULT_CORNER_RADIUS = 5;
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private ImageLoader() {
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, NONE, view);
    }

    public void displayImage(String url, int placeholder, ImageView view) {
        DrawableRequestBuilder<String> request = request(url, placeholder, view);
        if (request != null) {
            request.into(view);
        }
    }

    public void displayImage(String url, ImageView view, int placeholder) {
        displayImage(url, placeholder, view);
    }

    public void displayImage(String url, int placeholder, ImageView view, int cornerRadius) {
        displayRoundImage(url, placeholder, true, view, cornerRadius);
    }

    public void displayImage(final String url, int placeholder, ImageView view, final ImageLoadingListener listener) {
        DrawableRequestBuilder<String> request = request(url, placeholder, view);
        if (request == null) {
            return;
        }
        final ImageView target = view;
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> t, boolean isFirstResource) {
                listener.onError(target, url);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> t,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Shown first, so the listener sees the picture in place.
                t.onResourceReady(resource, null);
                listener.onSuccess(target, url);
                return true;
            }
        }).into(view);
    }

    public void displayImageWithPlaceholder(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayWithPlaceholder(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void display(String url, ImageView view) {
        displayImage(url, NONE, view);
    }

    public void display(String url, int placeholder, ImageView view) {
        displayImage(url, placeholder, view);
    }

    public void displayLogo(String url, ImageView view) {
        displayImage(url, NONE, view);
    }

    /** Shows the picture, with {@code placeholder} while loading and {@code errorImage} on failure. */
    public void loadImage(String url, int placeholder, int errorImage, ImageView view) {
        DrawableRequestBuilder<String> request = request(url, placeholder, view);
        if (request != null) {
            if (isSet(errorImage)) {
                request.error(errorImage);
            }
            request.into(view);
        }
    }

    /** Loads the picture as a bitmap and hands it to the listener. */
    public void loadImage(Context context, String url, final ImageLoadListener listener) {
        if (isGone(context)) {
            return;
        }
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                listener.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onFailed();
            }
        });
    }

    public void displayCircle(String url, ImageView view) {
        displayCircleImage(url, NONE, view);
    }

    public void displayRoundImage(String url, ImageView view) {
        displayCircleImage(url, NONE, view);
    }

    public void displayAvatar(String url, int placeholder, ImageView view) {
        displayCircleImage(url, placeholder, view);
    }

    public void displayCircleImage(String url, int placeholder, final ImageView view) {
        Context context = view.getContext();
        if (isGone(context)) {
            return;
        }
        BitmapRequestBuilder<String, Bitmap> request =
                Glide.with(context).load(url).asBitmap().centerCrop();
        if (isSet(placeholder)) {
            request.placeholder(placeholder).error(placeholder);
        }
        request.into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                circle.setCircular(true);
                view.setImageDrawable(circle);
            }
        });
    }

    public void displayRoundImage(String url, ImageView view, int cornerRadius) {
        displayRounded(url, NONE, cornerRadius, RoundedCornersTransformation.CornerType.ALL, true, view);
    }

    public void displayRoundImage(String url, int placeholder, boolean crossFade, ImageView view, int cornerRadius) {
        displayRounded(url, placeholder, cornerRadius, RoundedCornersTransformation.CornerType.ALL, crossFade, view);
    }

    public void displayCornerImage(String url, ImageView view, int cornerRadius) {
        displayRounded(url, NONE, cornerRadius, RoundedCornersTransformation.CornerType.ALL, true, view);
    }

    public void displayRoundedImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView view) {
        displayRounded(url, NONE, DEFAULT_CORNER_RADIUS, cornerType, true, view);
    }

    public void displayRoundedImage(String url, int cornerRadius, int placeholder,
                                    RoundedCornersTransformation.CornerType cornerType, ImageView view) {
        displayRounded(url, placeholder, cornerRadius, cornerType, true, view);
    }

    private void displayRounded(String url, int placeholder, int cornerRadius,
                                RoundedCornersTransformation.CornerType cornerType, boolean crossFade, ImageView view) {
        DrawableRequestBuilder<String> request = request(url, placeholder, view);
        if (request == null) {
            return;
        }
        Context context = view.getContext();
        request.bitmapTransform(new CenterCrop(context),
                new RoundedCornersTransformation(context, cornerRadius, cornerType));
        if (!crossFade) {
            request.dontAnimate();
        }
        request.into(view);
    }

    private DrawableRequestBuilder<String> request(String url, int placeholder, ImageView view) {
        Context context = view.getContext();
        if (isGone(context)) {
            return null;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (isSet(placeholder)) {
            request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }

    private static boolean isSet(int resource) {
        return resource != NONE && resource != 0;
    }

    /** Glide refuses to start a load for an activity that is finishing or destroyed. */
    private static boolean isGone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
