/*
 * Shows the current guider's withdrawal records as a paged pull-to-refresh list, with a header row
 * holding the cumulative amount withdrawn. The base activity drives paging by calling
 * onDataPrepare, which requests one page through ApiClient. mStandardCallback then parses the
 * reply and hands the page to executeOnLoadDataSuccess. The base list calls onGetView for each
 * record, and that method formats the amount, time, payout account and status icon. The guider is
 * reloaded in onResume when missing, and pending requests are cancelled in onDestroy.
 */
package app.valrelin.guide.view.commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.commission.WithdrawDepositLogBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WithdrawDepositLogActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

	private static final String TAG = WithdrawDepositLogActivity.class.getSimpleName();
    /**
     * Status codes from getWithDrawStatus: 1 shows the audit icon, 2 shows the success icon, and
     * any other value shows the failure icon.
     */
    private static final int WITHDRAWSTATUS_PROCESSING = 1;
    private static final int WITHDRAWSTATUS_SUCCESS = 2;
    /**
     * Holds the flag given to onDataPrepare so the asynchronous callback can pass the same value
     * to executeOnLoadDataSuccess.
     */
    private boolean isDrawDown;
    private LayoutInflater inflater;
    /**
     * Header row that holds the cumulative total; the callback makes it visible once a response
     * succeeds.
     */
    private View view;
    private TextView cumulativeWithdrawTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawdeposit, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // Created here because onGetView uses this inflater for every new row.
        inflater = LayoutInflater.from(this);
        initAdapter();

        initNoneDataView();
        initHeadView();
        setFooterViewBgColor(R.color.background_color);
    }

    /**
     * 引入头部文件布局
     */
    private void  initHeadView(){
        // The divider is removed and header dividers are disabled on the inner ListView before the
        // header is attached.
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);

        view = LayoutInflater.from(this).inflate(R.layout.item_withdraw_deposit_head, null);
        cumulativeWithdrawTv = (TextView) view.findViewById(R.id.tv_cumulativeWithdraw);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // Requests one page for the current guider with the base class page size and page index;
        // the reply arrives in mStandardCallback. This reads AppSettings.guider, which onResume
        // reloads when it is null.
        ApiClient.getInstance().getWithdrawDepositLog(AppSettings.guider.getGuiderId(), getPageSize(), getIndexPage(), mStandardCallback);
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("提现记录");
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        WithdrawDepositLogBean withdrawDepositLogBean = null;
        withdrawDepositLogBean = (WithdrawDepositLogBean) getModels().get(position);
        // A row is inflated only when there is no view to reuse. Every field below is rewritten
        // either way, so a reused row keeps no data from its previous record.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_withdraw_deposit, null);
        }

        TextView withdrawDepositMoneyTv = ViewHolder.get(convertView, R.id.item_withdraw_deposit_money_tv);
        TextView withdrawDepositTimeTv = ViewHolder.get(convertView, R.id.item_withdraw_deposit_time_tv);
        TextView withdrawDepositSuccessTv = ViewHolder.get(convertView, R.id.item_withdraw_deposit_success_tv);
        TextView withdrawDepositReasonTv = ViewHolder.get(convertView, R.id.item_withdraw_deposit_reason_tv);
        ImageView withdrawDepositLogIv = ViewHolder.get(convertView, R.id.item_withdraw_deposit_log_iv);
        TextView tvWeixinName = ViewHolder.get(convertView, R.id.item_withdraw_weixin_name);
        withdrawDepositMoneyTv.setText("提现 ¥" + withdrawDepositLogBean.getWithDrawMoney());
        // An empty time gives a blank field; any other value is shortened by getDate.
        if (!StringUtils2.isEmpty(withdrawDepositLogBean.getWithDrawTime())) {
            StringUtils2.setText(withdrawDepositTimeTv, getDate(withdrawDepositLogBean.getWithDrawTime()));
        } else {
            withdrawDepositTimeTv.setText("");
        }
        // 直接转到微信提现
        if (withdrawDepositLogBean.getAccountType().equals("1")) {
            tvWeixinName.setVisibility(View.VISIBLE);
            tvWeixinName.setText("微信：" + withdrawDepositLogBean.getNick());
            if (!StringUtils2.isEmpty(withdrawDepositLogBean.getOrderNo())) {
                withdrawDepositSuccessTv.setText("微信单号：" + withdrawDepositLogBean.getOrderNo());
                withdrawDepositSuccessTv.setVisibility(View.VISIBLE);
            } else {
                withdrawDepositSuccessTv.setText("");
                withdrawDepositSuccessTv.setVisibility(View.GONE);
            }
        } else {
            // Any other account type is a bank payout: the WeChat name is hidden and one line is
            // built from the bank name, the card tail and the holder's name.
            tvWeixinName.setVisibility(View.GONE);
            String bankCardNo = "";
            bankCardNo = "提现账户：" + withdrawDepositLogBean.getBankName() + " ";
            String temp = withdrawDepositLogBean.getBankCardNo();
            // A card number that is empty or shorter than 16 chars is appended whole after 尾号. A
            // longer one has its spaces removed and keeps only its last four characters, e.g. a
            // 16-digit number ending 4321 shows 尾号4321.
            if (StringUtils2.isEmpty(temp) || (temp.length() < 16)) {
                bankCardNo += "尾号" + temp + " ";
            } else {
                temp = temp.replace(" ", "");
                bankCardNo += "尾号" + temp.substring(temp.length() - 4, temp.length()) + " ";
            }
            String bankRealName = withdrawDepositLogBean.getBankRealName();
            bankCardNo += bankRealName;
            withdrawDepositSuccessTv.setText(bankCardNo);
            withdrawDepositSuccessTv.setVisibility(View.VISIBLE);
        }

        int withStatus = withdrawDepositLogBean.getWithDrawStatus();
        if (withStatus == WITHDRAWSTATUS_SUCCESS) {
            withdrawDepositLogIv.setImageResource(R.drawable.ic_success);
        } else if(withStatus == WITHDRAWSTATUS_PROCESSING){
            withdrawDepositLogIv.setImageResource(R.drawable.ic_audit);
        } else {
            withdrawDepositLogIv.setImageResource(R.drawable.ic_fail);
        }
        // The reason or tip text is filled through StringUtils2.setText for every status, not only
        // failures.
        StringUtils2.setText(withdrawDepositReasonTv, withdrawDepositLogBean.getWithDrawTips());
        return convertView;
    }

    /**
     * Shortens a timestamp laid out as yyyy-MM-dd HH:mm:ss by comparing it with now. Same day
     * keeps only HH:mm (chars 11 to 16), and same year keeps MM-dd HH:mm (chars 5 to 16). Another
     * year drops the last three chars, the :ss part. Strings shorter than 16 chars come back
     * unchanged.
     */
    public String getDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (date. length() >= 16) {
            // The current date part (first 10 chars) and year (first 4 chars) come from formatting
            // now with the same pattern, so both checks are plain string equality on matching
            // positions.
            String current = format.format(new Date()). substring(0, 10);
            String weChatDate = date.substring(0, 10);
            if (format.format(new Date()). substring(0,4).equals(weChatDate.substring(0,4))){
                if(current.equals(weChatDate)) {
                    return date.substring(11, 16);
                } else {
                    return date.substring(5, 16);
                }
            } else {
                return date.substring(0,date.length()-3);
            }
        }
        return date;
    }



    ApiCallback mStandardCallback = new ApiCallback(this, false, false) {

        @Override
        public void onResult(ApiResponse response) throws Exception {
            JsonParser<WithdrawDepositLogBean> mJsonParser = new JsonParser<>();

            if (response.isSuccess()) {
                view.setVisibility(View.VISIBLE);
                // Records come from recordList and the cumulative total from totalWithDrawMoeny.
                // The page and the total record count then go to the base list with the stored
                // isDrawDown flag.
                List<WithdrawDepositLogBean> withdrawDepositLogBeans = mJsonParser.parseList(response.getString("recordList"), WithdrawDepositLogBean.class);
                StringUtils2.setText(cumulativeWithdrawTv,response.getString("totalWithDrawMoeny"));
                executeOnLoadDataSuccess(withdrawDepositLogBeans, response.getTotal(), isDrawDown);
            }
        }

        @Override
        public void onFailure(ApiResponse response) {
            // Only a no-data failure is passed on, as a null page with total 0; other failures get
            // no handling here.
            if(response.isNoData()){
                executeOnLoadDataSuccess(null, 0, isDrawDown);
            }
        }

        @Override
        public void onError(int code) {
            // Only code 2 shows the network-error toast; other codes are ignored here.
            if (code == 2){
                ToastUtil.showNetworkError(WithdrawDepositLogActivity.this);
            }
        }
    };


    private void initNoneDataView(){
        // Sets the image and text used when the list has no withdrawal records.
        ImageView noneDataIv = (ImageView) this.findViewById(R.id.empty_view_iv);
        noneDataIv.setImageResource(R.drawable.empty_image_article);
        TextView NodataTv = (TextView) this.findViewById(R.id.empty_view_tv);
        NodataTv.setText("暂无提现记录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests registered for this activity are cancelled after the base teardown.
        ApiClient.getInstance().cancelRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the guider from storage when it is missing, because onDataPrepare dereferences
        // AppSettings.guider.
        if(AppSettings.guider == null){
            AppSettings.loadGuider(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The back button in the title bar closes the screen through the base finish
                // animation.
                finishAnimation();
                break;
        }
    }

}
