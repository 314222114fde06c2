/*
 * Shows the current guide's past live tasks from getLiveHistoryList in a pull-to-refresh list with
 * a back button. The base class drives paging: onDataPrepare asks the API for the page in
 * indexPage and hands the parsed tasks and total to executeOnLoadDataSuccess. onGetView renders
 * each task as a row with its title, start time and a status icon. Tapping a row opens
 * LiveShowTaskDetailActivity for that task's live id.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowHistoryResponse;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class LiveShowExpiredHistoryActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener{

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_simple_listview, R.layout.title_default);
    }


    @Override
    public void initView()
    {
        super.initView();
        initTitle();
        initAdapter();
        setFooterViewBgColor(R.color.background_color);
    }


    private void initTitle()
    {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("已作废的直播任务");
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh)
    {
        // indexPage comes from the base class, and isRefresh is passed through so the base class
        // can tell a refresh from a further page.
        ApiClient.getInstance().getLiveHistoryList(AppSettings.guider.getGuiderId(), indexPage, 20, 1, new ApiCallback(this)
        {
            @Override
            public void onResult(ApiResponse response)
            {
                // A failed response or empty data leaves the list as it is and is reported as an error.
                if (response.isSuccess() && !StringUtils2.isEmpty(response.getData()))
                {
                    LiveShowHistoryResponse histroyResponse = new JsonParser<LiveShowHistoryResponse>().fromJson(response.getData(), LiveShowHistoryResponse.class);
                    // A body that does not parse yields null and is reported as an error.
                    if (histroyResponse != null)
                    {
                        List<LiveTaskBean> liveList = histroyResponse.getLiveList();
                        int total = histroyResponse.getTotal();
                        executeOnLoadDataSuccess(liveList,total,isRefresh);
                        return;
                    }
                }
                ToastUtil.showError(LiveShowExpiredHistoryActivity.this);
                // executeOnLoadDataSuccess is not reached on this path, so the refresh indicator
                // is stopped here instead.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }

            @Override
            public void onError(int errorCode)
            {
                ToastUtil.showError(LiveShowExpiredHistoryActivity.this);
                // Network or server failures end the same way as a bad response: an error toast
                // and a stopped refresh.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        final LiveTaskBean task = (LiveTaskBean) adapter.getItem(position);
        View itemView = convertView;
        if (itemView == null) {
            // A recycled row is reused as it is; only a missing one is inflated.
            itemView = getLayoutInflater().inflate(R.layout.item_liveshow_expiredhistory, null);
        }
        ImageView statusImg = (ImageView) ViewHolder.get(itemView, R.id.iv_liveshow_expired_status_pic);
        TextView title = (TextView) ViewHolder.get(itemView, R.id.tv_liveshow_expired_title);
        TextView time = (TextView) ViewHolder.get(itemView, R.id.tv_liveshow_expired_starttime);
        LinearLayout item = (LinearLayout) ViewHolder.get(itemView, R.id.llyt_liveshow_expired_item);
        // A fresh listener is set on every bind, so a recycled row opens the task now at this
        // position rather than the one it showed before.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveShowExpiredHistoryActivity.this,LiveShowTaskDetailActivity.class);
                intent.putExtra("liveId", task.getLiveId());
                startActivity(intent,false);
            }
        });
        StringUtils2.setText(title,task.getLiveTitle());
        // The start time arrives as yyyy-MM-dd HH:mm and is shown in month-day form with hours and
        // minutes.
        StringUtils2.setText(time, StringUtils2.formatDate(task.getStartTime(),"yyyy-MM-dd HH:mm","MM月dd日 HH:mm"));
        // Only statuses 5 and 6 set an icon; for any other value the image is left unchanged.
        switch (task.getLiveStatus()) {
            case 5:
                statusImg.setImageResource(R.drawable.ic_jujue);
                break;
            case 6:
                statusImg.setImageResource(R.drawable.ic_yiguoqi);
                break;
            default:break;
        }

        return itemView;
    }

    @Override
    public void onClick(View v)
    {
        // The back button is the only click this listener handles.
        switch (v.getId())
        {
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }
}
