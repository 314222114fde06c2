/*
 * Shows a paged list of the guider's cash coupons and lets the user give one away, either to one
 * customer or as a group message. onDataPrepare loads each page from the API into a
 * VouchersAdapter, and taps on its rows reach changeListener, which calls sendVoucher. sendVoucher
 * checks the send start date and, for group sends, the remaining quantity, then opens a
 * confirmation dialog. Confirming goes to sendAllMes or toConstomers depending on fromMark, which
 * initView reads from the launching Intent. Every API call reads AppSettings.guider, which
 * onResume reloads when it is null.
 */
package app.valrelin.guide.view.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.a15852.sdk.IM.IMMessageFactory;
import app.valrelin.guide.view.coupon.VouchersAdapter;
import app.valrelin.a15852.view.customView.CallConfirmDialog;

import com.alibaba.fastjson.JSONObject;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.system.DateTimeHelper;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;

/**
 * 选择优惠券
 */
public class VouchersChooseActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    public static final String TAG        = "VouvhersChooseActivity";
    private             int    customersId;
    private             int    fromMark;// 从哪个界面进入该界面 1:群发消息
    /**
     * In sendAllMes the first non-null of tagIds, groupId and toUser becomes the recipient string,
     * with group type "0", "1" or "2" respectively.
     */
    private             String tagIds;
    private             String groupId;
    /**
     * Number of recipients of a group send; sendVoucher compares it with the coupon's remaining
     * count.
     */
    private             int    customerNum;
    private             String toUser;
    /**
     * Compared with fromMark to choose the group-message path over the single-customer path.
     */
    public static       int    SEND_ALL_MES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_default_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("发放券");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // The header is added before initAdapter sets the adapter, which older ListView versions
        // require.
        View headerView = getLayoutInflater().inflate(R.layout.mind_choosecouchers, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerView);
        // changeListener is a field initializer, so it is already set when initView runs and can
        // be handed to the adapter here.
        initAdapter(new VouchersAdapter(this, 2, changeListener));
        // Each int extra falls back to 0 when the Intent lacks it, so a missing customerId is
        // later sent as "0".
        customersId = getIntent().getIntExtra("customerId", 0);
        fromMark = getIntent().getIntExtra("fromMark", 0);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        customerNum = getIntent().getIntExtra("customerNum", 0);
        toUser = getIntent().getStringExtra("toUsers");
        this.setFooterViewBgColor(R.color.background_color);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Requests page getIndexPage() of size getPageSize(); isRefresh is passed through
        // unchanged to the success handler.
        ApiClient.getApiService().getCashCoupons(AppSettings.guider.getGuiderId(), 0, getIndexPage(), getPageSize(), "", new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // The "couponList" string from the response is parsed into beans, and the page
                // count from the response goes with them to the base class.
                List<CashCouponBean> couponList = new JsonParser<>().parseArray(response.getString("couponList"), CashCouponBean.class);
                executeOnLoadDataSuccess(couponList, response.getPages(), isRefresh);
            }

            @Override
            public void onFailure(int code) {
                // On failure no data is handed over; the load is only marked as finished.
                executeOnLoadFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;

            default:
                break;
        }
    }

    View.OnClickListener changeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold the row's CashCouponBean, which is logged before
            // the click filter runs.
            CashCouponBean coupon = (CashCouponBean) v.getTag();
            Logger.e(coupon.toString());
            // ClickAvoider drops taps that come too quickly after the previous one, so a double
            // tap opens a single dialog.
            if (!fastClickAvoider.isFastClick()) {
                sendVoucher(coupon);
            }
        }
    };

    ClickAvoider fastClickAvoider = new ClickAvoider();
    private CallConfirmDialog sendCouponDialog;

    public void sendVoucher(CashCouponBean coupon) {
        DateTimeHelper dateUtil = new DateTimeHelper("yyyy-MM-dd");
        // The send start time is parsed as yyyy-MM-dd; when isBeforeNow returns true a "not yet
        // send time" toast is shown and no dialog opens.
        if (dateUtil.isBeforeNow(coupon.getSendStartTime())) {
            ToastUtil.showShort(getApplicationContext(), "未到发放时间");
            return;
        } else {
            if (fromMark == SEND_ALL_MES) {
                // Only group sends check stock: with customerNum 50 and remainNum 30 a toast asks
                // to resend and the method returns; with 30 and 30 the dialog opens.
                if (customerNum > coupon.getRemainNum()) {
                    ToastUtil.showLong(this,"该券数量不足，请重新发送！");
                    return;
                }
            }
        }
        showSendDialog(coupon);
    }


    private void showSendDialog(final CashCouponBean coupon) {
        sendCouponDialog = new CallConfirmDialog(this);
        String priceText;
        // Coupon type 3 is labelled 优惠券 and every other type 代金券; sendAllMes uses the same split.
        if (coupon.getCouponType() == 3) {
            priceText = "优惠券";
        } else {
            priceText = "代金券";
        }
        sendCouponDialog.setCustomTitle("确认赠送" + coupon.getCouponValue() + "元" + priceText + "？");
        Button confirmTextView = (Button) sendCouponDialog.getCustomView().findViewById(R.id.confirmBtn);
        confirmTextView.setTextColor(getResources().getColor(R.color.dark_text_color));
        // Labels are swapped against the listener names: the "confirm" button reads 取消 and only
        // dismisses, while the "keep" button reads 赠送 and performs the send.
        sendCouponDialog.setConfirmText("取消");
        sendCouponDialog.setKeepText("赠送");
        sendCouponDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCouponDialog.dismiss();
            }
        });
        sendCouponDialog.setKeepListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, whichever path fromMark
                // picks.
                sendCouponDialog.dismiss();
                if (fromMark == SEND_ALL_MES) {
                    sendAllMes(coupon);
                } else {
                    toConstomers(customersId + "", coupon);
                }
            }
        });
        sendCouponDialog.show();

    }

    private void sendAllMes(CashCouponBean coupon) {
        JSONObject content = new JSONObject();
        String title = "福利奉上，给您赠送一张代金券,快去看看吧！";
        int couponType = coupon.getCouponType();
        int type = 0;
        // Type 3 coupons get the 优惠券 title and type 1 in the message content; every other type
        // keeps type 0.
        if (couponType == 3) {
            title = "福利奉上，给您赠送一张优惠券,快去看看吧！";
            type = 1;
        }
        content.put("title", title);
        content.put("url", "");
        content.put("pic", "");
        content.put("type", type);
        // The coupon's recordId is parsed to an int here and again for the API argument below.
        content.put("id", NumberParser.toInt(coupon.getRecordId()));
        content.put("guiderId", AppSettings.guider.getGuiderId());
        content.put("storeId", AppSettings.guider.getStoreId());
        String toUsers;
        String groupType;
        if (tagIds != null){
            toUsers = tagIds;
            groupType = "0";
        } else if(groupId != null){
            toUsers = groupId;
            groupType = "1";
        } else{
            toUsers = toUser;
            groupType = "2";
        }
        // The content map is serialized with fastjson and sent alongside the plain title, the
        // parsed recordId and the recipient string with its group type.
        ApiClient.getApiService().sendGroupMessage(AppSettings.guider.getGuiderId(), "", title, "", content.toJSONString(), 1,
                NumberParser.toInt(coupon.getRecordId()), toUsers
                , AppSettings.guider.getTargetAppKey(), groupType, new ApiCallback(this, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        finishAnimation();
                        // Also finishes the screen held in GroupMessageSendingActivity's static
                        // instance, so both screens close after a successful group send.
                        GroupMessageSendingActivity.instance.finish();
                        ToastUtil.showLong(VouchersChooseActivity.this, "群发送成功!");
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    public void toConstomers(String customersId, final CashCouponBean coupon) {
        ApiClient.getApiService().sendCouponToCustomer(AppSettings.guider.getGuiderId(), customersId, coupon.getRecordId(), 0,
                new ApiCallback(this, true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showShort(getContext(), "发放成功！");
                        Logger.e(TAG, "选择的代金券：" + coupon.toString());
                        String recordId = null;
                        // The recordId is taken from the first element of "couponList" in the
                        // response; if the array is missing or empty it stays null.
                        JSONArray jsonArray = response.getJSONArray("couponList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            org.json.JSONObject jsonObject = jsonArray.optJSONObject(0);
                            if (jsonObject != null) {
                                recordId = jsonObject.optString("recordId");
                            }
                        }
                        Intent intent = new Intent();
                        // The built coupon message is broadcast with action
                        // "action_send_coupon_success" under the extra "SendMessageModel" for any
                        // registered receiver.
                        intent.putExtra("SendMessageModel", IMMessageFactory.buildCouponMessage(coupon,recordId));
                        intent.setAction("action_send_coupon_success");
                        sendBroadcast(intent);
                        finishAnimation();
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng analytics pause call is paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the API requests registered for this activity once it is destroyed.
        ApiClient.getApiService().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The guider is reloaded if it is null, because data loading and both send paths read its
        // IDs and app key from AppSettings.guider.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }

}
