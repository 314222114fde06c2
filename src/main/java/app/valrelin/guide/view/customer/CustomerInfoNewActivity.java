/*
 * Shows one customer's profile to a guide and sends the guide's edits back to the server: name and
 * level, spending, coupons, points, tags, remarks, blacklist state and store. initView reads
 * customerId from the intent and wires the click handlers, and initData sends two requests whose
 * callbacks fill the header and the tag flow layout; the loaded CustomerInfoBean is kept in a
 * field that the clicks, SMS, phone, chat and upgrade actions read. Editing a tag, a remark name
 * or the blacklist state sends an API call whose success callback posts a
 * CustomerInfoChangedEvent, which this activity receives to run initData again. A remark-refresh
 * broadcast reloads the page the same way, and scrolling fades the toolbar colour in.
 */
package app.valrelin.guide.view.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.PhoneCaller;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customer.CustomerInfoBean;
import app.valrelin.a15852.model.javabean.customer.NewCustomerTagBean;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.coupon.VouchersCustomerActivity;
import app.valrelin.a15852.view.customView.CommonTipDialog;
import app.valrelin.guide.view.order.CustExpenditureRecordActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.androidframe.customView.ObservableScrollView;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements the scroll listener so that onScrollChanged can fade the toolbar as the page scrolls.
 */
public class CustomerInfoNewActivity extends ValrelinBaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Mode flags for showInputDialog: they choose the dialog title and hint, and which request the
     * OK button sends.
     */
    public static final int EDIT_CUSTOMER_TAG = 0x1;
    public static final int EDIT_REMARK = 0x2;
    @Bind(R.id.tool_bar)
    RelativeLayout mToolBar;
    @Bind(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @Bind(R.id.customer_info_head_ll)
    LinearLayout mHeadLl;
    @Bind(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @Bind(R.id.card_voucher)
    LinearLayout mCardVoucher;
    @Bind(R.id.user_avatar)
    ImageView mUserAvatar;
    @Bind(R.id.gender)
    ImageView mGender;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_level)
    TextView mUserLevel;
    @Bind(R.id.customer_info_detail)
    TextView mCustomerInfoDetail;
    @Bind(R.id.month_consumption)
    TextView mMonthConsumption;
    @Bind(R.id.total_consumption)
    TextView mTotalConsumption;
    @Bind(R.id.total_order_num)
    TextView mTotalOrderNum;
    @Bind(R.id.voucher_num)
    TextView mVoucherNum;
    @Bind(R.id.integral_num)
    TextView mIntegralNum;
    @Bind(R.id.customer_integral)
    LinearLayout mCustomerIntegral;
    @Bind(R.id.last_login_time)
    TextView mLastLoginTime;
    @Bind(R.id.more)
    ImageView mMore;
    @Bind(R.id.customer_tag_flow_layout)
    TagFlowLayout mTagFlowLayout;
    @Bind(R.id.add_customer_tag_tips)
    RelativeLayout mAddCustomerTagTips;
    @Bind(R.id.remark_info_list_view)
    ExactlyListView mRemarkListView;
    @Bind(R.id.add_remark_info_tips)
    TextView mAddRemarkInfoTips;
    @Bind(R.id.black_list_iv)
    ImageView mBlackListIv;
    @Bind(R.id.to_remark_message)
    RelativeLayout mToRemarkMessageRl;
    @Bind(R.id.account_balance_ll)
    LinearLayout mAccountBalanceLl;
    @Bind(R.id.account_balance_tv)
    TextView mAccountBalanceTv;
    @Bind(R.id.tv_store_name)
    TextView storeNameTv;
    @Bind(R.id.user_black_vip)
    ImageView userBlackVip;
    /**
     * Replaced by a new popup on every tap of the more button; popupWindowDismiss reads it, so it
     * must have been shown at least once before that call.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created afresh by every showInputDialog call and dismissed by the tag and remark success
     * callbacks, so those callbacks close whichever dialog was opened last.
     */
    private AlertDialog mInputDialog;
    private TextView mBlacklistTv;
    /**
     * Set only from the isCommentBlack value of the loaded customer; it decides the popup label
     * and whether setBlacklist sends "0" or "1".
     */
    private boolean isBlacklist = false;
    /**
     * The customer's current tags from the last tag response; buildTagId joins their ids with a
     * newly created one.
     */
    private List<NewCustomerTagBean.Tag> mCustomerTagList;
    /**
     * Created on the first phone tap and reused for later calls.
     */
    private PhoneCaller phoneCenter;
    /**
     * From the customerId intent extra, defaulting to 0 when the extra is missing; it is sent with
     * every request and forwarded to each child screen.
     */
    private int customerId;
    /**
     * The current remark name: filled from the loaded customer, pre-filled into the remark dialog,
     * and overwritten with the typed text just before setRemark sends it.
     */
    private String remark;
    /**
     * Null until the first customer-info response arrives; the detail, expenditure-record, SMS,
     * phone, chat and upgrade handlers do nothing or stop early while it is null.
     */
    private CustomerInfoBean mCustomerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both actions are registered, but onReceiveBroadCast here reloads only for the remark
        // action; the other one reaches only the base class handler.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_CUSTOMER_INFO");
        filter.addAction("ACTION_REFRESH_REMARK_MESSAGE");
        setIntentFilter(filter);

        // Registered here and unregistered in onDestroy, so CustomerInfoChangedEvent reloads the
        // page for the activity's whole life.
        EventBus.getDefault().register(this);

        // The filter and the EventBus registration are set up before this base call, which
        // receives the layout resource for the page.
        super.onCreate(savedInstanceState, R.layout.activity_customer_info_new, 0);
    }

    /**
     * Runs on the main thread because initData's callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerInfoChangedEvent event) {
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before any use of the bound fields: mScrollView just below and the views that
        // bindEvent subscribes to.
        ButterKnife.bind(this);

        mScrollView.setScrollViewListener(this);

        Intent intent = getIntent();
        customerId = intent.getIntExtra("customerId", 0);

        // Wired once per view setup; every handler reads customerId or mCustomerInfoBean at click
        // time, so later reloads need no rewiring.
        bindEvent();

    }

    @Override
    public void initData() {
        // Sends the customer-info and tag requests independently; each callback fills its own part
        // of the page, so they may finish in either order. The guide id is passed as a string to
        // the info request and as its own type to the tag request.
        super.initData();
        // 获取顾客资料
        ApiClient.getService().fetchCustomerInfo(customerId, mStandardCallback,
                "" + AppSettings.guider.getGuiderId());

        loadCustomerTagData();
    }

    /**
     * 加载顾客标签数据
     */
    public void loadCustomerTagData() {
        ApiClient.getService().fetchCustomerTags(AppSettings.guider.getGuiderId(), customerId,
                (ResponseCallback) mTagStandardCallback);
    }

    /**
     * 处理已有标签信息
     *
     * @param newCustomerTagBean
     */
    private void setTagListData(NewCustomerTagBean newCustomerTagBean) {
        if (newCustomerTagBean == null) {
            return;
        }
        // Saved before the empty check, so buildTagId later sees exactly the tags shown here,
        // including an empty or null list.
        mCustomerTagList = newCustomerTagBean.getHasTagList();
        // An empty or missing tag list shows the add-tag tip instead of the flow layout.
        if (newCustomerTagBean.getHasTagList() != null && newCustomerTagBean.getHasTagList().size() > 0) {
            mAddCustomerTagTips.setVisibility(View.GONE);
            mTagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            mAddCustomerTagTips.setVisibility(View.VISIBLE);
            mTagFlowLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on every reload, so the flow layout always shows the latest
        // response.
        TagAdapter adapter = new TagAdapter<NewCustomerTagBean.Tag>(newCustomerTagBean.getHasTagList()) {
            @Override
            public View getView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                return getTagView(parent, position, tag);
            }

            public View getTagView(FlowLayout parent, int position, NewCustomerTagBean.Tag tag) {
                // Inflates with the flow layout as parent but without attaching, so the item's
                // layout params are read while the flow layout adds the view itself.
                View convertView = LayoutInflater.from(CustomerInfoNewActivity.this).inflate(R.layout.item_customer_tag, mTagFlowLayout, false);
                TextView textView = (TextView) convertView.findViewById(R.id.tag_name);
                textView.setText(tag.getTagName());
                return convertView;
            }
        };
        mTagFlowLayout.setAdapter(adapter);
    }

    private void setCustomerInfoData(CustomerInfoBean customerInfoBean) {
        // A null bean is ignored and the page keeps the previous values; a non-null bean becomes
        // mCustomerInfoBean before any field is shown.
        if (customerInfoBean != null) {
            mCustomerInfoBean = customerInfoBean;
            // 头像
            if (!StringUtils2.isEmpty(customerInfoBean.getPicUrl())) {
                ImageLoader.getInstance().display(customerInfoBean.getPicUrl(), R.drawable.img_default_customer, mUserAvatar);
            }
            // 顾客识别规则
            if (!StringUtils2.isEmpty(customerInfoBean.getRemark()) || !StringUtils2.isEmpty(customerInfoBean.getMobile())
                    || !StringUtils2.isEmpty(customerInfoBean.getNickName())) {
                remark = customerInfoBean.getRemark();
                // Reached when at least one of remark, mobile and nick name is non-empty;
                // getNickNameAndRemark chooses the text from them.
                mUserName.setText(getNickNameAndRemark(customerInfoBean.getNickName(), customerInfoBean.getMobile(),
                        customerInfoBean.getRemark()));
            }

            // 会员等级
            if (!StringUtils2.isEmpty(customerInfoBean.getSvipLabel())) {
                // A non-empty svip label shows the special VIP icon in place of the level text;
                // otherwise a level of "3" is shown as "Lv.3".
                mUserLevel.setVisibility(View.GONE);
                userBlackVip.setVisibility(View.VISIBLE);
            } else {
                if (!StringUtils2.isEmpty(customerInfoBean.getCurrentVIPLevel())) {
                    mUserLevel.setText("Lv." + customerInfoBean.getCurrentVIPLevel());
                    mUserLevel.setVisibility(View.VISIBLE);
                }
                userBlackVip.setVisibility(View.GONE);
            }
            // 本月消费
            if (!StringUtils2.isEmpty(customerInfoBean.getMconsumeptotal())) {
                mMonthConsumption.setText("¥" + customerInfoBean.getMconsumeptotal());
            }
            // 累计消费
            if (!StringUtils2.isEmpty(customerInfoBean.getConsumetotal())) {
                mTotalConsumption.setText("¥" + customerInfoBean.getConsumetotal());
            }
            // 累计订单数
            if (!StringUtils2.isEmpty(customerInfoBean.getOrdernum())) {
                mTotalOrderNum.setText(customerInfoBean.getOrdernum());
            }
            // 累计订单数
            if (!StringUtils2.isEmpty(customerInfoBean.getOrdernum())) {
                mTotalOrderNum.setText(customerInfoBean.getOrdernum());
            }
            // 最后登录时间，只显示日期部分
            if (!StringUtils2.isEmpty(customerInfoBean.getRecentLoginTime())) {
                // Keeps only the text before the first space, so a "date time" value shows just
                // the date part.
                mLastLoginTime.setText(customerInfoBean.getRecentLoginTime().split(" ")[0]);
            }
            // 顾客性别
            if (!StringUtils2.isEmpty(customerInfoBean.getSex())) {
                mGender.setVisibility(View.VISIBLE);
                // Sex "y" shows the men icon and "x" the women icon; any other non-empty value
                // leaves the icon visible with its previous image.
                if ("y".equals(customerInfoBean.getSex())) {
                    mGender.setImageResource(R.drawable.ic_men);
                } else if ("x".equals(customerInfoBean.getSex())) {
                    mGender.setImageResource(R.drawable.ic_women);
                }
            } else {
                mGender.setVisibility(View.GONE);
            }
            // 是否是黑名单
            if (!StringUtils2.isEmpty(customerInfoBean.getIsCommentBlack())) {
                // Only "1" marks the customer as blacklisted; an empty value leaves both the icon
                // and isBlacklist as they were.
                if (customerInfoBean.getIsCommentBlack().equals("1")) {
                    mBlackListIv.setVisibility(View.VISIBLE);
                    isBlacklist = true;
                } else {
                    mBlackListIv.setVisibility(View.GONE);
                    isBlacklist = false;
                }
            }
            // 卡券
            if (!StringUtils2.isEmpty(customerInfoBean.getTotalCouponNum())) {
                String strCoupon = "有" + customerInfoBean.getTotalCouponNum() + "张可用";
                mVoucherNum.setText(strCoupon);
            }
            if (!StringUtils2.isEmpty(customerInfoBean.getTotalPointNum())) {
                // Points are parsed as a double and truncated, so "12.8" is shown as 12.
                mIntegralNum.setText(String.valueOf(
                        (int) NumberParser.parseDouble(customerInfoBean.getTotalPointNum())));
            }

            // 处理remark
            mRemarkListView.setFocusable(false);
            // Without remarks the add-remark tip is shown instead of the list.
            if (!ListUtil.isEmpty(customerInfoBean.getCustomerRemarkList())) {
                mAddRemarkInfoTips.setVisibility(View.GONE);
                mRemarkListView.setVisibility(View.VISIBLE);
                mRemarkListView.setAdapter(new CommonAdapter<CustomerInfoBean.CustomerRemark>(this, R.layout.item_remark_info,
                        customerInfoBean.getCustomerRemarkList()) {
                    @Override
                    protected void convert(ViewHolder holder, CustomerInfoBean.CustomerRemark item, int position) {
                        holder.setText(R.id.remark_info_title, item.getCustomerRemark());
                        holder.setText(R.id.remark_info_time, item.getCustomerRemarkTime());
                        // Scrolls the outer scroll view back to the top each time a row is bound.
                        mScrollView.smoothScrollTo(0, 0);
                    }
                });
            } else {
                mAddRemarkInfoTips.setVisibility(View.VISIBLE);
                mRemarkListView.setVisibility(View.GONE);
            }

            // The link to the full remark list appears only when the total is above three, for
            // example "4" shows it and "3" hides it.
            if (!StringUtils2.isEmpty(customerInfoBean.getTotalCustomerRemark())
                    && NumberParser.parseInt(customerInfoBean.getTotalCustomerRemark()) > 3) {
                mToRemarkMessageRl.setVisibility(View.VISIBLE);
            } else {
                mToRemarkMessageRl.setVisibility(View.GONE);
            }

            // 账户余额
            if (!StringUtils2.isEmpty(customerInfoBean.getAccountAmount())) {
                mAccountBalanceTv.setText(customerInfoBean.getAccountAmount());
            }

            // The balance row is shown only when isOpenWallet is "1"; the amount text is set
            // separately above, whether or not the row is visible.
            if (!StringUtils2.isEmpty(customerInfoBean.getIsOpenWallet())
                    && customerInfoBean.getIsOpenWallet().equals("1")) {
                mAccountBalanceLl.setVisibility(View.VISIBLE);
            } else {
                mAccountBalanceLl.setVisibility(View.GONE);
            }

            // 门店名称
            StringUtils2.setText(storeNameTv, customerInfoBean.getStoreName());

            // 是否是服务导购，是服务导购才能打电话、发短信
            if (customerInfoBean.getIsServiceGuider()) {
                // SMS, phone and their two separator lines are shown only when the guide is this
                // customer's service guide.
                findViewById(R.id.sms).setVisibility(View.VISIBLE);
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                findViewById(R.id.line1).setVisibility(View.VISIBLE);
                findViewById(R.id.line2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.sms).setVisibility(View.GONE);
                findViewById(R.id.phone).setVisibility(View.GONE);
                findViewById(R.id.line1).setVisibility(View.GONE);
                findViewById(R.id.line2).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The toolbar keeps the same RGB colour throughout and only its alpha follows the scroll
        // offset, reaching full opacity at 100 pixels.
        if (y <= 0) {
            // 透明
            mToolBar.setBackgroundColor(Color.argb(0, 242, 93, 86));
            // 隐藏标题
            mToolBarTitle.setAlpha(0);
        } else if (y > 0 && y <= 100) {
            // 滚动渐变
            float scale = (float) y / 100;
            // Worked example: y = 50 gives scale 0.5 and alpha 127.5, which the cast below turns
            // into 127.
            float alpha = (255 * scale);
            mToolBar.setBackgroundColor(Color.argb((int) alpha, 242, 93, 86));
            mToolBarTitle.setAlpha(1);

        } else {
            // 不透明
            mToolBar.setBackgroundColor(Color.argb(255, 242, 93, 86));
            mToolBarTitle.setAlpha(1);
        }

    }

    /**
     * Every click stream passes only the first click in each one-second window, so a double tap
     * opens one screen instead of two.
     */
    public void bindEvent() {
        // 详细信息
        RxView.clicks(findViewById(R.id.customer_info_detail)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Nothing happens until the customer info has loaded, because the
                        // service-guide flag comes from the bean.
                        if (mCustomerInfoBean != null) {
                            Intent intent = new Intent();
                            intent.setClass(CustomerInfoNewActivity.this, CustomerInfoDetailActivity.class);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("isServiceGuider", mCustomerInfoBean.getIsServiceGuider());
                            startActivity(intent);
                        }
                    }
                });

        // 卡券
        RxView.clicks(findViewById(R.id.card_voucher)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(CustomerInfoNewActivity.this, VouchersCustomerActivity.class);
                        intent.putExtra("customerId", customerId);
                        // Opens the voucher list with list type 2 and this customer's id.
                        intent.putExtra("VOUCHER_LIST_TYPE", 2);
                        CustomerInfoNewActivity.this.startActivity(intent);
                    }
                });

        // 积分
        RxView.clicks(findViewById(R.id.customer_integral)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.setClass(CustomerInfoNewActivity.this, CustomerIntegralActivity.class);
                        intent.putExtra("customerId", customerId);
                        startActivity(intent);
                    }
                });

        // 账户余额明细
        RxView.clicks(mAccountBalanceLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ToastUtil.showToast(CustomerInfoNewActivity.this, "余额不能查看明细");
            }
        });

        // 返回
        RxView.clicks(findViewById(R.id.back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finishAnimation();
            }
        });

        // 顾客标签
        RxView.clicks(findViewById(R.id.customer_tag_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The tag row opens the new-tag input dialog, while to_tag and the add-tag tip
                // below open CustomerTagActivity.
                showInputDialog(EDIT_CUSTOMER_TAG);
            }
        });

        // 更多操作
        RxView.clicks(findViewById(R.id.more)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPopWindow();
            }
        });

        // IM聊天
        RxView.clicks(findViewById(R.id.im)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openIM();
            }
        });
        // 打开短信
        RxView.clicks(findViewById(R.id.sms)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openSms();
            }
        });
        // 页面打开打电话界面
        RxView.clicks(findViewById(R.id.phone)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openPhone();
            }
        });
        // 去标签
        RxView.clicks(findViewById(R.id.to_tag)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                startActivity(intent);
            }
        });
        // 添加顾客标签
        RxView.clicks(mAddCustomerTagTips).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, CustomerTagActivity.class);
                startActivity(intent);
            }
        });
        // 查看顾客备注
        RxView.clicks(mToRemarkMessageRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                startActivity(intent);
            }
        });
        // 查看顾客备注
        RxAdapterView.itemClicks((ExactlyListView) findViewById(R.id.remark_info_list_view))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            // Any row tap opens the full remark list; the tapped position is not used.
            @Override
            public void call(Integer integer) {
                Intent intent = new Intent();
                intent.putExtra("customerId", customerId);
                intent.setClass(CustomerInfoNewActivity.this, RemarkMessageActivity.class);
                startActivity(intent);
            }
        });
        // 添加顾客备注
        RxView.clicks(findViewById(R.id.add_remark_info_Rl)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                        intent.putExtra("customerId", customerId);
                        // Both add-remark entry points send remarkId "0" with the customer id.
                        intent.putExtra("remarkId", "0");
                        startActivity(intent, false);
                    }
                });

        // 备注
        RxView.clicks(findViewById(R.id.add_remark_info_tips)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent();
                        intent.setClass(CustomerInfoNewActivity.this, RemarkEditActivity.class);
                        intent.putExtra("customerId", customerId);
                        intent.putExtra("remarkId", "0");
                        startActivity(intent, false);
                    }
                });

        // 消费记录
        RxView.clicks(findViewById(R.id.customer_expenditure_record_ll)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Forwards the customer's identity fields from the loaded bean so the
                        // record screen can show them.
                        if (mCustomerInfoBean != null) {
                            Intent intent = new Intent(CustomerInfoNewActivity.this, CustExpenditureRecordActivity.class);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("nickName", mCustomerInfoBean.getNickName());
                            intent.putExtra("remark", mCustomerInfoBean.getRemark());
                            intent.putExtra("mobile", mCustomerInfoBean.getMobile());
                            intent.putExtra("distance", mCustomerInfoBean.getDistance());
                            intent.putExtra("picUrl", mCustomerInfoBean.getPicUrl());
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Does nothing before the info has loaded; a missing mobile number shows a toast instead of
     * opening the SMS app.
     */
    private void openSms() {
        if (mCustomerInfoBean != null) {
            String mobile = mCustomerInfoBean.getMobile();
            if (StringUtils2.isEmpty(mobile)) {
                ToastUtil.showToast(this, "顾客未留手机号！");
            } else {
                // 发短信
                Uri smsToUri = Uri.parse("smsto:" + mobile);// 联系人地址
                // ACTION_VIEW with an smsto URI opens a messaging app addressed to the mobile
                // number, with an empty body.
                Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
                // 短信内容
                mIntent.putExtra("sms_body", "");
                startActivity(mIntent, false);
            }
        }
    }

    private void openPhone() {
        if (mCustomerInfoBean != null) {
            String mobile = mCustomerInfoBean.getMobile();
            if (StringUtils2.isEmpty(mobile)) {
                ToastUtil.showToast(this, "顾客未留手机号！");
            } else {
                // Created on first use and kept in the field, so later calls reuse the same
                // PhoneCaller.
                if (phoneCenter == null) {
                    phoneCenter = new PhoneCaller(this);
                }
                phoneCenter.call(mobile);
            }
        }
    }

    private void openIM() {
        if (mCustomerInfoBean != null) {
            // Builds the chat peer from the loaded info: the int customerId becomes a string, the
            // distance is parsed to a double, and customerName, not nickName, is used as the nick
            // name.
            CustomerBean customerBean = new CustomerBean();
            customerBean.setCustomerId(customerId + "");
            customerBean.setPortrait(mCustomerInfoBean.getPicUrl());
            customerBean.setDistance(NumberParser.parseDouble(mCustomerInfoBean.getDistance()));
            customerBean.setNickName(mCustomerInfoBean.getCustomerName());
            customerBean.setRemark(mCustomerInfoBean.getRemark());
            customerBean.setMobile(mCustomerInfoBean.getMobile());

            IMLoginHelper.openChat(customerBean, this, true);
        }
    }

    private void showPopWindow() {
        // Inflated and wired anew on each tap, so the blacklist label reflects isBlacklist at the
        // moment the popup opens.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_customer_info_pop_window, null);
        mPopupWindow = new PopupWindow(contentView, DimensUtils.dipToPx(this, 110), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with focusable and outside-touchable lets a tap
        // outside the popup, or the back key, close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Drops below the more icon, shifted 10 dp to the left.
        mPopupWindow.showAsDropDown(mMore, DimensUtils.dipToPx(this, -10), 0);

        RxView.clicks(contentView.findViewById(R.id.set_remark)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popupWindowDismiss();
                        showInputDialog(EDIT_REMARK);
                    }
                });

        RxView.clicks(contentView.findViewById(R.id.apply_upgrade)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no loaded customer the popup simply closes.
                        if (mCustomerInfoBean == null) {
                            popupWindowDismiss();
                            return;
                        }
                        // 当前导购是该顾客的服务导购，那么可以为该顾客进行等级申请
                        if (mCustomerInfoBean.getIsServiceGuider()) {
                            // Only the service guide can apply for an upgrade; anyone else gets an
                            // explanatory dialog instead.
                            popupWindowDismiss();
                            applyUpgrade();
                        } else {
                            popupWindowDismiss();
                            new AlertDialog.Builder(CustomerInfoNewActivity.this)
                                    .setMessage("您不是该顾客的服务导购，无法为顾客申请升级")
                                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                });

        mBlacklistTv = (TextView) contentView.findViewById(R.id.set_blacklist);
        // The label toggles between removing and adding, following the current blacklist state.
        if (isBlacklist) {
            mBlacklistTv.setText("移除黑名单");
        } else {
            mBlacklistTv.setText("设置黑名单");
        }
        RxView.clicks(mBlacklistTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindowDismiss();
                // Removing from the blacklist runs at once, while adding goes through a
                // confirmation dialog first.
                if (isBlacklist) {
                    setBlacklist();
                } else {
                    showCheckSetBlacklistDialog();
                }
            }
        });
    }

    /**
     * An isApplyUpdating value of "1" means an upgrade is already pending and only shows a toast.
     */
    private void applyUpgrade() {
        // 判断导购是否申请过该顾客的升级
        if (mCustomerInfoBean != null && mCustomerInfoBean.getIsApplyUpdating().equals("1")) {
            ToastUtil.showToast(this, "您已为顾客申请升级，请审核后再试");
        } else {
            // 判断该顾客的是否可以继续下一等级
            int maxLevel = NumberParser.parseInt(mCustomerInfoBean.getMaxVIPLevel());
            // Levels are compared as numbers: max 5 and current 3 open the upgrade screen with
            // both values; equal levels show a toast; a lower max does nothing.
            int currentLevel = NumberParser.parseInt(mCustomerInfoBean.getCurrentVIPLevel());
            if (maxLevel > currentLevel) {
                Intent intent = new Intent(this, CustomerUpgradeActivity.class);
                intent.putExtra("nickName", mCustomerInfoBean.getNickName());
                intent.putExtra("mobile", mCustomerInfoBean.getMobile());
                intent.putExtra("customerName", mCustomerInfoBean.getCustomerName());
                intent.putExtra("customerId", customerId);
                intent.putExtra("maxLevel", maxLevel);
                intent.putExtra("currentLevel", currentLevel);
                startActivity(intent, false);
            } else if (maxLevel == currentLevel) {
                ToastUtil.showToast(this, "顾客已达到最高等级");
            }
        }
    }

    private void setBlacklist() {
        // Sends the opposite of the current state, "0" when blacklisted and "1" otherwise; the
        // success callback reloads the page, which refreshes isBlacklist.
        String isBlack = isBlacklist ? "0" : "1";
        ApiClient.getService().updateBlacklist(AppSettings.guider.getGuiderId(), customerId + "", isBlack,
                mBlacklistStandardCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the base teardown; unregistering stops later
        // CustomerInfoChangedEvents from reaching this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void popupWindowDismiss() {
        // Checks isShowing so that a popup already closed by an outside tap is not dismissed
        // again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void inputDialogDismiss() {
        // The dialog exists only after the first showInputDialog call, hence the null check.
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
    }

    public void showInputDialog(final int type) {
        // show() runs before setContentView so that the custom layout replaces the dialog's
        // default content, and the views looked up below exist only after that.
        mInputDialog = new AlertDialog.Builder(this).create();
        mInputDialog.show();
        // 允许对话框中的输入框弹出软键盘
        mInputDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mInputDialog.setContentView(R.layout.dialog_customer_tag);
        mInputDialog.setCanceledOnTouchOutside(true);
        Window window = mInputDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) mInputDialog.getWindow().findViewById(R.id.dialog_title);
        final ClearEditText inputText = (ClearEditText) mInputDialog.getWindow().findViewById(R.id.input_text);

        // The type picks the title and hint; only the remark mode pre-fills the current remark.
        if (type == EDIT_CUSTOMER_TAG) {
            inputText.setHint("请输入顾客标签");
            title.setText("新建顾客标签");
        } else if (type == EDIT_REMARK) {
            inputText.setHint("请输入备注名");
            title.setText("设置备注名");
        }
        // 显示之前的备注
        if (!StringUtils2.isEmpty(remark) && type == EDIT_REMARK) {
            inputText.setText(remark);
        }
        RxView.clicks(mInputDialog.getWindow().findViewById(R.id.ok_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 添加备注
                        if (type == EDIT_REMARK) {
                            // remark is overwritten before the request is sent, so it holds the
                            // typed text even if the save fails; the dialog stays open until a
                            // success callback closes it.
                            remark = inputText.getText().toString().trim();
                            setRemark();
                        } else if (type == EDIT_CUSTOMER_TAG) {
                            String tag = inputText.getText().toString().trim();
                            setCustomerTag(tag);
                        }
                    }
                });
        RxView.clicks(mInputDialog.getWindow().findViewById(R.id.cancel_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        inputDialogDismiss();
                    }
                });
    }

    /**
     * A blank tag, after the trim in the OK handler, gives a toast and no request; otherwise the
     * new tag is created first and its id then goes to setTagToCustomer.
     */
    private void setCustomerTag(String tag) {
        if (!StringUtils2.isEmpty(tag)) {
            ApiClient.getService().createCustomerTag(AppSettings.guider.getGuiderId(), tag, mCustomerTagStandardCallback);
        } else {
            ToastUtil.showToast(this, "请输入顾客标签");
        }
    }

    private void setTagToCustomer(String tagId) {
        // Sends the full tag set, the customer's existing tags plus the new one, not only the new
        // id.
        ApiClient.getService().addTagToCustomer(customerId, buildTagId(tagId), mTagToCustomerStandardCallback);
    }

    /**
     * Worked example: existing tags with ids 4 and 7 and a new id "9" give "4,7,9"; with no
     * existing tags the new id is returned unchanged.
     */
    private String buildTagId(String tagIds) {
        if (mCustomerTagList != null && mCustomerTagList.size() > 0) {
            StringBuffer tagBuffer = new StringBuffer();
            for (NewCustomerTagBean.Tag tag : mCustomerTagList) {
                tagBuffer.append(tag.getShopTagId() + ",");
            }
            tagIds = tagBuffer.toString() + tagIds;
        }
        return tagIds;
    }

    private void setRemark() {
        // Only the customer id and the remark name are filled; every other positional field is
        // sent as an empty string.
        ApiClient.getService().saveCustomerRemark(customerId + "", "", "", "", "", "", "", "",
                "", "", remark, mRemarkStandardCallback);
    }

    /**
     * Parses the data part of the response into a CustomerInfoBean and fills the page; this
     * override does nothing on failure.
     */
    ApiCallback mStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            CustomerInfoBean bean = new JsonParser<CustomerInfoBean>().parse(response.getData(), CustomerInfoBean.class);
            setCustomerInfoData(bean);
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    ApiCallback mTagStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Parses the tag response and hands it to setTagListData, which also refreshes
            // mCustomerTagList.
            NewCustomerTagBean bean = new JsonParser<NewCustomerTagBean>().parse(response.getData(), NewCustomerTagBean.class);
            setTagListData(bean);

        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    ApiCallback mBlacklistStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            ToastUtil.showToast(CustomerInfoNewActivity.this, "设置成功!");
            // The event comes back to onEvent on this activity and reloads the page with the new
            // state.
            EventBus.getDefault().post(new CustomerInfoChangedEvent());
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    ApiCallback mCustomerTagStandardCallback = new ApiCallback(this, true, true) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // The second step of adding a tag: the id of the tag just created is attached to the
            // customer together with the existing ones.
            String tagId = response.getString("tagId");
            setTagToCustomer(tagId);
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    ApiCallback mTagToCustomerStandardCallback = new ApiCallback(this, false, false) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Closes the tag dialog, then posts the event so the page reloads its tags.
            inputDialogDismiss();
            ToastUtil.showToast(CustomerInfoNewActivity.this, "添加成功!");
            EventBus.getDefault().post(new CustomerInfoChangedEvent());
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    ApiCallback mRemarkStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            // Closes the remark dialog and posts the event so the new remark name is loaded from
            // the server.
            inputDialogDismiss();
            ToastUtil.showToast(CustomerInfoNewActivity.this, "保存成功!");
            EventBus.getDefault().post(new CustomerInfoChangedEvent());
        }

        @Override
        public void onFailure(int statusCode) {

        }
    };

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        // Only the remark-refresh action reloads the page here; other actions are left to the base
        // class.
        if ("ACTION_REFRESH_REMARK_MESSAGE".equals(action)) {
            initData();
        }
    }

    private void showCheckSetBlacklistDialog() {
        final CommonTipDialog dialog = new CommonTipDialog(this);
        // The dialog is shown before its message and button views are used.
        dialog.show();
        dialog.getMessageView().setText("确定把顾客加入评论黑名单？\n顾客将无法对动态进行评论");
        dialog.getConfirmButton().setText("确定");
        dialog.getCancelButton().setText("取消");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reached only when the customer is not yet blacklisted, so setBlacklist sends
                // "1".
                setBlacklist();
            }
        });

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 根据顾客的nickName,mobile,remark拼出显示名
     *
     * @param nickName 顾客昵称
     * @param mobile   顾客手机号
     * @param remark   顾客备注
     * @return 显示名
     */
    private String getNickNameAndRemark(String nickName, String mobile, String remark) {
        // Stays empty only if none of the four branches applies; since the branches cover every
        // empty or non-empty combination of nick name and remark, one of them always sets the
        // result.
        String result = "";
        // Worked example: nick "Amy" with remark "VIP" gives "Amy(VIP)"; without a nick the mobile
        // takes its place, as in "138…(VIP)"; with no remark the nick alone, or else the mobile
        // alone, is returned.
        if (!StringUtils2.isEmpty(nickName) && !StringUtils2.isEmpty(remark)) {
            result = nickName + "(" + remark + ")";
        } else if (StringUtils2.isEmpty(nickName) && !StringUtils2.isEmpty(remark)) {
            result = mobile + "(" + remark + ")";
        } else if (!StringUtils2.isEmpty(nickName) && StringUtils2.isEmpty(remark)) {
            result = nickName;
        } else if (StringUtils2.isEmpty(nickName) && StringUtils2.isEmpty(remark)) {
            result = mobile;
        }
        return result;
    }
}
