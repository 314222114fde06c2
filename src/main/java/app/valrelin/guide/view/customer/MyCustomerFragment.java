/*
 * Shows the logged-in guide's customers in a pull-to-refresh swipe list, with a header of shortcut
 * links and a search box above the rows. onDataPrepare asks ApiClient for 20 customers per page
 * with the current search text. The shared callback then saves the WeChat binding flag and the
 * not-logged-in count and passes the page to the base class. It also switches the footer between
 * an empty-state view and a count line. When some customers have not logged in, a marker bean with
 * isLogin -1 is inserted into the adapter's models, and the adapter draws it as a divider row. The
 * fields isDrawDown, isAdd, total and noLoginNum are shared between onDataPrepare, the callback
 * and the adapter. Sticky events, broadcasts and activity results each trigger a login check or a
 * reload.
 */
package app.valrelin.guide.view.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.event.RefreshEvent;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.SearchHistoryView;
import app.valrelin.guide.view.coupon.VouchersActivity;
import app.valrelin.a15852.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;
import app.valrelin.guide.view.customerDevelop.DownShareActivity;
import app.valrelin.guide.view.customerGroup.CustomerGroupActivity;
import app.valrelin.guide.view.message.CustomerNotificationsActivity;

import butterknife.ButterKnife;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshSwipeListView;
import com.u1city.module.swipemenulistview.SwipeMenu;
import com.u1city.module.swipemenulistview.SwipeMenuCreator;
import com.u1city.module.swipemenulistview.SwipeMenuItem;
import com.u1city.module.swipemenulistview.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerFragment extends BaseAbsFragment<PullToRefreshSwipeListView>
        implements View.OnClickListener {
    private final static String TAG = "MyCustomerFragment";
    private MyCustomerAdapter customerAdapter;
    private LayoutInflater inflater;
    private View headView;
    private SwipeMenuListView listView;
    /**
     * Cleared after the first normal row is bound, so only that one row delays its latest-message
     * lookup.
     */
    private Boolean isFirstIn = true;
    /**
     * Holds the parsed user id rather than a flag; zero makes initData force a login.
     */
    private int isLogin = 0;
    private ClearEditText search;
    private SearchHistoryView searchHisView;
    private View noMoreView;
    private TextView customerCountView;
    private ImageView inviteCustomerIv;
    private View borderView;
    /**
     * Last positive customer total from the server, reused for the footer text, the marker index
     * and the last-row check in getNormalView.
     */
    private int total;
    /**
     * Written by onDataPrepare and read by the callback, which uses it to tell a pull-down reload
     * from a next-page load.
     */
    private boolean isDrawDown;
    /**
     * Keyword sent with every list request; set by a search-history pick or read from the search
     * box on pull-down.
     */
    private String seachText;
    /**
     * Copied from each response and passed as the "haveWX" extra whenever DownShareActivity is
     * opened.
     */
    private int isBindWechatPulic;
    /**
     * Count of customers who have not logged in, from the last response; shown in the marker row
     * and used to place it.
     */
    private int noLoginNum = 0;
    /**
     * Keeps the marker from being inserted more than once into the same list; a pull-down response
     * clears it.
     */
    private boolean isAdd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for this instance when its view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, R.layout.fragment_my_customer, true, true);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(getActivity());
        this.inflater = LayoutInflater.from(this.getActivity());
        initTitle();
        initHeadView();
        initContent();
        searchHisView = (SearchHistoryView) findViewById(R.id.searchHisView);
        searchHisView.setHistoryData(2);
        searchHisView.bindEditText(search);
        // Picking a history entry replaces the keyword and requests the list again with first-page
        // semantics.
        searchHisView.setListener(new SearchHistoryView.Listener() {
            @Override
            public void search(String content) {
                seachText = content;
                getData(true);
            }
        });
        customerAdapter = new MyCustomerAdapter();
        initAdapter(customerAdapter);
    }

    /**
     * As a sticky subscriber, this also receives a CustomerInfoChangedEvent posted before
     * registration. Each new registration therefore reloads the first page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerInfoChangedEvent event) {
        getData(true);
    }

    private void initContent() {
        initAdapter();
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        // Only menus whose view type is 1, the adapter's NORMAL type, get the red detail button,
        // so marker rows have no swipe action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 1:
                        SwipeMenuItem detailItem = new SwipeMenuItem(getActivity());
                        detailItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                        detailItem.setWidth(DimensUtils.dpToPx(getActivity(), 94));
                        detailItem.setTitle("详细资料");
                        detailItem.setTitleSize(15);
                        detailItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(detailItem);
                        break;
                }

            }
        };
        listView.setMenuCreator(creator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The header added in initHeadView takes list position 0, so i - 1 is the model
                // index; the range check skips the header and any footer row.
                if (i - 1 >= 0 && i - 1 < getCount()) {

                    final CustomerBean customer = (CustomerBean) getModels().get(i - 1);
                    // Marker rows carry isLogin -1, so tapping them opens no chat.
                    if (customer != null && customer.getIsLogin() != -1) {
                        IMLoginHelper.openChat(customer, getActivity());
                    }
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only button the creator adds, the detail button.
                switch (index) {
                    case 0:
                        CustomerBean model = (CustomerBean) getModels().get(position);
                        if (model.getIsLogin() != -1) {
                            Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                            intent.putExtra("nickName", model.getNickName());
                            intent.putExtra("customerId", Integer.valueOf(model.getCustomerId()));
                            startActivity(intent);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initHeadView() {
        // Added as a list header, so it scrolls with the rows and shifts every row's list position
        // by one.
        headView = inflater.inflate(R.layout.head_my_customer, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
        headView.findViewById(R.id.fragment_my_customer_customer_coupon_ll).setOnClickListener(this);
        headView.findViewById(R.id.fragment_my_customer_customer_feature_ll).setOnClickListener(this);
        headView.findViewById(R.id.fragment_my_customer_customer_group_ll).setOnClickListener(this);
        search = (ClearEditText) headView.findViewById(R.id.et_search);
        borderView = headView.findViewById(R.id.fragment_my_customer_border_view);
        // Tapping the box opens a separate search screen instead of editing here; this header box
        // only receives text from history picks and is cleared after a result.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("我的顾客");
        textView.setTextSize(20);
        findViewById(R.id.ibt_back).setVisibility(View.GONE);
        // 分享
        inviteCustomerIv = (ImageView) findViewById(R.id.iv_share);
        inviteCustomerIv.setVisibility(View.VISIBLE);
        inviteCustomerIv.setImageResource(R.drawable.invite_customer);
        inviteCustomerIv.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // A missing or non-numeric stored id leaves isLogin at zero, which forces the login flow.
        isLogin = NumberParser.parseInt(AppPrefs.getUserId(getActivity()));
        if (isLogin == 0) {
            IMLoginHelper.forceLogin(getActivity());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both actions are handled in onReceiveBroadCast: one only redraws rows, the other repeats
        // the login check.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_DRAWER");
        intentFilter.addAction("REFRESH_IM_PUSH");
        setIntentFilter(intentFilter);
    }

    private void setNoMoreView() {
        // A fresh footer is built on every non-empty response; the callback fills
        // customerCountView right after this returns.
        noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.list_nodata, null);
        setFooter(noMoreView);

        setFooterLlBgColor(R.color.background_color);
        customerCountView = (TextView) noMoreView.findViewById(R.id.textView1);
        customerCountView.setText("");
        noMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onRefresh() {

        // Only repeats the login check in initData; it issues no list request itself.
        this.initData();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are drawn by MyCustomerAdapter.getView, not by this hook.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(getActivity());
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Request code 1 matches the case in onActivityResult, so an OK result from this
                // screen reloads the list.
                startActivityForResult(new Intent(getActivity(),
                        CustomerNotificationsActivity.class), 1, false);
                RefreshEvent refreshEvent = new RefreshEvent();
                refreshEvent.setNeedRefresh(true);
                EventBus.getDefault().post(refreshEvent);
                break;
            case R.id.iv_share:
                startActivity(new Intent(getActivity(),
                        DownShareActivity.class).putExtra("haveWX", isBindWechatPulic), false);
                break;
            // This button exists only in the empty-state footer built by setNoneDataView.
            case R.id.btn_goto:
                //友盟统计 - 我的顾客——我要邀约顾客
                MobclickAgent.onEvent(getActivity(), "MyCustomersInviteCustomerEvent");
                startActivity(new Intent(getActivity(),
                        DownShareActivity.class).putExtra("haveWX", isBindWechatPulic), false);
                break;
            case R.id.fragment_my_customer_customer_group_ll:
                //友盟统计 - 我的顾客——分组管理
                MobclickAgent.onEvent(getActivity(), "MyCustomersGroupEvent");
                startActivity(new Intent(getActivity(), CustomerGroupActivity.class), false);
                break;
            case R.id.fragment_my_customer_customer_feature_ll:
                //友盟统计 - 我的顾客——顾客特征分析
                MobclickAgent.onEvent(getActivity(), "MyCustomersCustomerCharacteristicsEvent");
                startActivity(new Intent(getActivity(), NewCustomerFeatureAnalysisActivity.class), false);
                break;
            case R.id.fragment_my_customer_customer_coupon_ll:
                //友盟统计 - 我的顾客——发优惠券
                MobclickAgent.onEvent(getActivity(), "MyCustomersSendCouponsEvent");
                startActivity(new Intent(getActivity(), VouchersActivity.class), false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Request code 1 comes from the notification screen and the portrait click; an OK
                // result clears the search box and reloads from the first page.
                if (resultCode == getActivity().RESULT_OK) {
                    search.setText("");
                    getData(true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks a layout from each bean's isLogin: -1 gives the not-logged-in marker row, any other
     * value a normal customer row.
     */
    class MyCustomerAdapter extends U1CityAdapter<CustomerBean> {
        private final static int NORMAL = 1;
        private final static int NOLOGIN = -1;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            switch (getItemViewType(i)) {
                case NORMAL:
                    view = getNormalView(i, view, viewGroup);
                    break;
                case NOLOGIN:
                    view = getNoLoginView(view, viewGroup);
                    break;

            }
            return view;
        }

        private View getNoLoginView(View view, ViewGroup viewGroup) {
            if (view == null) {
                // Only marker rows use this view type, so a recycled view already has the marker
                // layout.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer_nologin, null);
            }
            TextView tips = (TextView) ViewHolder.get(view, R.id.no_login_tips);
            // The count in the marker text is the noLoginNum from the latest response, not a count
            // of the rows below it.
            tips.setText(String.format("以下为未登录App会员(%s)", noLoginNum+""));
            tips.setVisibility(View.VISIBLE);
            return view;
        }

        private View getNormalView(int i, View view, ViewGroup viewGroup) {
            final CustomerBean c = (CustomerBean) getItem(i);
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer, null);
            }
            ImageView iv = (ImageView) ViewHolder.get(view, R.id.iv_portrait);
            TextView nameView = (TextView) ViewHolder.get(view, R.id.tv_name);
            TextView timeView = (TextView) ViewHolder.get(view, R.id.tv_time);
            TextView lableView = (TextView) ViewHolder.get(view, R.id.tv_label);
            TextView noMorevView = (TextView) ViewHolder.get(view, R.id.textView);
            final TextView msgTag = (TextView) ViewHolder.get(view, R.id.tv_msg_tag);
            TextView noLableView = (TextView) ViewHolder.get(view, R.id.tv_no_label);
            final TextView messageView = (TextView) ViewHolder.get(view, R.id.tv_message);
            String headImageUrl = c.getPicUrl();
            if (!StringUtils2.isEmpty(headImageUrl)) {
                iv.setTag(R.id.imageid, headImageUrl);
            }
            ImageLoader.getInstance().displayImage(headImageUrl, R.drawable.img_default_customer, iv);
            // The displayed name comes from GuiderNameHelper.firstNonEmpty, given the remark,
            // customer name and nickname in that order.
            nameView.setText(GuiderNameHelper.firstNonEmpty(c.getRemark(), c.getCustomerName(), c.getNickName()));
            timeView.setText(formatTime(c.getLastMesTime()));
            // isFirstIn belongs to the fragment, not the row, so after the first bound row every
            // later row calls getMsg at once.
            if (isFirstIn) {
                // 首次加载时延迟5秒再显示最新消息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMsg(msgTag, messageView, c);
                    }
                }, 5000);
                isFirstIn = false;
            } else {
                getMsg(msgTag, messageView, c);
            }
            // Exactly one of the two label views is shown: the no-label text for a null or empty
            // tag list, otherwise the joined tag names.
            if (c.getTagList() == null || c.getTagList().size() == 0) {
                noLableView.setVisibility(View.VISIBLE);
                lableView.setVisibility(View.GONE);
            } else {
                lableView.setText(CustomerTagFormatter.joinTagNames(c.getTagList()));
                noLableView.setVisibility(View.GONE);
                lableView.setVisibility(View.VISIBLE);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", c.getNickName());
                    intent.putExtra("customerId", Integer.valueOf(c.getCustomerId()));
                    // Uses request code 1, so returning RESULT_OK from the detail screen clears
                    // the search and reloads.
                    startActivityForResult(intent, 1);
                }

            });
            // getMsg changes only the text of messageView, so the message stays hidden after this
            // line, including when the delayed lookup runs.
            messageView.setVisibility(View.GONE);
            // i is compared with the last index, which counts the marker row once it is in the list.
            noMorevView.setVisibility(i == Math.max(total, getModels().size()) - 1 ? View.GONE : View.VISIBLE);
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows are classified only by the isLogin field the callback sets on the marker; real
            // customers with isLogin -1 are drawn as markers too.
            return ((CustomerBean) getItem(position)).getIsLogin() == -1 ? NOLOGIN : NORMAL;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    private void getMsg(TextView tag, TextView message, CustomerBean customer) {
        // Hides the message tag view, then shows the latest IM content for the customer or a
        // default prompt to contact the new customer.
        tag.setVisibility(View.GONE);
        String latestContentByCustomer = IMLoginHelper.getLatestContentByCustomer(customer.getCustomerId());
        if (!StringUtils2.isEmpty(latestContentByCustomer)) {
            message.setText(latestContentByCustomer);
        } else {
            message.setText("新增顾客，试着联系下他吧");
        }
    }

    private String formatTime(String lastmesTimer) {
        String time = "";
        // Keeps characters 5-6 and 8-9, so a string shaped like yyyy-MM-dd... becomes MM-dd; null
        // or shorter than 10 characters gives an empty string.
        if (lastmesTimer != null && lastmesTimer.length() >= 10) {
            String month = lastmesTimer.substring(5, 7);
            String day = lastmesTimer.substring(8, 10);
            return month + "-" + day;
        }
        return time;
    }

    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onResult(ApiResponse response) throws Exception {
            // Steps run in order: stop loading, parse, save flags, hand the page to the base
            // class, then adjust footer and marker, because the marker index refers to models that
            // already hold the new page.
            stopLoading();
            CustomerListData customerListData = new CustomerListData(response);
            isBindWechatPulic = customerListData.getIsBindWechatPublic();
            noLoginNum = customerListData.getNoLoginNum();
            // A pull-down reload builds a fresh list, so clearing isAdd lets the marker be placed
            // again.
            if (isDrawDown) {
                isAdd = false;
            }
            customerListData.validate();
            executeOnLoadDataSuccess(customerListData.getCustomers(), customerListData.getTotal(), isDrawDown);
            // A total of zero or less shows the empty-state footer and hides both the border view
            // and the invite icon.
            if (customerListData.getTotal() <= 0) {
                borderView.setVisibility(View.GONE);
                inviteCustomerIv.setVisibility(View.GONE);
                setNoneDataView();
            } else {
                inviteCustomerIv.setVisibility(View.VISIBLE);
                setNoMoreView();
                borderView.setVisibility(View.VISIBLE);
                total = customerListData.getTotal();
                customerCountView.setText("你一共邀请了" + total + "名顾客");

                if (noLoginNum != 0) {
                    //行索引 == 数量, 顾客 > 行的顾客即在当前下标增加一个标识
                    int index = total - noLoginNum;//顾客角标
                    // !isAdd stops later pages from inserting a second marker while the same list
                    // is showing.
                    if (customerAdapter.getModels().size() >= index && !isAdd) {
                        isAdd = true;
                        CustomerBean customerBean = new CustomerBean();
                        customerBean.setIsLogin(-1);
                        customerAdapter.getModels().add(index, customerBean);
                    }
                }
            }
            // Redraws after any marker insertion, since the insertion goes straight into the
            // models list.
            customerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(int errorCode) {

            // On failure only the refresh indicator stops; the list, flags and footer keep their
            // previous state.
            pullToRefreshAdapterViewBase.onRefreshComplete();

        }
    };

    private void setNoneDataView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_my_customer, null);
        setFooter(emptyView);
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Sizes the empty view to fill the rest of the window. Example: visible frame 1800 px,
        // header 600 px, 105 dp = 315 px at 3x density gives 885 px. A header not yet laid out
        // counts as 0.
        int allHeight = rect.height() - headView.getHeight() -DimensUtils.dpToPx(getActivity(), 105);
        emptyView.getLayoutParams().height = allHeight;
        Logger.d(MyCustomerFragment.class.getSimpleName(), "displayFrame:" + rect.height() + " -- headView:" + headView.getHeight());
        TextView inviteView = (TextView) emptyView.findViewById(R.id.btn_goto);
        inviteView.setText("邀请顾客");
        // The button's id is btn_goto, so its tap logs the invite analytics event and opens
        // DownShareActivity.
        inviteView.setOnClickListener(this);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {

        this.isDrawDown = isDrawDown;
        // Requests 20 customers for the base class's current indexPage and the current keyword;
        // AppSettings.guider must already be set here.
        ApiClient.getInstance().getCustomerList(AppSettings.guider.getGuiderId(), indexPage, 20, seachText, 0, 0, callback);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two actions added in onAttach reach here, so the action is one of them.
        if (action.equals("ACTION_CLOSE_DRAWER")) {
            customerAdapter.notifyDataSetChanged();
        } else if (action.equals("REFRESH_IM_PUSH")) {
            initData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reads the search box before the base refresh so that the pull-down request uses the text
        // it currently shows.
        seachText = search.getText().toString();
        super.onPullDownToRefresh(refreshView);
    }
}
