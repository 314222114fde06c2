/*
 * Shows a paged, pull-to-refresh list of customers from the WeChat public-account customer API,
 * with a header line giving the total. initView builds the header, adds it to the list and
 * installs the inner Adapter. onDataPrepare requests the base fragment's current page for the list
 * type in the "type" argument. It then hands the customers and total to executeOnLoadDataSuccess.
 * Each successful response also updates the header text and visibility. A failed request only logs
 * and ends the loading state.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.result.CustomerListResult;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

/**
 * 关注公众号的用户列表: the customers who follow the shop's WeChat official account (the first tab
 * of WeiChatCustomerDetailActivity). The list type comes as the argument "type" (0: following).
 */
public class FocusFragment extends BaseAbsFragment<PullToRefreshListView> {
    private static final String TAG = "FocusFragment";

    /**
     * Both are kept as fields so each response can update the count or hide the header.
     */
    private View headView;
    private TextView tvPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        // The cast of tvPrompt's LayoutParams below requires tvPrompt to sit inside a LinearLayout
        // in this header layout.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
        tvPrompt = (TextView) headView.findViewById(R.id.tv_prompt_voucherslist);
        // Shows a count of 0 until the first page arrives.
        tvPrompt.setText(getString(R.string.customers_focus_count, 0));
        tvPrompt.setGravity(Gravity.CENTER);
        // These padding values are in pixels, not dp.
        tvPrompt.setPadding(0, 20, 0, 20);
        // Stretches the prompt across the header and centres it, so the centred text spans the
        // full width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPrompt.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvPrompt.setLayoutParams(params);
        // The header goes in before the adapter is set on the list.
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(headView);

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_customer);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_no_users);

        // Assigned to the base fragment's adapter field before initAdapter is called with it.
        adapter = new Adapter(getActivity());
        initAdapter(adapter);
    }

    private int getType() {
        // Defaults to 0 when the fragment has no arguments or no "type" key.
        return getArguments() == null ? 0 : getArguments().getInt("type", 0);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The page size and index come from the base fragment. isRefresh is passed through
        // unchanged to executeOnLoadDataSuccess.
        ApiClient.getApiService().getCustomerListByWechatPublic(AppSettings.guider.getGuiderId(), getPageSize(),
                getIndexPage(), getType(), new ResponseCallback((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        CustomerListResult result = new CustomerListResult(json);
                        // The header shows the total and goes away while nobody follows.
                        if (result.getTotal() > 0) {
                            headView.setVisibility(View.VISIBLE);
                            tvPrompt.setText(getString(R.string.customers_focus_count, result.getTotal()));
                        } else {
                            headView.setVisibility(View.GONE);
                        }
                        // The same total that drives the header is passed on with this page's
                        // customers.
                        executeOnLoadDataSuccess(result.getCustomers(), result.getTotal(), isRefresh);
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        Logger.e(TAG, "getCustomerListByWechatPublic: " + error);
                        // Leaves the list and header as they were and only ends the loading state.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefresh() {
    }

    class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each item is a CustomerBean from the list that was passed to
            // executeOnLoadDataSuccess.
            CustomerBean customer = (CustomerBean) getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_customers, parent, false);
            }
            ImageView portrait = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
            TextView name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
            ImageLoader.getInstance().display(customer.getPortrait(), R.drawable.img_default_customer, portrait);
            // The remark, when there is one, is shown instead of the nick name.
            name.setText(StringUtils2.isEmpty(customer.getRemark()) ? customer.getNickName() : customer.getRemark());
            // The last message time is shown exactly as it arrived.
            time.setText(customer.getLastMesTime());
            return convertView;
        }
    }
}
