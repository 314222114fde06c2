package app.valrelin.guide.view.customView;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * A question over two buttons, left and right; both close the dialog until the caller gives them
 * listeners of its own. It is four fifths of the screen wide unless the caller gives a width.
 */
public class ConfirmDialog extends BaseDialog {
    private final TextView titleView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ConfirmDialog(Context context) {
        this(context, DimensUtils.getScreenWidth(context) * 4 / 5);
    }

    public ConfirmDialog(Context context, int width) {
        super(context, R.layout.core_dialog_confirm, R.style.dialog_common);
        titleView = (TextView) findViewById(R.id.confirm_dialog_title_tv);
        leftButton = (TextView) findViewById(R.id.confirm_dialog_left_btn);
        rightButton = (TextView) findViewById(R.id.confirm_dialog_right_btn);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismiss);
        rightButton.setOnClickListener(dismiss);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
