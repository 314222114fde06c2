/*
 * Builds a simple dialog in one of two forms: an alert with an OK button, or a confirm with OK and
 * cancel buttons. The title and button texts are stored through setters and applied only inside
 * show. OK forwards the click to the listener, which decides what happens next, while cancel
 * dismisses the dialog.
 */
package app.valrelin.guide.view.achievement;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.text.StringUtils2;

public class CommentTipDialog implements View.OnClickListener {

    public static final int TYPE_ALERT = 1;
    public static final int TYPE_CONFIRM = 2;

    private TextView okBtn;
    private TextView cancelBtn;
    private TextView titleTv;
    private int dialogType;

    private Context context;

    private AlertDialog dialog;

    public OnCommonDialogClickListener listener;

    private String title;
    private String okText;
    private String cancelText;

    public CommentTipDialog(Context context, int dialogType) {
        this.context = context;
        this.dialogType = dialogType;
    }


    public void show() {
        // Each call to show builds a new dialog. The custom layout is set after show(), so it
        // replaces the alert's own content.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // dialogType must be TYPE_ALERT or TYPE_CONFIRM. Any other value loads no layout, and
        // okBtn stays null.
        if (dialogType == TYPE_ALERT) {
            dialog.setContentView(R.layout.dialog_alert);
            okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(this);
        } else if (dialogType == TYPE_CONFIRM) {
            dialog.setContentView(R.layout.dialog_confirm);
            okBtn = (TextView) dialog.findViewById(R.id.ok_btn);
            cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
            okBtn.setOnClickListener(this);
            cancelBtn.setOnClickListener(this);
        }
        titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
        // Setters must run before show. Blank values leave the layout's own text in place.
        if (!StringUtils2.isBlank(title)) {
            titleTv.setText(title);
        }
        if (!StringUtils2.isBlank(okText)) {
            okBtn.setText(okText);
        }
        // cancelBtn exists only in the confirm form, so the alert form skips this step.
        if (cancelBtn != null && !StringUtils2.isBlank(cancelText)) {
            cancelBtn.setText(cancelText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                // OK does not close the dialog, and a listener must be set before it is tapped.
                listener.commonDialogClick(v);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setListener(OnCommonDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommonDialogClickListener {
        void commonDialogClick(View view);
    }

    public void dismiss() {
        // show must have been called first, because dialog is null until then.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
