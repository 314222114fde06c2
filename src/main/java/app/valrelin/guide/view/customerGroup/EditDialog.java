/*
 * A dialog with a title, one text input and two buttons, sized to a fixed dp width and opened with
 * the soft keyboard up. The constructor inflates the layout and looks up all four views, so every
 * setter works right after construction, before show. Callers fill in the texts and input type,
 * attach a confirm listener, and read the trimmed input through getText. The cancel button
 * dismisses unless replaced.
 */
package app.valrelin.guide.view.customerGroup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * 带一个输入框的自定义dialog: a title, one input and confirm / cancel buttons. Cancel closes the
 * dialog unless the caller sets its own listener.
 */
public class EditDialog extends BaseDialog {
	private TextView titleTv;
	private EditText editText;
	private Button confirmBtn;
	private Button cancelBtn;

	public EditDialog(Activity context) {
		super(context);
		// A back press can close the dialog.
		setCancelable(true);
		// The layout is inflated with no parent, so the window width and height are set explicitly
		// below.
		View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_customer_group_edit, null);
		setContentView(customView);

		titleTv = (TextView) customView.findViewById(R.id.dialog_edit_title_tv);
		editText = (EditText) customView.findViewById(R.id.dialog_edit_et);
		confirmBtn = (Button) customView.findViewById(R.id.dialog_edit_confirm_btn);
		cancelBtn = (Button) customView.findViewById(R.id.dialog_edit_cancel_btn);

		// This is the default cancel behaviour. setCancelListener replaces this listener, so a
		// replacement must dismiss the dialog itself if it should close.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 288 dp converted to pixels for this display, and the height follows the
		// content.
		params.width = DimensUtils.dpToPx(context, 288.0F);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		// The keyboard opens with the dialog.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void setEditTextHint(String hint) {
		editText.setHint(hint);
	}

	public void setCustomTitle(String title) {
		titleTv.setText(title);
	}

	public void setConfirmText(String text) {
		confirmBtn.setText(text);
	}

	public void setCancelText(String text) {
		cancelBtn.setText(text);
	}

	public void setInputType(int inputType) {
		editText.setInputType(inputType);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		// The confirm button has no listener until this is called, and confirming does not dismiss
		// by itself; the listener decides.
		confirmBtn.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelBtn.setOnClickListener(listener);
	}

	/** The typed text without surrounding blanks. */
	public String getText() {
		// For example, "  12 " gives "12", and input of only blanks gives "".
		return editText.getText().toString().trim();
	}
}
