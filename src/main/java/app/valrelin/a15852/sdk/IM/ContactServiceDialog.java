/*
 * Confirmation dialog that shows the contact-service layout as its content; tapping cancel only
 * dismisses it. The constructor is package-private, so only code in this package can build one.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.Activity;
import android.view.View;

import app.valrelin.guide.R;

import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;

public class ContactServiceDialog extends BaseConfirmDialog {

	ContactServiceDialog(Activity activity) {
		super(activity);
		setConfirmText("");
		setBaseDialogContentView(R.layout.dialog_content_contact_service);
		setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
