/*
 * Lists a guider's live tasks in a pull-to-refresh list under two headings: tasks awaiting
 * confirmation (status 1) and tasks awaiting launch (status 2). onDataPrepare asks the API for a
 * page of 20 tasks. The shared callback groups that page into one display bean per status, gives
 * launch tasks any cached calendar reminder id, and passes the groups to executeOnLoadDataSuccess;
 * the adapter's addData merges each page into the groups already shown. The adapter flattens the
 * groups into rows, each group opening with a header row, and getCount, getItem and
 * getItemViewType must agree on that layout. Launch rows can toggle a reminder, open details or
 * start streaming, while confirmation rows open the accept screen when clicked.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowNotifyBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowTaskRespose;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskDisplayBean;
import app.valrelin.a15852.model.modelWork.liveShow.CalendarReminderHelper;
import app.valrelin.a15852.presenter.liveShow.LiveShowStreamingPresenter;

import com.alibaba.fastjson.JSONException;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LiveShowTaskFragment extends BaseAbsFragment<PullToRefreshListView> {

    /**
     * Row types returned by getItemViewType. There are three of them, matching getViewTypeCount,
     * so the list only hands a recycled view back to a row of the same type.
     */
    public static final int TYPE_CATEGORY_ITEM = 0;
    public static final int TYPE_FOR_CONFIRMATION = 1;
    public static final int TYPE_FOR_LAUNCH = 2;

    private ListView mList;
    private MyListAdapter mAdapter;

    /**
     * Stays true until the first onResume, so only later resumes, such as returning from another
     * screen, call initData.
     */
    private boolean ifFirstIn = true;
    /**
     * Records whether the pending request is a pull-down refresh, because the shared callback
     * needs that once the reply arrives.
     */
    private boolean isDrawDown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_liveshow_listview, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        mList = pullToRefreshAdapterViewBase.getRefreshableView();
        mAdapter = new MyListAdapter(getActivity());
        // Clicks on rows are handled in onItemClick below.
        mList.setOnItemClickListener(this);
        initAdapter(mAdapter);
        setFooterViewBgColor(R.color.background_color);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // Requests page indexPage, 20 tasks long, for the logged-in guider; mStandardCallback
        // handles the reply.
        ApiClient.getInstance().getLiveTaskList(AppSettings.guider.getGuiderId(), indexPage, 20, mStandardCallback);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Every later resume reloads the list so that
        // changes made on other screens show up.
        if (ifFirstIn) {
            ifFirstIn = !ifFirstIn;
        } else {
            initData();
        }
    }

    /**
     * 网络请求
     */
    ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse apiResponse) throws JSONException {
            // A failed call or empty data only stops the refresh indicator and leaves the list as
            // it is.
            if (!apiResponse.isSuccess() || StringUtils2.isEmpty(apiResponse.getData())) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
                return;
            }
            LiveShowTaskRespose response = new JsonParser<LiveShowTaskRespose>().parse(apiResponse.getData(), LiveShowTaskRespose.class);
            // Only a pull-down refresh sends the total live count to the host screen, and the host
            // must be a LiveShowTaskActivity for this cast to work.
            if (isDrawDown && !StringUtils2.isEmpty(response.getTotalLiveNum())) {
                ((LiveShowTaskActivity) getActivity()).setTaskNum(response.getTotalLiveNum());
            }

            List<LiveTaskBean> mLiveTaskList = response.getLiveTaskList();
            LiveTaskDisplayBean confirmationTasks = null, launchTasks = null;
            List<LiveTaskDisplayBean> categoryList = new ArrayList<>();

            // Groups the page by status. The first task of each status creates a display bean
            // around a placeholder bean that carries only that status, which identifies the group
            // (addData compares it through getmCategoryName). Tasks with any other status are
            // dropped.
            for (LiveTaskBean bean : mLiveTaskList) {
                switch (bean.getLiveTaskStatus()) {
                    case 1:
                        if (confirmationTasks == null) {
                            LiveTaskBean bean1 = new LiveTaskBean();
                            bean1.setLiveTaskStatus(1);
                            confirmationTasks = new LiveTaskDisplayBean(bean1);
                            confirmationTasks.addItem(bean);

                        } else {
                            confirmationTasks.addItem(bean);
                        }
                        break;
                    case 2:
                        // Launch tasks take the calendar event id stored when their reminder was
                        // set. -1 marks that no reminder is stored, and the remind listener skips
                        // calendar removal for it.
                        LiveShowNotifyBean notifyBean = DataCache.getInstance(getActivity()).getNotify(bean.getLiveId());
                        if (notifyBean != null) {
                            bean.setCalID(notifyBean.getCalendarId());
                        } else {
                            bean.setCalID(-1);
                        }

                        if (launchTasks == null) {
                            LiveTaskBean b = new LiveTaskBean();
                            b.setLiveTaskStatus(2);
                            launchTasks = new LiveTaskDisplayBean(b);
                            launchTasks.addItem(bean);
                        } else {
                            launchTasks.addItem(bean);
                        }
                        break;
                }
            }
            // Within a page the confirmation group always comes before the launch group, whatever
            // order the tasks arrive in.
            if (null != confirmationTasks) {
                categoryList.add(confirmationTasks);
            }

            if (null != launchTasks) {
                categoryList.add(launchTasks);
            }

            executeOnLoadDataSuccess(categoryList, response.getTotal(), isDrawDown);
        }

        @Override
        public void onError(int errorCode) {
            // Errors also stop the refresh indicator, then show a generic error toast.
            pullToRefreshAdapterViewBase.onRefreshComplete();
            ToastUtil.showError(getActivity());
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter positions here, hence position - 1; for example,
        // list position 3 reads adapter row 2. Position 1 maps to adapter row 0, which is always a
        // group header, so the check starts above it. Only confirmation tasks respond to a click;
        // launch rows use their own buttons.
        if (position > 1 && position <= adapter.getCount()) {
            LiveTaskBean bean = (LiveTaskBean) adapter.getItem(position - 1);
            if (bean.getLiveTaskStatus() == 1) {
                Intent intent = new Intent(getActivity(), AcceptLiveTaskActivity.class);
                intent.putExtra("liveId", bean.getLiveId());
                startActivity(intent, false);
            }
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }


    /**
     * Holds a list of groups in datas and presents them as one flat list. Each group adds
     * getItemCount rows, and the first of those rows is the group's header.
     */
    class MyListAdapter extends U1CityAdapter<LiveTaskDisplayBean> {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside the list fall back to the header type.
            if (datas == null || position < 0 || position > getCount()) {
                return TYPE_CATEGORY_ITEM;
            }

            // 当前项是否是第一条数据
            int preItemCount = 0;
            // First pass: a position equal to the running start offset of a group is that group's
            // header. For example, groups of 3 and 4 rows start at 0 and 3, so positions 0 and 3
            // are headers.
            for (LiveTaskDisplayBean bean : datas) {
                int categoryItemCount = bean.getItemCount();
                if (position - preItemCount == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                preItemCount = preItemCount + categoryItemCount;
            }

            // 当前项是否是item数据
            int categoryPosition = 0;
            // Second pass: subtracts each group's row count until the position falls inside a
            // group, leaving the offset within it. With groups of 3 and 4 rows, position 5 fails 5
            // < 3, becomes 2, and lands in the second group at offset 2.
            for (int i = 0; i <= datas.size(); i++) {
                int categoryItemCount = datas.get(i).getItemCount();
                if (position < categoryItemCount) {
                    categoryPosition = i;
                    break;
                } else {
                    position = position - categoryItemCount;//计算position在获取到的i项所次的第几项
                }
            }
            // The task's status picks the row type; any other status gets 0, the header type.
            switch (datas.get(categoryPosition).getItem(position).getLiveTaskStatus()) {
                case 1:
                    return TYPE_FOR_CONFIRMATION;
                case 2:
                    return TYPE_FOR_LAUNCH;
            }
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows cannot be clicked or selected. areAllItemsEnabled returns false so that
            // the list asks this method row by row.
            return getItemViewType(position) != TYPE_CATEGORY_ITEM;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            // The total row count is the sum of each group's getItemCount, so with no data the
            // list is empty.
            int count = 0;
            if (datas != null) {
                for (LiveTaskDisplayBean bean : datas) {
                    count += bean.getItemCount();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            if (datas == null || position < 0 || position > getCount()) {
                return null;
            }

            // 通过位置找到位于哪一个类别中,根据类别获取到类别中数据
            int preItemCount = 0;
            // Walks the groups, subtracting the rows of each group already passed, and returns the
            // entry at the offset inside the matching group. With groups of 3 and 4 rows, position
            // 4 gives the second group's entry 1. Offset 0 is the group's header entry, and
            // getView reads its status.
            for (LiveTaskDisplayBean bean : datas) {

                int categoryItemCount = bean.getItemCount();
                // 位于类别中
                int p = position - preItemCount;
                if (p < categoryItemCount) {
                    return bean.getItem(p);
                }
                // 下个类别
                preItemCount += categoryItemCount;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row type, headers included, reads its LiveTaskBean from getItem.
            final LiveTaskBean task = (LiveTaskBean) getItem(position);
            // Because three view types are declared, convertView is either null or already
            // inflated with this type's layout.
            switch (getItemViewType(position)) {
                case TYPE_CATEGORY_ITEM:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_category, null);
                    }
                    TextView tv_live_task_category_name = (TextView) convertView.findViewById(R.id.tv_live_task_category_name);
                    LinearLayout llyt_device = (LinearLayout) convertView.findViewById(R.id.llyt_device);

                    // The header bean's status picks the title, and only the launch group shows
                    // its device area.
                    String titleName = "";
                    int taskType = task.getLiveTaskStatus();

                    if (taskType == 1) {
                        titleName = "待确认任务";
                        llyt_device.setVisibility(View.GONE);
                    } else if (taskType == 2) {
                        titleName = "待开播任务";
                        llyt_device.setVisibility(View.VISIBLE);
                    }

                    StringUtils2.setText(tv_live_task_category_name, titleName);
                    break;
                case TYPE_FOR_CONFIRMATION:
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_confirmation, null);
                    }

                    TextView tv_live_confir_start_time = (TextView) convertView.findViewById(R.id.tv_live_confir_start_time);
                    TextView tv_live_confir_text = (TextView) convertView.findViewById(R.id.tv_live_confir_text);
                    ImageView iv_live_confir_pic = (ImageView) convertView.findViewById(R.id.iv_live_confir_pic);

                    // Start times arrive as yyyy-MM-dd HH:mm and are shown as month, day and time.
                    StringUtils2.setText(tv_live_confir_start_time, StringUtils2.formatDate(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
                    StringUtils2.setText(tv_live_confir_text, task.getLiveTitle());
                    break;
                case TYPE_FOR_LAUNCH:
                    // Launch rows keep their child views in a ViewHolder2 stored as the view's
                    // tag, so recycled rows skip the findViewById calls.
                    ViewHolder2 viewHolder2 = null;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_live_task_launch, null);

                        viewHolder2 = new ViewHolder2();
                        viewHolder2.titleTv = (TextView) convertView.findViewById(R.id.tv_live_launch_title);
                        viewHolder2.startBtnTv = (TextView) convertView.findViewById(R.id.tv_live_launch_start);
                        viewHolder2.startTimeLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_start_time);
                        viewHolder2.beginTimeTv = (TextView) convertView.findViewById(R.id.tv_live_launch_begin_time);
                        viewHolder2.picView = (ImageView) convertView.findViewById(R.id.iv_live_launch_pic);
                        viewHolder2.remindIcon = (ImageView) convertView.findViewById(R.id.iv_live_task_is_open_remind);
                        viewHolder2.remindLayout = (LinearLayout) convertView.findViewById(R.id.llyt_live_launch_remind);

                        convertView.setTag(viewHolder2);
                    } else {
                        viewHolder2 = (ViewHolder2) convertView.getTag();
                    }

                    StringUtils2.setText(viewHolder2.titleTv, task.getLiveTitle());
                    String currentDateTimeString = StringUtils2.formatDate(task.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
                    StringUtils2.setText(viewHolder2.beginTimeTv, currentDateTimeString);
                    ImageLoader.getInstance().display(task.getLivePicUrl(), viewHolder2.picView);

                    // Any non-zero flag means the stream can start now, so the start button
                    // replaces the reminder area; otherwise the reminder area shows instead.
                    boolean isTimeToLive = task.getIsTimeToLive() == 0 ? false : true;
                    if (isTimeToLive) {
                        viewHolder2.remindLayout.setVisibility(View.GONE);
                        viewHolder2.startBtnTv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder2.remindLayout.setVisibility(View.VISIBLE);
                        viewHolder2.startBtnTv.setVisibility(View.GONE);
                    }

                    // The icon mirrors the reminder flag: 0 is off and 1 is on.
                    int isOpenRemind = task.getIsOpenRemind();
                    if (isOpenRemind == 0) {
                        viewHolder2.remindIcon.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                    } else if (isOpenRemind == 1) {
                        viewHolder2.remindIcon.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                    }

                    // Listeners are set again on every bind because a recycled row may now show a
                    // different task. Each listener captures this row's task.
                    viewHolder2.remindIcon.setOnClickListener(new RemindClickListener(task));
                    viewHolder2.startTimeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LiveShowTaskDetailActivity.class);
                            intent.putExtra("liveId", task.getLiveId());
                            startActivity(intent, false);
                        }
                    });
                    viewHolder2.startBtnTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //开始直播
                            LiveShowStreamingPresenter presenter = new LiveShowStreamingPresenter(getActivity());
                            // The start button passes the live id, as text, to a new streaming
                            // presenter.
                            presenter.startLive(String.valueOf(task.getLiveId()));

                        }
                    });
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * Toggles the reminder for one task. It asks the server to switch the flag, and only after
         * a successful reply updates the icon, the task's flag and the device calendar; an error
         * reply changes nothing.
         */
        private class RemindClickListener implements View.OnClickListener {
            private LiveTaskBean task;

            public RemindClickListener(LiveTaskBean task) {
                this.task = task;
            }

            @Override
            public void onClick(final View view) {
                switch (view.getId()) {
                    case R.id.iv_live_task_is_open_remind:
                        //切换直播提醒
                        int isOpenRemind = task.getIsOpenRemind();
                        if (isOpenRemind == 0) {

                            // Turning on: after the server agrees, a calendar event is added and
                            // its id stored on the task, so that turning the reminder off later
                            // can delete the event.
                            ApiClient.getInstance().setLiveRemind(AppSettings.guider.getGuiderId(), task.getLiveId(), 1,
                                    new ApiCallback(LiveShowTaskFragment.this, true) {
                                        @Override
                                        public void onResult(ApiResponse apiResponse) throws Exception {
                                            if (apiResponse.isSuccess()) {
                                                view.setBackgroundResource(R.drawable.ic_live_task_open_notify);
                                                int calId = CalendarReminderHelper.addLiveReminder(getContext(), task);
                                                task.setIsOpenRemind(1);
                                                task.setCalID(calId);
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode) {

                                        }
                                    }.attachView(view));
                        } else if (isOpenRemind == 1) {

                            // Turning off: the cached notify entry and the calendar event are
                            // removed only when the task holds a real calendar id, not the -1
                            // marker.
                            ApiClient.getInstance().setLiveRemind(AppSettings.guider.getGuiderId(), task.getLiveId(), 0,
                                    new ApiCallback(getActivity(), true) {
                                        @Override
                                        public void onResult(ApiResponse apiResponse) throws Exception {
                                            if (apiResponse.isSuccess()) {
                                                view.setBackgroundResource(R.drawable.ic_live_task_close_notify);
                                                if (task.getCalID() != -1) {
                                                    DataCache.getInstance(getContext()).deleteNotify(task.getLiveId());
                                                    CalendarReminderHelper.removeLiveReminder(getContext(), task.getCalID());
                                                }
                                                task.setIsOpenRemind(0);
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode) {

                                        }
                                    }.attachView(view));
                        }
                        // Redraws the list right after the request is sent; the icon itself
                        // changes in the callback, on the clicked view.
                        notifyDataSetChanged();
                        break;
                }

            }
        }

        private class ViewHolder2 {
            TextView titleTv;
            TextView beginTimeTv;
            TextView startBtnTv;
            ImageView picView;
            ImageView remindIcon;
            LinearLayout startTimeLayout;
            LinearLayout remindLayout;
            TextView categoryTv;
            ImageView extraImageView;
        }

        @Override
        public void addData(List<LiveTaskDisplayBean> mDatas) {
            if (datas.size() == 0) {
                datas.addAll(mDatas);
            } else {
                for (LiveTaskDisplayBean mBean : mDatas) {
                    boolean merged = false;
                    for (LiveTaskDisplayBean bean : datas) {
                        if (mBean.getmCategoryName().getLiveTaskStatus() == bean.getmCategoryName().getLiveTaskStatus()) {
                            bean.addAllItem(mBean.getTaskResponses());
                            merged = true;
                        }
                    }
                    if (!merged) {
                        datas.add(mBean);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

}
