/*
 * Builds the dialog from its layout, wires the later button to dismiss it and sizes the window.
 * setText and setConfirmListener then fill in the reason and the bind action.
 */
package app.valrelin.a15852.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * Asks the guider to bind the Taobao account: the reason, a "not now" button that closes the
 * dialog and a bind button whose listener the caller gives.
 */
public class BindTaoBaoDialog extends BaseDialog {
    private final TextView textView;
    private final TextView confirmButton;

    public BindTaoBaoDialog(Activity activity) {
        super(activity, R.layout.core_dialog_bind_taobao, R.style.dialog_common);
        textView = (TextView) findViewById(R.id.bind_taobao_text_tv);
        confirmButton = (TextView) findViewById(R.id.bind_taobao_confirm_btn);
        findViewById(R.id.bind_taobao_later_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is four fifths of the screen (1080 px gives 864), while the height follows the
        // content.
        params.width = DimensUtils.getScreenWidth(activity) * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Only sets the listener: the bind button does not dismiss the dialog itself, so the listener
     * must call dismiss if the dialog should close.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
