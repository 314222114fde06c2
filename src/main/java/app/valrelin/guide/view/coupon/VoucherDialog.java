/*
 * A centred, full-width dialog with two action buttons and a dismiss button. Each action logs a
 * MobclickAgent event, passes the dialog to the OnVoucherDialogClick callback and then closes it.
 * The owner builds it with a BaseActivity, registers the callback with setOnVoucherDialogListener,
 * may relabel the two action texts, and then shows it.
 */
package app.valrelin.guide.view.coupon;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

public class VoucherDialog extends BaseDialog {
    /**
     * Callback for the two action buttons; it must be set before either is tapped, because onClick
     * calls it without a check.
     */
    private OnVoucherDialogClick mListener;
    private TextView tvIssueCostomer;
    private TextView tvIssueMain;
    private TextView tvIssueDiss;
    private Context mContext;

    public VoucherDialog(BaseActivity mContext) {
        super(mContext, R.layout.dialog_issue_voucher);
        this.mContext = mContext;
        getWindow().setGravity(Gravity.CENTER);
        // The window width is taken from the default display, so the dialog spans the whole screen
        // width while the CENTER gravity centres it vertically.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        getWindow().setAttributes(lp);
        // Touching outside the window cancels it, in addition to the rl_dialog_issue and
        // tv_issue_diss clicks handled in onClick.
        setCanceledOnTouchOutside(true);
        init();

    }

    /**
     * Registers this dialog as the click listener on the three text views and on rl_dialog_issue,
     * so every tap is routed to onClick below.
     */
    public void initView() {
        super.initView();

        tvIssueCostomer = (TextView) findViewById(R.id.tv_issue_costomer);
        tvIssueCostomer.setOnClickListener(this);
        tvIssueMain = (TextView) findViewById(R.id.tv_issue_main);
        tvIssueMain.setOnClickListener(this);
        tvIssueDiss = (TextView) findViewById(R.id.tv_issue_diss);
        tvIssueDiss.setOnClickListener(this);
        findViewById(R.id.rl_dialog_issue).setOnClickListener(this);


    }

    public void setListener() {

        super.setListener();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_dialog_issue:
                dismiss();
                break;
            case R.id.tv_issue_costomer:
                MobclickAgent.onEvent(mContext, "DynamicAddPicEvent");
                // The callback runs before dismiss(), so it receives the dialog while it is still
                // showing.
                mListener.toConstomser(this);
                dismiss();
                break;
            case R.id.tv_issue_main:
                MobclickAgent.onEvent(mContext, "DynamicAddPicFinishEvent");
                mListener.toMian(this);
                dismiss();
                break;
            case R.id.tv_issue_diss:
                dismiss();
                break;
        }

    }

    /**
     * tvIssueMain is assigned in initView, so relabelling works only after that lookup has run.
     */
    public void setTextViewIssueMainText(String text) {
        tvIssueMain.setText(text);
    }

    public void setTextViewIssueCostomer(String text) {
        tvIssueCostomer.setText(text);
    }

    public void setOnVoucherDialogListener(OnVoucherDialogClick mListener) {
        this.mListener = mListener;
    }


    public interface OnVoucherDialogClick {

        void toMian(VoucherDialog voucherDialog);

        void toConstomser(VoucherDialog voucherDialog);

    }
}
