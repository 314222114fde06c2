/*
 * Checks whether the app may post system notifications. When it may not, it shows a confirm dialog
 * that can send the user to the system notification settings.
 */
package app.valrelin.guide.center;

import android.app.Activity;
import android.view.View;

import app.valrelin.guide.R;
import app.valrelin.guide.view.customView.ConfirmDialog;

import com.u1city.androidframe.common.system.NotificationUtils;

public class NotificationSettingsHelper {
    /**
     * 系统通知栏关闭提醒
     *
     * @param activity
     */
    public static void promptEnableNotifications(final Activity activity) {
        // Nothing is shown while notifications are enabled, so the prompt only appears while they
        // stay off.
        if (!NotificationUtils.isNotificationEnabled(activity)) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.getTitleView().setText("系统通知被关闭，将导致无法提示信息，前往设置？");
            dialog.getLeftButton().setText("取消");
            dialog.getRightButton().setText("确定");
            dialog.getRightButton().setTextColor(activity.getResources().getColor(R.color.dark_text_color));
            dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings screen is opened before the dialog is dismissed; the cancel
                    // button only dismisses.
                    NotificationUtils.openNotificationSettings(activity);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
