/*
 * Shows the customers from MyCustomerPresenter's spread customer list as a paged, pull-to-refresh
 * list. The base activity asks for a page through onDataPrepare. The presenter loads it and calls
 * back getSpreadCustomerList on this view, which passes the result to executeOnLoadDataSuccess.
 * onGetView then draws each CustomerBean from the base adapter's models. The screen reuses the SMS
 * send-list layout and only changes its title and empty text.
 */
package app.valrelin.guide.view.customerDevelop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.contract.customer.MyCustomerContract;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.customer.MyCustomerPresenter;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

/**
 * 邀请记录: the customers the guider invited, newest first, a page at a time, from the record icon of the invite
 * hub (DownShareActivity).
 */
public class InvitationRecordActivity extends BaseAbsActivity<PullToRefreshListView> implements MyCustomerContract.View {

    /**
     * Created in initView with this activity as both context and view.
     */
    private MyCustomerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sms_sendlist, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_invitation_record_title);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_invitation_record_empty);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        // The presenter is created before initAdapter, so it is ready whenever the base activity
        // asks for a page.
        presenter = new MyCustomerPresenter(this, this);
        initAdapter();
    }

    @Override
    protected void onDataPrepare(boolean refresh) {
        // Only the page index and refresh flag are passed; the page size is left to the presenter.
        presenter.getSpreadCustomerList(getIndexPage(), refresh);
    }

    @Override
    public void getSpreadCustomerList(MyInvitationCustomerListBean data, boolean refresh) {
        // A null result ends the loading state and leaves the list unchanged.
        if (data == null) {
            executeOnLoadFinish();
            return;
        }
        executeOnLoadDataSuccess(data.getCustomerList(), data.getTotal(), refresh);
    }

    @Override
    public void showCustomerList(CustomerListData customerListData, boolean refresh) {
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; later rows reuse convertView.
            convertView = LayoutInflater.from(this).inflate(R.layout.item_invite_open_card_record, null);
        }
        // Rows come from the base adapter's models, which hold the CustomerBean items passed to
        // executeOnLoadDataSuccess.
        CustomerBean customer = (CustomerBean) adapter.getModels().get(position);
        ImageLoader.getInstance().displayImage(customer.getPicUrl(), R.drawable.img_default_customer,
                (ImageView) ViewHolder.get(convertView, R.id.open_card_head_iv));
        TextView nameTv = ViewHolder.get(convertView, R.id.open_card_name_tv);
        // Uses the nick name first, and the customer name when the nick is empty.
        nameTv.setText(StringUtils2.isEmpty(customer.getNickName()) ? customer.getCustomerName() : customer.getNickName());
        TextView timeTv = ViewHolder.get(convertView, R.id.open_card_time);
        // getCreated is shown as the row's time.
        timeTv.setText(customer.getCreated());
        // The VIP icon shows only when the SVIP label is non-empty.
        ViewHolder.get(convertView, R.id.vip_iv).setVisibility(StringUtils2.isEmpty(customer.getSvipLabel()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
