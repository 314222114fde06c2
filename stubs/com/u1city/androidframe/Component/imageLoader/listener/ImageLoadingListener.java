// Stand-in for the maker's framework interface com.u1city.androidframe.Component.imageLoader.listener.ImageLoadingListener: written from its callers in this app.
package com.u1city.androidframe.Component.imageLoader.listener;

import android.widget.ImageView;

/** Told when ImageLoader has shown a picture in a view, or failed to. */
public interface ImageLoadingListener {

    void onSuccess(ImageView imageView, String uri);

    void onError(ImageView imageView, String uri);
}
