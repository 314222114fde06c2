// Stand-in for the maker's framework class com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog: written from its callers in this app.
package com.u1city.androidframe.Component.pictureTaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks whether to take a photo or pick one from the gallery, and starts the PictureTaker. */
public class PictureTakeDialog {
    private static final String[] CHOICES = {"拍照", "从相册选择"};

    private final AlertDialog dialog;

    public PictureTakeDialog(Activity activity, final PictureTaker taker) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(CHOICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (which == 0) {
                            taker.takeFromCamera();
                        } else {
                            taker.takeFromAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
