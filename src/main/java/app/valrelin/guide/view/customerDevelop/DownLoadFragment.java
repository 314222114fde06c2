/*
 * Shows a paged pull-to-refresh list of the guider's customers, with a header that counts
 * registered members. initView inflates the header, adds it to the list, sets the empty-state
 * image and text, and installs Adapter, whose getView builds each row. onDataPrepare requests one
 * page from ApiClient.getCustomerList using the base class's page size and page index. It then
 * updates the header from the total and hands the page to executeOnLoadDataSuccess.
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
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;

/**
 * 预下载页面的关注列表界面
 */
public class DownLoadFragment extends BaseAbsFragment<PullToRefreshListView> {
    private final static String TAG = "DownLoadFragment";
    private View headView;
    private TextView tvPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        // Inflated without a parent; it is attached to the list as a header below.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);

        tvPrompt = (TextView) this.headView.findViewById(R.id.tv_prompt_voucherslist);
        // Starting text until the first response arrives; it is replaced only when the total is
        // above zero.
        tvPrompt.setText("已有0人已注册会员");
        tvPrompt.setGravity(Gravity.CENTER);
        tvPrompt.setPadding(0, 20, 0, 20);
        // The cast holds only while the prompt's parent in this header layout is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPrompt.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvPrompt.setLayoutParams(params);

        // The header is added before initAdapter sets the adapter, as ListView before API 19
        // requires headers to be added first.
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(headView);
        initNoneDataView();
        adapter = new Adapter(getActivity());
        initAdapter(adapter);
    }

    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_customer);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有用户");
    }

    @Override
    protected void onDataPrepare(final boolean success) {
        // Requests the page at getIndexPage with getPageSize items; the success flag is forwarded
        // unchanged, and the host must be a BaseActivity for the cast.
        ApiClient.getInstance().getCustomerList(AppSettings.guider.getGuiderId(), getPageSize(), getIndexPage(), 1, new ResponseCallback((BaseActivity) getActivity()) {
            @Override
            public void onError(VolleyError error) {
                Logger.e(TAG, "getCustomerList error:" + error);
                // Ends the load through the base class first, then shows the load-error toast.
                executeOnLoadFinish();
                ToastUtil.showLoadError(getActivity());
            }

            @Override
            public void onSuccess(JSONObject response) {
                Logger.e(TAG, "getCustomerListByWechatPulic:" + response.toString());
                CustomerListResult result = new CustomerListResult(response);

                // A total of 0 hides the header; otherwise the count is shown, so a total of 5
                // gives "已有5人已注册会员".
                if(result.getTotal() > 0){
                    headView.setVisibility(View.VISIBLE);
                    tvPrompt.setText(String.format("已有%d人已注册会员", result.getTotal()));
                } else {
                    headView.setVisibility(View.GONE);
                }

                // The total is passed along with the page list to the base class.
                executeOnLoadDataSuccess(result.getList(), result.getTotal(), success);
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are built by Adapter.getView, not here.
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
            // The cast expects every item in the adapter to be a CustomerBean.
            CustomerBean customerBean = (CustomerBean) getItem(position);
            Logger.e(TAG, "getRealView:" + customerBean.toString());
            // Only a new row is inflated; a recycled row keeps its layout and is refilled below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_focus_customers, null);
            }
            ImageView cover = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
            TextView nick = (TextView) ViewHolder.get(convertView, R.id.tv_name);
            TextView time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
            String itemCover = customerBean.getPortrait();
            ImageLoader.getInstance().displayAvatar(itemCover, R.drawable.img_default_customer, cover);
            // A non-empty remark is shown in place of the nickname.
            if (!StringUtils2.isEmpty(customerBean.getRemark())) {
                nick.setText(customerBean.getRemark());
            } else {
                nick.setText(customerBean.getNickName());
            }
            time.setText(customerBean.getLastMesTime());
            return convertView;
        }
    }
}
