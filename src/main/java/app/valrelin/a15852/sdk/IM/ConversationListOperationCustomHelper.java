/*
 * Customises clicks on the IM conversation list. A tap looks up the customer behind the
 * conversation and updates that customer's contact record. It then returns false, so the IM kit
 * still handles the tap itself. A long press returns true to consume the event and opens a small
 * dialog with two actions: view the customer's profile and delete the conversation. The profile
 * action is shown only when a customer with a positive id is found.
 */
package app.valrelin.a15852.sdk.IM;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.u1city.androidframe.common.number.NumberParser;

public class ConversationListOperationCustomHelper extends IMConversationListOperation {
	public ConversationListOperationCustomHelper(Pointcut pointcut) {
		super(pointcut);
	}
	
	@Override
	public boolean onItemClick(final Fragment fragment, YWConversation conversation) {
		CustomerBean customer = IMLoginHelper.getCustomerByConversation(conversation);
		ContactInfoManager.getInstance().updateCustomerContact(customer);

		return false;
	}

	@Override
	public boolean onConversationItemLongClick(final Fragment fragment, final YWConversation conversation) {
		// 点击会话列表长按时触发
		showItemLongDialog(fragment, conversation);
		return true;
	}



	private void showItemLongDialog(final Fragment fragment, final YWConversation conversation) {
		final CustomerBean customer = IMLoginHelper.getCustomerByConversation(conversation);
		// The dialog is shown before its content is set; the custom layout is installed on the
		// window after show(), and the views below are looked up from that window.
		final AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();
		dialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window work with the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(R.layout.dialog_im_message_item);

		dialog.getWindow().findViewById(R.id.tv_customer_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customer != null) {
					Intent intent = new Intent(fragment.getActivity(), CustomerInfoNewActivity.class);
					intent.putExtra("nickName", customer.getNickName());
					intent.putExtra("isBelongGuiderCustomer", customer.getIsBelongGuiderCustomer());
					// The id is sent as an Integer extra; this entry is only visible when
					// NumberParser reads the id as positive.
					intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
					// Request code 1 lets the hosting activity recognise the result coming back
					// from the profile screen.
					fragment.getActivity().startActivityForResult(intent, 1);
				}
				dialog.dismiss();
			}
		});
		// The profile entry and its divider are hidden together when no customer is found or its
		// id is not positive, so the click handler above cannot then be reached.
		if (customer != null && NumberParser.parseInt(customer.getCustomerId()) > 0) {
			dialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(View.VISIBLE);
			dialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(View.VISIBLE);
		} else {
			dialog.getWindow().findViewById(R.id.tv_customer_info).setVisibility(View.GONE);
			dialog.getWindow().findViewById(R.id.message_item_border_view).setVisibility(View.GONE);
		}

		dialog.getWindow().findViewById(R.id.tv_delete_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the conversation through the shared IM kit's conversation service, then
				// closes the dialog.
				IMKitManager.getInstance().getImKit().getConversationService().deleteConversation(conversation);
				dialog.dismiss();
			}
		});

	}
}
