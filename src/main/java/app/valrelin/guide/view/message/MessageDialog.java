/*
 * A centered dialog as wide as the display, with a message line and two buttons. Both buttons
 * route their taps to this dialog's onClick. Each button either calls the registered
 * DialogOnclik's yes method or dismisses the dialog, depending on its current label. Callers set
 * the texts and the callback after constructing the dialog.
 */
package app.valrelin.guide.view.message;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.widget.BaseDialog;

public class MessageDialog extends BaseDialog {
    private TextView ll_deleter_tv, tv_enter_daogoudia, tv_cancel_daogoudia;
    private DialogOnclik valreLinOnclik;

    public MessageDialog(BaseActivity context) {
        super(context, R.layout.dialog_valrelin, R.style.dialog_common);
        // The window's width is set to the default display's width, so the layout spans the full
        // screen.
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // init is called here, after the window setup, so that the buttons exist before any setter
        // runs.
        init();
    }

    @Override
    public void init() {
        super.init();
        ll_deleter_tv = (TextView) findViewById(R.id.ll_deleter_tv);
        tv_enter_daogoudia = (TextView) findViewById(R.id.tv_enter_daogoudia);
        // Both buttons use this dialog as their click listener, so each tap goes to onClick below.
        tv_enter_daogoudia.setOnClickListener(this);
        tv_cancel_daogoudia = (TextView) findViewById(R.id.tv_cancel_daogoudia);
        tv_cancel_daogoudia.setOnClickListener(this);
    }


    /**
     * This switches the layout to the message-remind form: it hides ll_old, shows ll_bottom_dyna
     * and vertically centers the text.
     */
    public void setMessageRemind(String content) {
        ll_deleter_tv.setText(content);
        ll_deleter_tv.setGravity(Gravity.CENTER_VERTICAL);
        findViewById(R.id.ll_old).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_dyna).setVisibility(View.VISIBLE);
    }

    public void setEnterContent(String content) {
        tv_enter_daogoudia.setText(content);
    }

    public void setCancelContent(String content) {
        tv_cancel_daogoudia.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter_daogoudia:
                if ("确定".equals(((TextView) v).getText()))
                    valreLinOnclik.yes(this);
                else
                    dismiss();
                break;
            case R.id.tv_cancel_daogoudia:
                if ("确定".equals(((TextView) v).getText()))
                    valreLinOnclik.yes(this);
                else
                    dismiss();
                break;

        }
    }

    public void setValreLinOnclik(DialogOnclik valreLinOnclik) {
        this.valreLinOnclik = valreLinOnclik;
    }


    public interface DialogOnclik {
        void no(MessageDialog dialog);

        void yes(MessageDialog dialog);
    }
}
