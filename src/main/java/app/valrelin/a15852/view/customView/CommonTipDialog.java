package app.valrelin.a15852.view.customView;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * A tip dialog: a message over two buttons, cancel on the left and confirm on the right. The
 * caller sets the texts and the buttons' listeners; the views exist as soon as the dialog is made.
 * The message is also reached as the title, cancel as the left and confirm as the right button.
 */
public class CommonTipDialog extends BaseDialog {
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    public CommonTipDialog(Context context) {
        super(context, R.layout.dialog_common_tip, R.style.dialog_common);
        setCanceledOnTouchOutside(true);
        messageView = (TextView) findViewById(R.id.common_tip_message_tv);
        cancelButton = (Button) findViewById(R.id.common_tip_cancel_btn);
        confirmButton = (Button) findViewById(R.id.common_tip_confirm_btn);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DimensUtils.dpToPx(context, 288.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTitleTv() {
        return getMessageView();
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getLeftBtn() {
        return getCancelButton();
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getRightBtn() {
        return getConfirmButton();
    }
}
