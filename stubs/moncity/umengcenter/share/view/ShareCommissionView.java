// Stand-in for the maker's share wrapper moncity.umengcenter.share.view.ShareCommissionView (Umeng share is not rebuilt
// here): the share panel, a list dialog of the platforms, headed by an optional icon and the guide's commission.
package moncity.umengcenter.share.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import moncity.umengcenter.share.Platform;

public class ShareCommissionView implements IShareUi {
    private final Context context;
    private Drawable icon;
    private String commission;

    public ShareCommissionView(Context context) {
        this.context = context;
    }

    public ShareCommissionView(Context context, ShareViewStyle style) {
        this(context);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    @Override
    public void show(final Platform[] platforms, final OnPlatformSelectedListener listener) {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].getLabel();
        }
        String title = commission == null || commission.trim().isEmpty() ? "分享到" : "分享到（预计佣金 ¥" + commission + "）";
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(icon)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onPlatformSelected(platforms[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
