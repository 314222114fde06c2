/*
 * Shows a paged, pull-to-refresh list of customers returned by getCustomerListByWechatPublic, with
 * a header line giving the total count. initView builds the header and the empty-state view, then
 * creates the inner Adapter and passes it to initAdapter; the rows are drawn by that Adapter.
 * onDataPrepare requests one page for the current guider. On success it updates or hides the
 * header, then hands the customers and the total to executeOnLoadDataSuccess.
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
import app.valrelin.a15852.model.result.CustomerListResult;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;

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

public class CancleFocusFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Header row holding tvPrompt; it is hidden whenever a response reports a count of zero.
     */
    private View headView;
    private TextView tvPrompt;

    private static final String TAG = "CancleFocusFragment";

    public CancleFocusFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focuslist, false,true);
    }

    @Override
    public void initView() {
        super.initView();

        // Inflated without a parent, yet tvPrompt still has layout params from its parent inside
        // this layout; that parent must be a LinearLayout or the cast below throws
        // ClassCastException.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
        tvPrompt = (TextView) headView.findViewById(R.id.tv_prompt_voucherslist);
        // A count of zero is shown until the first successful response writes the real total.
        tvPrompt.setText("已有0人取消关注公众账号");
        tvPrompt.setPadding(0, 20, 0, 20);
        tvPrompt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPrompt.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        tvPrompt.setLayoutParams(layoutParams);
        // The header is added before the adapter is created and given to initAdapter; older
        // Android ListView versions accept header views only before an adapter is set.
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(headView);

        initNoneDataView();

        adapter = new Adapter(getActivity());
        super.initAdapter(adapter);
    }

    private void initNoneDataView() {
        ImageView imageView = (ImageView) findViewById(R.id.image_nogoods);
        imageView.setImageResource(R.drawable.empty_image_customer);

        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂时还没有用户");
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Row adapter for the customer list; getItem results are cast, so every model handed to it
     * must be a CustomerBean.
     */
    class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomerBean info = (CustomerBean) this.getItem(position);

            Logger.error(TAG, "getRealView:" + info.toString());

            // A recycled row passed back by the list is reused; only a fresh row is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_customers, null);
            }

            ImageView ivPortrait = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
            TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tv_time);

            String portraitUrl = info.getPortrait();
            ImageLoader.getInstance().display(portraitUrl, R.drawable.img_default_customer, ivPortrait);

            // A non-empty remark takes the place of the nickname, e.g. remark "r1" shows "r1"
            // whatever the nickname is.
            if (!StringUtils2.isEmpty(info.getRemark())) {
                tvName.setText(info.getRemark());
            } else {
                tvName.setText(info.getNickName());
            }
            tvTime.setText(info.getLastMesTime());

            return convertView;
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Requests the page given by getIndexPage and getPageSize for the current guider, with the
     * fixed argument 2. The callback casts the host activity to BaseActivity, so the fragment must
     * sit in one.
     */
    @Override
    protected void onDataPrepare(final boolean isRefresh) {

        //获取取消关注顾客列表
        ApiClient.getApiService().getCustomerListByWechatPublic(AppSettings.guider.getGuiderId(), getPageSize(),
                getIndexPage(), 2, new ResponseCallback((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        Logger.error(TAG, "getCustomerListByWechatPulic:" + json.toString());
                        CustomerListResult result = new CustomerListResult(json);
                        // The header shows the total from the response, e.g. a count of 12 puts 12
                        // into the prompt; a count of 0 or less hides the header.
                        if (result.getCount() > 0) {
                            headView.setVisibility(View.VISIBLE);
                            tvPrompt.setText(String.format("已有%d人取消关注公众账号", result.getCount()));
                        } else {
                            headView.setVisibility(View.GONE);
                        }

                        // This page's customers, the total and isRefresh go to the base class,
                        // which updates the list.
                        executeOnLoadDataSuccess(result.getCustomers(), result.getCount(), isRefresh);
                    }

                    @Override
                    public void onFail(VolleyError error) {
                        // On failure only the loading state is ended; the header and the rows are
                        // left as they were.
                        executeOnLoadFinish();
                    }
                });
    }
}
