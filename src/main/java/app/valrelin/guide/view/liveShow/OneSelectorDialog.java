/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding one option text and one
 * cancel text. The caller sets the option's text with setSelector and sets a listener. A click on
 * either text closes the dialog, and only a click on the option also reaches the listener.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.widget.BaseDialog;

/**
 * Bottom sheet with one option and a cancel key. Choosing the option closes the sheet and tells
 * the listener.
 */
public class OneSelectorDialog extends BaseDialog {

    private TextView selectorView;
    private OnSelectorListener onSelectorListener;

    public OneSelectorDialog(Activity activity) {
        super(activity, R.layout.dialog_one_selector, R.style.dialog_bottom);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Width fills the screen and height wraps the layout, so the sheet spans the whole
            // bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        selectorView = (TextView) findViewById(R.id.one_selector_tv);
        selectorView.setOnClickListener(this);
        findViewById(R.id.one_selector_cancel_tv).setOnClickListener(this);
    }

    public void setSelector(String text) {
        selectorView.setText(text);
    }

    public void setOnSelectorListener(OnSelectorListener listener) {
        this.onSelectorListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so both texts close the sheet. If no listener is set, the option
        // simply closes the sheet as well.
        dismiss();
        if (v.getId() == R.id.one_selector_tv && onSelectorListener != null) {
            onSelectorListener.onSelector(v);
        }
    }

    public interface OnSelectorListener {
        void onSelector(View v);
    }
}
