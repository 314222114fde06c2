/*
 * Hosts the live-show screen: a title bar, two tabs that swap a task fragment and a history
 * fragment into R.id.live_show_content, and a right-hand button that opens
 * LiveShowExpiredHistoryActivity. It is registered with the default EventBus from onCreate to
 * onDestroy. When a LiveTaskBean is posted, it fetches share info for that live show and opens the
 * share panel on the main thread. Both fragments are created once in initView and reused on every
 * tab switch, with the task fragment shown first. setTaskNum lets other code put a count in the
 * task tab's label.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.ShareConfig;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;

import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareCommissionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveShowTaskActivity extends BaseActivity implements View.OnClickListener {
    private TextView liveShowTaskTv, liveShowHistoryTv;
    private View liveShowHistoryTabV, liveShowTaskTabV;
    /**
     * True until the first onResume, which only flips it to false; every later resume calls
     * initData.
     */
    private boolean ifFirstIn = true;
    private FragmentManager fm;
    private LiveShowTaskFragment taskFragment;
    private LiveShowHistoryFragment historyFragment;
    private FrameLayout contentLayout;
    private boolean isDrawDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_liveshow_listview, R.layout.title_default);
        // Registering here is paired with unregistering in onDestroy, so shareEvent receives posts
        // only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume after creation sets ifFirstIn to false and skips initData;
        // coming back from another screen resumes again and calls initData.
        if (ifFirstIn) {
            ifFirstIn = !ifFirstIn;
        } else {
            initData();

        }
    }


    @Override
    public void initView() {
        super.initView();
        initTitle();
        liveShowTaskTv = (TextView) findViewById(R.id.tv_live_show_task);
        liveShowTaskTabV = findViewById(R.id.v_live_show_task);
        liveShowHistoryTv = (TextView) findViewById(R.id.tv_live_show_history);
        liveShowHistoryTabV = findViewById(R.id.v_live_show_history);
        fm = getSupportFragmentManager();
        liveShowTaskTv.setOnClickListener(this);
        liveShowHistoryTv.setOnClickListener(this);
        // The two instances are built once here; turnFragment swaps these same objects, so a tab
        // switch never creates a new fragment.
        historyFragment = new LiveShowHistoryFragment();
        taskFragment = new LiveShowTaskFragment();
        // Puts the task fragment in the content container as the initial tab.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.live_show_content, taskFragment);
        fragmentTransaction.commit();
        contentLayout = (FrameLayout) findViewById(R.id.live_show_content);


    }


    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView contentTv = (TextView) findViewById(R.id.tv_title);
        contentTv.setText("直播");
        TextView rightTv = (TextView) findViewById(R.id.tv_rightBtn);
        rightTv.setText("已作废");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
    }

    /**
     * Runs on the main thread because it ends by opening the share UI; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(final LiveTaskBean liveTaskBean) {
        if (liveTaskBean != null) {
            // Requests share details for the posted live show for the current guider. The
            // response, not the posted bean, supplies the title, summary, picture and link.
            ApiClient.getInstance().getLiveShareInfo(AppSettings.guider.getGuiderId(), liveTaskBean.getLiveId(), new ApiCallback(this, false, false) {
                @Override
                public void onResult(ApiResponse response) throws Exception {
                    JsonParser parser = new JsonParser();
                    // An empty data payload opens no share panel, and onError is empty, so a
                    // failed request shows nothing from this method.
                    if (!StringUtils2.isEmpty(response.getData())) {
                        LiveTaskBean liveBean = parser.fromJson(response.getData(), LiveTaskBean.class);
                        ShareContent shareContentEntity = new ShareContent();
                        shareContentEntity.setTitle(liveBean.getShareTitle());
                        shareContentEntity.setContent(liveBean.getShareSummary());
                        shareContentEntity.setImageUrl(liveBean.getLivePicUrl());
                        shareContentEntity.setUrl(liveBean.getShareUrl());
                        ShareCommissionView shareCommission = new ShareCommissionView(LiveShowTaskActivity.this);
                        shareCommission.setIcon(LiveShowTaskActivity.this.getResources().getDrawable(R.drawable.ic_accept));
                        GoodsShareHelper.shareWithPlatforms(LiveShowTaskActivity.this, shareContentEntity, ShareConfig.getPlatforms(4), shareCommission, null);
                    }
                }

                @Override
                public void onError(int statusCode) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click recolours both labels and flips both indicator views, so exactly one tab
        // is highlighted before its fragment is swapped in.
        switch (v.getId()) {
            case R.id.tv_live_show_task:
                liveShowTaskTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                liveShowHistoryTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                liveShowTaskTabV.setVisibility(View.VISIBLE);
                liveShowHistoryTabV.setVisibility(View.INVISIBLE);
                turnFragment(true);

                break;
            case R.id.tv_live_show_history:
                liveShowTaskTv.setTextColor(getResources().getColor(R.color.dark_text_color));
                liveShowHistoryTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                liveShowTaskTabV.setVisibility(View.INVISIBLE);
                liveShowHistoryTabV.setVisibility(View.VISIBLE);
                turnFragment(false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                startActivity(new Intent(this, LiveShowExpiredHistoryActivity.class), false);

                break;
            default:
                break;
        }
    }

    /**
     * 切换fragment
     */
    private void turnFragment(boolean isTask) {
        // replace removes whatever fragment is in the container before adding the chosen one.
        // Tapping the tab already shown still runs a replace with the same fragment.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isTask) {
            fragmentTransaction.replace(R.id.live_show_content, taskFragment);
        } else {
            fragmentTransaction.replace(R.id.live_show_content, historyFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * The label is the task-tab prefix followed by the count in parentheses; for example "5" ends
     * the label with "(5)". No count is validated, so null shows as "(null)".
     */
    public void setTaskNum(String counts) {
        liveShowTaskTv.setText("直播任务(" + counts + ")");
    }
}
