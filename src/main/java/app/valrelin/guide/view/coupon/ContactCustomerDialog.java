/*
 * Keeps the name, chat flag and phone in fields and copies them into the layout through refresh,
 * which does nothing while the layout's views cannot be found; values set before the dialog is
 * shown are therefore applied when show runs. The three action rows only call the listener with
 * the current phone and leave dismissing to it.
 */
package app.valrelin.guide.view.coupon;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import com.u1city.module.widget.BaseDialog;

/**
 * Offers three ways to reach a customer: chat, a phone call and a text message. What each does is
 * left to the listener, which gets the phone number shown.
 */
public class ContactCustomerDialog extends BaseDialog {

    public interface OnContactCustomerDialogClick {
        void toWangWang(ContactCustomerDialog dialog);

        void toPhone(ContactCustomerDialog dialog, String phoneNo);

        void toMessage(ContactCustomerDialog dialog, String phoneNo);
    }

    private OnContactCustomerDialogClick listener;
    /**
     * Null names and phones are stored as "" so the text views are never given null.
     */
    private String customerName = "";
    /** 0: the name is the customer's chat account, so chat is offered; 1: no chat account. */
    private int nameFlag;
    private String customerPhone = "";

    public ContactCustomerDialog(Activity activity) {
        super(activity, R.layout.dialog_contact_customer, R.style.dialog_common);
    }

    public void setOnContactCustomerDialogListener(OnContactCustomerDialogClick listener) {
        this.listener = listener;
    }

    public void setCustomerName(String customerName, int flag) {
        this.customerName = customerName == null ? "" : customerName;
        this.nameFlag = flag;
        refresh();
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone == null ? "" : customerPhone;
        refresh();
    }

    @Override
    public void show() {
        // refresh runs before super.show so values stored while the dialog was hidden are already
        // in the views when it appears.
        init();
        refresh();
        super.show();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.contact_customer_chat_tv).setOnClickListener(this);
        findViewById(R.id.contact_customer_call_tv).setOnClickListener(this);
        findViewById(R.id.contact_customer_sms_tv).setOnClickListener(this);
        findViewById(R.id.contact_customer_cancel_tv).setOnClickListener(this);
    }

    private void refresh() {
        TextView nameTv = (TextView) findViewById(R.id.contact_customer_name_tv);
        // Without its views the setters only keep the values; show applies them later.
        if (nameTv == null) {
            return;
        }
        nameTv.setText(customerName);
        ((TextView) findViewById(R.id.contact_customer_phone_tv)).setText(customerPhone);
        // Any flag other than 0 hides the chat row, e.g. flag 1 for a customer without a chat
        // account.
        findViewById(R.id.contact_customer_chat_tv).setVisibility(nameFlag == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact_customer_cancel_tv) {
            dismiss();
        } else if (listener == null) {
            dismiss();
        } else if (id == R.id.contact_customer_chat_tv) {
            listener.toWangWang(this);
        } else if (id == R.id.contact_customer_call_tv) {
            listener.toPhone(this, customerPhone);
        } else if (id == R.id.contact_customer_sms_tv) {
            listener.toMessage(this, customerPhone);
        }
    }
}
