/*
 * Shows a paged, pull-to-refresh list of coupon send records for the signed-in guide, and lets the
 * guide contact the customer behind a record. onDataPrepare fetches one page from the API and
 * passes the parsed records to the base class, and onGetView draws each row from getModels().
 * Tapping a row fills the single ContactCustomerDialog, created in initView, with that customer's
 * name and phone, then sends chat, call or SMS actions through its listener. The phone placeholder
 * "暂无" also marks a customer with no number, and both the call and SMS paths check for it.
 */
package app.valrelin.guide.view.coupon;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.PhoneCaller;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.VouchersRecordsBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class IssueRecordActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    public static final String TAG = "IssueRecordActivity";


    @Override
    protected void onCreate(Bundle onSavedInstance) {
        // The base class receives the list layout and the title bar layout.
        super.onCreate(onSavedInstance, R.layout.activity_default_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("发放记录");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.custom_empty_view).setOnClickListener(this);
        // The activity handles item clicks itself and still forwards each one to the base class in
        // onItemClick.
        getPullToRefreshAdapterViewBase().getRefreshableView().setOnItemClickListener(this);
        // The dialog must exist before any row is tapped, because onItemClick uses it without a
        // null check.
        dialog = new ContactCustomerDialog(IssueRecordActivity.this);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean refresh) {
        // The page index and size come from the base class, and the guide id comes from the global
        // AppSettings.guider, which must already be set.
        ApiClient.getInstance().getVouchersSendRecords(AppSettings.guider.getGuiderId(), getIndexPage(), getPageSize(),
                new ApiCallback(this) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        List data = new JsonParser().parseList(response
                                .getArray("sendRecordList"), VouchersRecordsBean.class);
                        // The total count and the refresh flag go to the base class with the page,
                        // so it can tell a fresh load from an appended one.
                        executeOnLoadDataSuccess(data, response.getTotal(), refresh);
                    }

                    @Override
                    public void onError(int code) {
                        // On an error only viewHandler runs, and the loaded records are not
                        // changed.
                        viewHandler();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.custom_empty_view:
                // Tapping the empty view reloads the list with refresh set.
                getData(true);
                break;
        }

    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        VouchersRecordsBean bean = (VouchersRecordsBean) getModels().get(position);
        // Rows are reused, so every field below is set on each call to overwrite the previous
        // record's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_issuerecord_list, null);
        }
        TextView tv_title_issuer = (TextView) convertView.findViewById(R.id.tv_title_issuer);
        tv_title_issuer.setText(bean.getTitle());
        TextView tv_date_issuer = (TextView) convertView.findViewById(R.id.tv_date_issuer);
        tv_date_issuer.setText(bean.getSendTime());
        TextView tv_name_issuer = (TextView) convertView.findViewById(R.id.tv_name_issuer);
        // Prefer the remark, then the user nick, then the nickname
        if (!StringUtils2.isEmpty(bean.getRemark())) {
            tv_name_issuer.setText(bean.getRemark());
        } else if (!StringUtils2.isEmpty(bean.getUserNick())) {
            tv_name_issuer.setText(bean.getUserNick());
        } else if (!StringUtils2.isEmpty(bean.getNickName())) {
            tv_name_issuer.setText(bean.getNickName());
        } else {
            tv_name_issuer.setText("");
        }
        TextView tv_status_issuer = (TextView) convertView.findViewById(R.id.tv_status_issuer);
        // The layout's own status color is kept on the view so recycled rows return to it.
        if (tv_status_issuer.getTag() == null) {
            tv_status_issuer.setTag(tv_status_issuer.getTextColors());
        }
        tv_status_issuer.setTextColor((ColorStateList) tv_status_issuer.getTag());
        // A missing or unparseable status becomes -1, which shows no status text.
        int status = NumberParser.parseIntOrDefault(-1, bean.getStatus());
        // Only status 0 turns the text red. For example, a red row that is reused for a status 1
        // record first gets back the stored layout color and then shows "已使用".
        if (status == 0) {
            tv_status_issuer.setTextColor(Color.parseColor("#f25d56"));
            tv_status_issuer.setText("未使用");
        } else if (status == 1) {
            tv_status_issuer.setText("已使用");
        } else if (status == 2) {
            tv_status_issuer.setText("已过期");
        } else {
            tv_status_issuer.setText("");
        }
        return convertView;
    }

    private ContactCustomerDialog dialog;
    private PhoneCaller phoneCenter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Position 0 is not a record, so records are read at position minus one. Tapping position
        // 3 reads adapter item 2.
        if (position == 0) {
            return;
        }
        final VouchersRecordsBean record = (VouchersRecordsBean) adapter.getItem(position - 1);
        if (record == null) return;

        Logger.e(TAG, "onItemClick:" + record.toString());
        // If both nicknames exist, the user nick is used with type 0. A nickname alone uses type
        // 1, and a user nick alone uses type 0. With neither, the method returns and no dialog is
        // shown. The remark shown on the row is not used here.
        if (!StringUtils2.isEmpty(record.getNickName()) && !StringUtils2.isEmpty(record.getUserNick())) {
            dialog.setCustomerName(record.getUserNick(), 0);
        } else if (!StringUtils2.isEmpty(record.getNickName())) {
            dialog.setCustomerName(record.getNickName(), 1);
        } else {
            if (!StringUtils2.isEmpty(record.getUserNick())) {
                dialog.setCustomerName(record.getUserNick(), 0);
            } else {
                return;
            }
        }
        if (StringUtils2.isEmpty(record.getMobile())) {
            // This placeholder is compared again in toPhone and toMessage to block contact without
            // a number.
            dialog.setCustomerPhone("暂无");
        } else {
            dialog.setCustomerPhone(record.getMobile());
        }

        dialog.setCanceledOnTouchOutside(true);

        // A new listener is set on every tap, so the callbacks work on the record that was just
        // tapped.
        dialog.setOnContactCustomerDialogListener(new ContactCustomerDialog.OnContactCustomerDialogClick() {

            @Override
            public void toWangWang(ContactCustomerDialog dialog) {
                CustomerBean customerBean = new CustomerBean();
                int customerId = NumberParser.parseInt(record.getCustomerId());
                customerBean.setId(customerId);
                customerBean.setPortrait(record.getCustLogo());
                customerBean.setDistance(record.getDistance());
                customerBean.setMobile(record.getMobile());
                // Chat opens and the dialog closes only when the user nick is present. Otherwise
                // the tap does nothing and the dialog stays open.
                if (!StringUtils2.isEmpty(record.getUserNick())) {
                    customerBean.setNickName(record.getUserNick());
                    IMLoginHelper.openChat(customerBean, IssueRecordActivity.this);
                    dialog.dismiss();
                }
            }

            @Override
            public void toPhone(ContactCustomerDialog dialog, String phoneNo) {

                if ("暂无".equals(phoneNo)) {
                    ToastUtil.showToast(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
                    return;
                }

                // The PhoneCaller is created on the first call and then reused.
                if (phoneCenter == null)
                    phoneCenter = new PhoneCaller(IssueRecordActivity.this);
                phoneCenter.call(phoneNo);
                dialog.dismiss();
            }

            @Override
            public void toMessage(ContactCustomerDialog dialog, String phoneNo) {
                if ("暂无".equals(phoneNo)) {
                    ToastUtil.showToast(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
                    return;
                }

                // The smsto: URI hands the number to whatever app handles SMS.
                Intent intentMessage = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));
                startActivity(intentMessage);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
