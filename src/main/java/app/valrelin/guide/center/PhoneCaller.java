/*
 * Starts a phone call in one of two modes. DIRECT_CALL opens the dialer with the number filled in.
 * Every other mode value shows a confirm dialog, which asks for CALL_PHONE permission and then
 * places the call itself. The dialog is kept in a field so that repeated calls while it is open do
 * not stack a second one.
 */
package app.valrelin.guide.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.valrelin.a15852.view.customView.CallConfirmDialog;

import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;

/**
 * 拨打电话：直接跳转拨号界面，或弹出确认框后拨出
 */
public class PhoneCaller {

    public static final int DIRECT_CALL  = 1;
    public static final int CONFIRM_CALL = DIRECT_CALL + 1;

    private CallConfirmDialog confirmDialog;

    /**
     * Defaults to DIRECT_CALL. Any value other than 1, not just CONFIRM_CALL, takes the confirm
     * path.
     */
    private int              callMode = DIRECT_CALL;
    private Activity         activity;

    public PhoneCaller(Activity activity) {
        this.activity = activity;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public void call(String phone) {
        if (callMode == DIRECT_CALL) {
            callDirect(phone);
        } else {
            callWithConfirm(phone);
        }
    }

    private void callDirect(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    private void callWithConfirm(final String phone) {
        // A new dialog is built only when none is showing. If call is made again while one is
        // open, the open dialog keeps its first phone number.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new CallConfirmDialog(activity);
            confirmDialog.setCustomTitle("是否拨打" + phone);
            final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            confirmDialog.setKeepListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keep button places the call with ACTION_CALL only after CALL_PHONE is
                    // granted. The dialog is dismissed whether the permission is granted or
                    // refused.
                    PermissionManager.getInstance().requestPermission(activity, new PermissionCallBack() {

                        @Override
                        public void onSuccess(String permission) {
                            activity.startActivity(callIntent);
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onfail(String permission) {
                            confirmDialog.dismiss();
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            });
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button only closes the dialog and places no call.
                    confirmDialog.dismiss();
                }
            });
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

}
