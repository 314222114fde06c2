package app.valrelin.guide.view.commission;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.widget.BaseDialog;

/**
 * Tells the guider that a withdrawal was submitted: a title, a line about when the money arrives
 * and one button, which closes the dialog and then runs the listener given to setData.
 */
public class WithdrawWechatSucceedDialog extends BaseDialog {

    private String title;
    private String content;
    private View.OnClickListener confirmListener;

    public WithdrawWechatSucceedDialog(Activity activity) {
        super(activity, R.layout.dialog_withdraw_succeed, R.style.dialog_common);
        // The button is the only way out, so the screen behind learns that the dialog closed.
        setCancelable(false);
    }

    public void setData(String title, String content, View.OnClickListener confirmListener) {
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
        if (isShowing()) {
            initView();
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.withdraw_succeed_title_tv)).setText(title == null ? "" : title);
        ((TextView) findViewById(R.id.withdraw_succeed_content_tv)).setText(content == null ? "" : content);
        findViewById(R.id.withdraw_succeed_ok_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdraw_succeed_ok_btn) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }
}
