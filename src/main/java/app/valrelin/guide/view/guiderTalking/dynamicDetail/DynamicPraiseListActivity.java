/*
 * Shows a paged list of the users who liked one dynamic, identified by the DynamicId extra.
 * onDataPrepare requests a page of 20 for the inherited indexPage and records its refresh flag.
 * The callback parses praiseList and passes the beans, the total and that flag to
 * executeOnLoadDataSuccess. onGetView then draws rows from getModels. Entries with praise type 0
 * show a VIP level badge and open a customer detail screen when tapped; other entries show the
 * guider alias label instead. Umeng analytics follows the activity's pause and resume, and pending
 * API requests are cancelled on destroy.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailPraiseBean;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DynamicPraiseListActivity extends BaseAbsActivity<PullToRefreshListView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_praise_list, R.layout.title_default);
    }

    private static final String TAG = DynamicPraiseListActivity.class.getSimpleName();
    /**
     * Read from the intent in initView; it is 0 when the extra is missing.
     */
    private int DynamicId;
    private List<String> list = new ArrayList<String>();
    /**
     * Refresh flag of the latest onDataPrepare call, passed back to executeOnLoadDataSuccess with
     * that call's response.
     */
    private boolean isFirstLoading = true;

    // 回调
    private ApiCallback callback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {

            JsonParser<DynamicDetailPraiseBean> jsonParser = new JsonParser<DynamicDetailPraiseBean>();
            // A response that is not marked as a success is dropped here without touching the
            // list.
            if (response.isSuccess()) {
                List<DynamicDetailPraiseBean> dynamicDetailPraiseList = jsonParser.parseList(
                        response.getJsonString("praiseList"), DynamicDetailPraiseBean.class);
                executeOnLoadDataSuccess(dynamicDetailPraiseList, response.getTotal(), isFirstLoading);
            }
        }

        @Override
        public void onError(int errorCode) {
            // The error path only stops the refresh animation; loaded rows stay as they were.
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    public void initView() {
        super.initView();
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_customer);
        TextView tv = (TextView) findViewById(R.id.textNoneData);
        tv.setText("目前还没有喜欢用户");
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(""));
        // header
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicPraiseListActivity.this.finishAnimation();
            }
        });
        // 设置标题
        ((TextView) findViewById(R.id.tv_title)).setText("");
        DynamicId = getIntent().getIntExtra("DynamicId", 0);

        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        // The activity itself handles row taps through onItemClick.
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);
        setFooterViewBgColor(R.color.background_color);
        // 适配数据
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The list position is shifted down by one before indexing the data, so position 1 reads
        // item 0. The check stops positions past the end, for example position 21 when there are
        // 20 items.
        if (adapter.getCount() > position - 1) {
            DynamicDetailPraiseBean bean = (DynamicDetailPraiseBean) adapter.getData().get(position - 1);
            if (bean != null) {
                // Only entries of praise type 0 open a detail screen; taps on other entries do
                // nothing.
                if (bean.getPraiseType() == 0) {
                    Intent i = new Intent(this, CustomerInfoNewActivity.class);
                    i.putExtra("nickName", bean.getPraiseName());
                    // The praise id is narrowed to int for the customerId extra.
                    i.putExtra("customerId", (int) bean.getPraiseId());
                    startActivity(i, false);
                }
            }
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_praise, null);
        }
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_date = (TextView) ViewHolder.get(convertView, R.id.tv_date);
        TextView vipLevel = (TextView) ViewHolder.get(convertView, R.id.level);
        ImageView ivCustom = (ImageView) ViewHolder.get(convertView, R.id.iv_custom);
        ImageView iv_portrait = (ImageView) ViewHolder.get(convertView, R.id.iv_portrait);
        TextView praiseGuiderTv = (TextView) ViewHolder.get(convertView, R.id.item_praise_guider_tv);
        // Uses the position as given, unlike onItemClick, which shifts it by one.
        DynamicDetailPraiseBean bean = (DynamicDetailPraiseBean) getModels().get(position);
        if (bean != null) {
            String url = bean.getPraiseLogo();
            ImageLoader.getInstance().displayCircleImage(url, R.drawable.img_default_customer, iv_portrait);

            // An empty name is shown as blank text.
            if (StringUtils2.isEmpty(bean.getPraiseName())) {
                StringUtils2.setText(tv_name, "");
            } else {
                StringUtils2.setText(tv_name, bean.getPraiseName());
            }
            StringUtils2.setText(tv_date, bean.getPraiseTimeInfo());
            if (bean.getPraiseType() == 0) {
                // The badge is made visible first, then hidden again if the level is empty. This
                // resets recycled rows, so only customers with a level show it.
                vipLevel.setVisibility(View.VISIBLE);
                if (StringUtils2.isEmpty(bean.getVipLevel())) {
                    vipLevel.setVisibility(View.GONE);
                } else {
                    vipLevel.setText(bean.getVipLevel() + "");
                }
                praiseGuiderTv.setVisibility(View.GONE);
                ivCustom.setVisibility(View.VISIBLE);
            } else {
                // Non-customer entries hide the badge and the customer icon and show the guider
                // alias label.
                vipLevel.setVisibility(View.GONE);
                praiseGuiderTv.setVisibility(View.VISIBLE);
                praiseGuiderTv.setText(AppSettings.getGuiderAlias(this));
                ivCustom.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean dropRefresh) {
        // Stored before the request so the callback can pass it along with the matching response.
        isFirstLoading = dropRefresh;
        // The page size is fixed at 20, and indexPage comes from the base class.
        ApiClient.getInstance().getDynamicPraiseList(AppSettings.guider.getGuiderId(), DynamicId, indexPage, 20,
                callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending ApiClient requests registered for this activity.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onResume(this);
        // Reloads the guider if it is missing, because onDataPrepare reads its id for every
        // request.
        if (AppSettings.guider == null) {
            AppSettings.loadGuider(this);
        }
    }
}
