// Stand-in for the maker's framework class com.u1city.androidframe.Component.pictureSaver.MagnifyImageSaveTool: written from its callers in this app.
package com.u1city.androidframe.Component.pictureSaver;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.u1city.androidframe.common.javabean.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** Opens a banner's pictures large, at the tapped one, with a key that saves the shown picture. */
public class MagnifyImageSaveTool {
    private Context context;
    private final List<String> urls = new ArrayList<>();
    private int position;

    public void setDatas(Context context, List<? extends BaseModel> models, int position) {
        this.context = context;
        this.position = position;
        urls.clear();
        if (models != null) {
            for (BaseModel model : models) {
                urls.add(model == null ? null : model.getPicUrl());
            }
        }
    }

    /** Shows the pictures given to setDatas; {@code anchor} is the tapped view. */
    public void setShowDown(View anchor) {
        if (urls.isEmpty()) {
            return;
        }
        Context dialogContext = context != null ? context : anchor.getContext();
        new RealImageDialog(dialogContext, "/" + Environment.DIRECTORY_PICTURES)
                .show(new ArrayList<>(urls), Math.min(Math.max(position, 0), urls.size() - 1));
    }
}
