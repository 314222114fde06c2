/*
 * A BaseDialog with a title, two text fields (start and end) and confirm and cancel buttons, all
 * taken from one inflated layout. Callers set texts, input types, length limits and listeners
 * through the setters, then call show, which also requests the soft keyboard. Cancel dismisses by
 * default; confirm does nothing until setConfirmListener is called.
 */
package app.valrelin.guide.view.customerGroup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.widget.BaseDialog;

/**
 * 带两个输入框的自定义dialog
 */
public class DoubleEditDialog extends BaseDialog {
	private TextView titleTv;
	private EditText startEt;
	private EditText endEt;
	private Button confirmBtn;
	private Button cancelBtn;
	private View customView;

	public DoubleEditDialog(Activity context) {
		super(context);
		setCancelable(true);
		// Inflated with a null parent and used as the whole content; every view below is found
		// inside it.
		customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_double_edit, null);
		setContentView(customView);

		titleTv = (TextView) customView.findViewById(R.id.dialog_double_edit_title_tv);
		startEt = (EditText) customView.findViewById(R.id.dialog_double_edit_start_et);
		endEt = (EditText) customView.findViewById(R.id.dialog_double_edit_end_et);
		confirmBtn = (Button) customView.findViewById(R.id.dialog_double_edit_confirm_btn);
		cancelBtn = (Button) customView.findViewById(R.id.dialog_double_edit_cancel_btn);

		// Moves the cursor to the end of whatever text the layout preset.
		startEt.setSelection(startEt.getText().length());

		// Default cancel action; setCancelListener replaces it.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Width is 288dp converted to pixels, and height wraps the content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DimensUtils.dpToPx(context, 288.0F);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
	}

	/**
	 * Applies the same input type to both fields.
	 */
	public void setEditTextInputType(int inputType) {
		startEt.setInputType(inputType);
		endEt.setInputType(inputType);
	}

	/**
	 * setFilters replaces the field's filters, so a later call drops the earlier limit;
	 * setStartTextLimit(4) stops input at 4 characters.
	 */
	public void setStartTextLimit(int num) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(num);
		startEt.setFilters(filters);
	}

	public void setEndTextLimit(int num) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(num);
		endEt.setFilters(filters);
	}

	public String getStartText() {
		return startEt.getText().toString();
	}

	public String getEndText() {
		return endEt.getText().toString();
	}

	public void setStartText(String text) {
		startEt.setText(text);
	}

	public void setEndText(String text) {
		endEt.setText(text);
	}

	public View getCustomView() {
		return customView;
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

	public void setConfirmListener(View.OnClickListener listener) {
		confirmBtn.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelBtn.setOnClickListener(listener);
	}

	@Override
	public void show() {
		// Shows the dialog, then asks for the soft keyboard.
		super.show();
		keyBoradHandler(startEt);
	}

	/**
	 * Sets the window's soft input state to visible and asks to show the keyboard for the content
	 * view, then calls toggleSoftInput with HIDE_NOT_ALWAYS, which switches the keyboard's current
	 * visibility.
	 */
	private void keyBoradHandler(View view) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(customView, 0);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (startEt != null) {
				startEt.requestFocus();
			}
		}
	};

	@Override
	public void onClick(View arg0) {

	}

}
