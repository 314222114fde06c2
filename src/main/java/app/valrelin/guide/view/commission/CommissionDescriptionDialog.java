/*
 * A dialog explaining commission, shown full width at the bottom of the screen. It inflates its
 * layout, sets it as content and finds its views there. The server commission title and tips are
 * shown only when the app system type setting equals 2; the spread commission rows are always
 * shown. Callers fill the three tip texts with setData and toggle the header with
 * setDescptionView. The close icon or a touch outside dismisses it.
 */
package app.valrelin.guide.view.commission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.module.widget.BaseDialog;

/**
 * 佣金的说明对话框
 */
public class CommissionDescriptionDialog extends BaseDialog {
    private View customView;
    private ImageView close;
    private TextView commissionCalculateTipsTv;
    private TextView serverCommissionTv;
    private TextView serverCommissionTipsTv;
    private TextView spreadCommissionTv;
    private TextView spreadCommissionTipsTv;
    private LinearLayout descptionView;
    /**
     * Read once in the constructor; a later change to the setting does not affect an existing
     * dialog.
     */
    private int mAppSysType;

    public CommissionDescriptionDialog(Activity context) {
        this(context, R.layout.dialog_commission_description);
    }

    public CommissionDescriptionDialog(Activity context, int layout) {
        super(context, layout);
        // 设置透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 加载对话框布局文件
        customView = LayoutInflater.from(getContext()).inflate(layout, null);
        // 把布局文件定义到对话框中
        setContentView(customView);
        mAppSysType = AppSettings.getJiFenYi();
        this.close = (ImageView) customView.findViewById(R.id.llyt_close);
        this.close.setOnClickListener(this);

        this.descptionView = (LinearLayout) customView.findViewById(R.id.llyt_head);
        this.commissionCalculateTipsTv = (TextView) customView
                .findViewById(R.id.tv_commission_calculate_tips);

        this.serverCommissionTv = (TextView) customView.findViewById(R.id.tv_server_commission);
        this.serverCommissionTipsTv = (TextView) customView
                .findViewById(R.id.tv_server_commission_tips);

        this.spreadCommissionTv = (TextView) customView.findViewById(R.id.tv_spread_commission);
        this.spreadCommissionTipsTv = (TextView) customView
                .findViewById(R.id.tv_spread_commission_tips);

        // Server commission rows appear only for app system type 2.
        serverCommissionTv.setVisibility(mAppSysType == 2 ? View.VISIBLE : View.GONE);
        serverCommissionTipsTv.setVisibility(mAppSysType == 2 ? View.VISIBLE : View.GONE);
        spreadCommissionTv.setVisibility(View.VISIBLE);
        spreadCommissionTipsTv.setVisibility(View.VISIBLE);

        // 获取对话框所在的窗体
        Window dialogWindow = getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams mLayoutParams = dialogWindow.getAttributes();
        // 窗口的宽度充满全屏
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 窗口高度自适应
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 把属性设置给窗体
        dialogWindow.setAttributes(mLayoutParams);
        // 点击Dialog外部消失
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the header block found as llyt_head.
     */
    public void setDescptionView(boolean isShow) {
        if (isShow) {
            descptionView.setVisibility(View.VISIBLE);
        } else {
            descptionView.setVisibility(View.GONE);
        }
    }

    public void setData(String calculateTips, String serverCommissionTips,
                        String spreadCommissionTips) {
        // The leading line break puts the calculation tips on a new line below whatever precedes
        // them.
        commissionCalculateTipsTv.setText("\n" + calculateTips);
        // Set even when the server commission rows are hidden.
        serverCommissionTipsTv.setText(serverCommissionTips);
        spreadCommissionTipsTv.setText(spreadCommissionTips);
    }
}
