/*
 * Confirmation dialog with a confirm label, a shared title-and-content layout and a cancel button
 * that only dismisses. Callers such as acceptTask supply the confirm action.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.view.View;

import app.valrelin.guide.R;

import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;

public class CustomConfirmDialog extends BaseConfirmDialog{

    public CustomConfirmDialog(Activity context) {
        super(context);
        setConfirmText("确认");
        setBaseDialogContentView(R.layout.dialog_comman_title_context);
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
