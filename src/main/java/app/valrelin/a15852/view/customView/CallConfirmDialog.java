package app.valrelin.a15852.view.customView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * Asks before a call or another step: a title over the confirm button (left, "cancel" unless the
 * caller relabels it) and the keep button (right, it does the step). Both close the dialog until
 * the caller gives them listeners.
 */
public class CallConfirmDialog extends BaseDialog {
    private final View customView;
    private final TextView titleView;
    private final Button confirmButton;
    private final Button keepButton;

    public CallConfirmDialog(Activity activity) {
        super(activity, R.layout.core_dialog_call_confirm, R.style.dialog_common);
        customView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        titleView = (TextView) findViewById(R.id.call_confirm_title_tv);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        keepButton = (Button) findViewById(R.id.keepBtn);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(dismiss);
        keepButton.setOnClickListener(dismiss);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DimensUtils.getScreenWidth(activity) * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * The dialog's view, holding the title and the buttons.
     */
    public View getCustomView() {
        return customView;
    }

    public void setCustomTitle(String title) {
        titleView.setText(title);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setKeepText(String text) {
        keepButton.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setKeepListener(View.OnClickListener listener) {
        keepButton.setOnClickListener(listener);
    }
}
