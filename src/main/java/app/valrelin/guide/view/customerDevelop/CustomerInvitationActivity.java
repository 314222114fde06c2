/*
 * Builds a list of phone numbers and invites them by SMS. Rows come from a manual entry dialog,
 * where the server first checks that the number is not already registered, or from contacts picked
 * in another screen and held in an app-wide map. telphoneMap holds every number now in the list
 * and blocks duplicates across both sources, while selectedModels tracks the contact rows so they
 * can be rebuilt. Sending opens the system SMS composer for all numbers and registers an observer
 * on the SMS provider; its handler message makes doing() submit the numbers to the server and show
 * a success dialog. Numbers whose submit fails with code "001" are kept in a preference, and
 * initData resubmits them on the next launch.
 */
package app.valrelin.guide.view.customerDevelop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.BaseBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customView.ConfirmDialog;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.handler.CallbackHandler;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.common.permission.PermissionManager;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Hosts the number list and the send bar, and handles clicks for the title bar, the header links
 * and the send button.
 */
public class CustomerInvitationActivity extends ValrelinBaseActivity implements View.OnClickListener {

    private static final boolean SEND_BY_MMS = true;
    private PullToRefreshListView listView;
    private DataAdapter adapter;
    private static final String TAG = CustomerInvitationActivity.class.getSimpleName();
    /**
     * Rows shown by the adapter, which holds this same list instance. Each row's content is a
     * phone number with its spaces removed. Type 1 marks a row typed in by hand and type 0 a row
     * that came from contacts.
     */
    private List<BaseBean> listData = Collections.synchronizedList(new ArrayList<BaseBean>());
    private TextView tvAdd, tvInvitationContacts, tvInvitationTel, tvSendMsg, textNoneData;
    private ImageView ivNoGoods;
    private LinearLayout llytSendMsg;
    private AlertDialog alertDialog;
    /**
     * Guard so AddNoneDate adds the empty-state header only once: 0 means not yet added, 1 means
     * added.
     */
    private int isAddNoneDate = 0;
    private int guiderId = 0;
    /**
     * Contact-sourced rows, a subset of listData, so setData can swap in a new contact selection
     * without touching rows typed by hand.
     */
    private ArrayList<BaseBean> selectedModels = new ArrayList<BaseBean>();
    /**
     * Numbers of the last send, comma-joined as in "A,B,C", which doing() submits to the server.
     */
    private String mMobile;
    private String keyWord = "";
    private ConfirmDialog dialog;
    /**
     * True between setSendState(true) and setSendState(false); sendMessage uses it to toggle
     * between sending and resetting.
     */
    private boolean isSendMsg = false;
    /**
     * Used as a set: each key equals its value and is a number currently in the list. Duplicate
     * checks in the dialog and in setData look up keys here.
     */
    private Map<String, String> telphoneMap = new HashMap<>();
    /**
     * Number of the row being edited. Its entry is taken out of telphoneMap while the dialog is
     * open and is put back on cancel or dismiss, unless a successful save set this to null first.
     */
    private String editPhoneNum = null;
    /**
     * True while a registration check is in flight, so repeated OK taps in the dialog do not start
     * a second request.
     */
    private boolean isDoCheckPhone = false;
    public boolean isSubsection = false;
    public int mobileCount = 0;
    public int sendCount = 0;
    public int msgCount = 0;
    public String sendSucceedMobiles = "";
    public String currentSendMobile = "";
    private PendingIntent sendIntent;
    private PendingIntent backIntent;
    public int failureCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_invitation, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.tv_title)).setText("短信邀请");
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("发送记录");
        tvAdd.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        llytSendMsg = (LinearLayout) findViewById(R.id.llyt_send_msg);
        tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
        tvSendMsg.setOnClickListener(this);
        // The tips header is added before the empty-state header, so the "no numbers yet" view
        // sits under the tips and above any rows.
        addHeaderView();
        AddNoneDate();


    }

    @Override
    public void initData() {
        super.initData();
        // The guider id is sent with both server calls, the number check and the registration
        // submit.
        guiderId = AppSettings.guider.getGuiderId();
        adapter = new DataAdapter(this, listData);
        listView.setAdapter(adapter);
        // viewHandler reads ivNoGoods and textNoneData, which AddNoneDate creates in initView, so
        // initView has to run before this point.
        viewHandler();
        stopLoading();
        // Numbers left pending by an earlier launch are resubmitted. isFirstLoading stays true for
        // that call, so a "001" failure does not append the list to itself.
        String extra_send_succeed_mobiles = PreferenceUtils.getString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES");
        if (!StringUtils2.isEmpty(extra_send_succeed_mobiles)) {
            submitMobilesToRegister(extra_send_succeed_mobiles);
        } else {
            isFirstLoading = false;
        }

        // An intent extra "vl" equal to 1 loads the current contact selection into the list
        // straight away.
        if (getIntent().getIntExtra("vl", 0) == 1) {
            setData();
        }
    }

    /**
     * Receives the message posted by SendSmsObserver. Code 1 is the only code handled, and it
     * finishes a send through doing().
     */
    private final CallbackHandler mHandler = new CallbackHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    doing();
                    break;
            }
            return false;
        }
    });

    /**
     * The observer is unregistered first, so further SMS changes cannot trigger this path again.
     * Then the sent numbers are submitted and the success dialog is shown.
     */
    private void doing() {
        doing = false;
        unRegister();
        stopLoading();
        submitMobilesToRegister(mMobile);
        sendSucceed("短信发送成功！");

    }

    private boolean doing = false;

    /**
     * Setting the field to null lets sendMsgBySIM register a fresh observer on the next send. This
     * runs before leaving for other screens and in onDestroy.
     */
    private void unRegister() {
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
            smsContentObserver = null;
        }
    }

    /**
     * A null bean opens the dialog for a new number; a non-null bean edits that row. show() runs
     * before setContentView so the custom layout replaces the dialog content. Clearing
     * FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditText.
     */
    private void showAddMobilesDialog(final BaseBean baseBean) {
        alertDialog = new AlertDialog.Builder(this).create();
        final Window window = alertDialog.getWindow();
        alertDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_add_tel);
        final EditText text = (EditText) window.findViewById(R.id.et_tel);
        text.setInputType(InputType.TYPE_CLASS_PHONE);
        if (baseBean != null) {
            String content = baseBean.getContent();
            text.setText(content);
            // The row's current number leaves the duplicate map, so saving it unchanged is not
            // rejected as already added.
            telphoneMap.remove(baseBean.getContent());
        }
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both cancel and the dismiss listener put the edited number back. Putting the
                // same key twice leaves a single entry.
                if (!StringUtils2.isEmpty(editPhoneNum)) {
                    telphoneMap.put(editPhoneNum, editPhoneNum);
                }
                alertDialog.dismiss();

            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input is trimmed and inner spaces are removed, so "138 1234 5678" is checked as
                // "13812345678".
                String tel = text.getText().toString().trim().replace(" ", "");
                if (tel.length() == 0) {
                    ToastUtil.showToast(CustomerInvitationActivity.this, "请输入手机号！");
                } else if (PhoneValidator.isMobile(tel)) {
                    if (telphoneMap.containsKey(tel)) {
                        ToastUtil.showToast(CustomerInvitationActivity.this, "您已添加该手机号,请误重复添加");
                    } else {
                        // A tap while a check is still running is ignored and gives no feedback.
                        if (!isDoCheckPhone) {
                            IsExistEasyAgentByMobile(tel, baseBean);
                        }
                    }
                } else {
                    ToastUtil.showToast(CustomerInvitationActivity.this, "手机号码格式不正确！");
                }

            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!StringUtils2.isEmpty(editPhoneNum)) {
                    telphoneMap.put(editPhoneNum, editPhoneNum);
                }
            }
        });
    }

    /**
     * Asks the server whether the number is already registered. If isExist is 1, a toast is shown
     * and the dialog stays open. Otherwise the edited row is updated, or a new type 1 row is
     * appended, and the number is added to the duplicate map. isDoCheckPhone is reset on success,
     * error and failure, and also after a parse exception, which is caught.
     */
    public void IsExistEasyAgentByMobile(final String mobile, final BaseBean baseBean) {
        isDoCheckPhone = true;
        ApiClient.getService().checkEasyAgentByMobile(guiderId, mobile, new ApiCallback(CustomerInvitationActivity.this, false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    try {
                        if (NumberParser.parseInt(response.getString("isExist")) == 1) {
                            ToastUtil.showToast(CustomerInvitationActivity.this, "该手机号码已注册！");
                        } else {
                            if (baseBean != null) {
                                // An edited row becomes type 1, so a contact row changed by hand
                                // keeps its edit icon afterwards.
                                baseBean.setType(1);
                                baseBean.setContent(mobile);
                                int index = listData.indexOf(baseBean);
                                if (index != -1) {
                                    listData.set(index, baseBean);
                                }
                            } else {
                                BaseBean paseBean = new BaseBean();
                                // A new row's placeholder is its index at append time, so with two
                                // rows already present it gets 2.
                                paseBean.setPlaceholder(listData.size());
                                paseBean.setType(1);
                                paseBean.setContent(mobile);
                                listData.add(paseBean);
                            }
                            // editPhoneNum is cleared before dismiss() so the dismiss listener
                            // does not put the old number back into the map.
                            editPhoneNum = null;
                            telphoneMap.put(mobile, mobile);
                            viewHandler();
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            alertDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isDoCheckPhone = false;
            }

            @Override
            public void onError(int statusCode) {
                ToastUtil.showToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                isDoCheckPhone = false;
            }

            @Override
            public void onFailure(ApiResponse response) {
                isDoCheckPhone = false;
                // Code "001" gets a generic retry toast; any other code shows the server's own
                // message.
                if ("001".equals(response.getCode())) {
                    ToastUtil.showToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtil.showToast(CustomerInvitationActivity.this, response.getMessage());
                }
            }
        });
    }

    /**
     * A tap during a send only resets the button label and does not send again.
     */
    public void sendMessage(String mobileArrays) {

        if (!isSendMsg) {
            setSendState(true);
            sendMsgBySIM(mobileArrays);
        } else {
            setSendState(false);
        }
    }

    private String mContent;
    private SendSmsObserver smsContentObserver;

    /**
     * Stops with a toast if the SIM is not ready. Otherwise it builds the invitation text from the
     * guider settings and stored preferences, opens the system composer and registers the SMS
     * observer. The nickname is used when set, and the real name otherwise.
     */
    public void sendMsgBySIM(String mobileArrays) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // 判断设备状态
        if (mTelephonyMgr.getSimState() != TelephonyManager.SIM_STATE_READY) {
            ToastUtil.showToast(this, "SIM异常，无法发送短信");
            setSendState(false);
            return;
        }
        String bus = AppSettings.guider.getBusinessName();
        String guiderNick = AppSettings.guider.getGuiderNick();
        String name = StringUtils2.isEmpty(guiderNick) ? AppSettings.guider.getGuiderRealName() : guiderNick;
        String storeName = PreferenceUtils.getString(this, "storeName");
        String appName = PreferenceUtils.getString(this, "appName");
        String appDownUrl = PreferenceUtils.getString(this, "appDownloadUrl");
        mContent = "亲，我是" + bus + storeName + "的" + AppSettings.getGuiderAlias(this) + name + "，给您推荐我们品牌的手机应用，下载后使用您的手机号登录即可享受品牌特惠。点击链接下载来店易：" + appName + "：" + appDownUrl;
        // The comma list is split and rejoined with ';' for the smsto URI, so "A,B,C" becomes
        // "smsto:A;B;C". mMobile turns it back into "A,B,C".
        String[] receive = mobileArrays.split(",");
        mobileCount = receive.length;
        tvSendMsg.setText("发送短信");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        String url = "";
        for (int i = 0; i < receive.length; i++) {
            url += receive[i];
            if (i != receive.length - 1) {
                url += ";";
            }
        }
        intent.setData(Uri.parse("smsto:" + url));

        intent.putExtra("sms_body", mContent);
        startActivity(intent);

        mMobile = url.replaceAll(";", ",");

        startLoading();
        // Only one observer is registered at a time. An observer left from an earlier send is
        // kept, still holding the numbers and text it was built with, while doing() submits the
        // current mMobile.
        if (smsContentObserver == null) {
            doing = true;
            smsContentObserver = new SendSmsObserver(CustomerInvitationActivity.this, mHandler, mMobile, mContent);
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContentObserver);
        }

    }

    /**
     * The dialog is built once and then reused, so its title and listeners are set only on the
     * first call. Its width is four fifths of the screen, for example 864 px on a 1080 px screen.
     */
    private void sendSucceed(String msg) {
        if (dialog == null) {
            dialog = new ConfirmDialog(CustomerInvitationActivity.this, DimensUtils.getScreenWidth(this) * 4
                    / 5);
            dialog.getTitleView().setText(msg);
            TextView leftButton = dialog.getLeftButton();
            leftButton.setText("返回首页");
            leftButton.setTextColor(Color.parseColor("#ABABAB"));
            TextView rightButton = dialog.getRightButton();
            rightButton.setText("继续添加");
            rightButton.setTextColor(Color.parseColor("#ABABAB"));
            // Returning home broadcasts the send-success action, sets result code 100 and closes
            // this screen.
            dialog.setLeftButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction("action_send_message_success");
                    sendBroadcast(intent);
                    setResult(100);
                    finishAnimation();
                }
            });

            dialog.setRightButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Both buttons dismiss the dialog, so either one empties the list through clearData.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearData();
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    //是否是首次请求数据
    private boolean isFirstLoading = true;

    /**
     * Called from initData with the pending preference list and from doing() with the numbers just
     * sent. Every callback clears isFirstLoading, so only the first response after launch is
     * treated as the pending-list resubmit.
     */
    public void submitMobilesToRegister(final String mobiles) {
        ApiClient.getService().registerMobiles(guiderId, mobiles, new ApiCallback(CustomerInvitationActivity.this,
                false, false) {
            @Override
            public void onSuccess(ApiResponse response) {
                // On success only the numbers passed in this call are taken out of the pending
                // preference. Other pending numbers stay for the next launch.
                if (response.isSuccess()) {
                    if (isFirstLoading) {
                        isFirstLoading = false;
                    }
                    // sendSucceedMobiles is reset to empty only when the server accepts the
                    // submit.
                    sendSucceedMobiles = "";
                    String pending = PreferenceUtils.getString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES");
                    PreferenceUtils.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", removeMobiles(pending, mobiles));
                }
            }

            // A transport error saves nothing, so those numbers are not queued for resubmission.
            @Override
            public void onError(int statusCode) {
                if (isFirstLoading) {
                    isFirstLoading = false;
                }
            }

            // On code "001" the mobiles are appended to the pending list in preferences, for
            // example "A,B" + "C" gives "A,B,C". initData resubmits that list on the next launch.
            // On the first load the mobiles are the pending list itself, so it is left as it is.
            @Override
            public void onFailure(ApiResponse response) {
                isDoCheckPhone = false;
                if ("001".equals(response.getCode())) {
                    if (!isFirstLoading) {
                        String extra_send_succeed_mobiles = PreferenceUtils.getString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES");
                        if (!StringUtils2.isEmpty(extra_send_succeed_mobiles)) {
                            String newNumber = extra_send_succeed_mobiles + "," + mobiles;
                            PreferenceUtils.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", newNumber);
                        } else {
                            PreferenceUtils.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", mobiles);
                        }
                    }
                }
                if (isFirstLoading) {
                    isFirstLoading = false;
                }
            }
        });
    }

    /**
     * Returns the pending list without the numbers just submitted, keeping order. For pending
     * "A,B,C" and mobiles "B" it gives "A,C". An empty pending gives "". Matching is exact, with
     * no trimming.
     */
    private String removeMobiles(String pending, String mobiles) {
        if (StringUtils2.isEmpty(pending)) {
            return "";
        }
        List<String> sent = Arrays.asList(mobiles.split(","));
        StringBuilder rest = new StringBuilder();
        for (String mobile : pending.split(",")) {
            if (!sent.contains(mobile)) {
                if (rest.length() > 0) {
                    rest.append(",");
                }
                rest.append(mobile);
            }
        }
        return rest.toString();
    }

    /**
     * Also clears the app-wide contact selection, so the contacts screen opens with nothing
     * picked. The send counters are reset as well.
     */
    public void clearData() {
        listData.clear();
        selectedModels.clear();
        telphoneMap.clear();
        App.getContext().selectedCustomers.clear();
        adapter.notifyDataSetChanged();
        viewHandler();
        listView.onRefreshComplete();
        isSubsection = false;
        mobileCount = 0;
        sendCount = 0;
        failureCount = 0;
        msgCount = 0;
        currentSendMobile = "";
    }

    private void addHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_customer_invitation_top, null);
        // A non-zero appType replaces the header tip with one that names the stored app name.
        if (PreferenceUtils.getInt(CustomerInvitationActivity.this, "appType", 0) != 0) {
            String appName = PreferenceUtils.getString(this, "appName");
            ((TextView) view.findViewById(R.id.tv_title))
                    .setText("温馨提示：您可以添加顾客的手机号码，发送短信邀请顾客下载" + appName + ",成为门店会员");
        }
        tvInvitationContacts = (TextView) view.findViewById(R.id.tv_invitation_contacts);
        tvInvitationContacts.setOnClickListener(this);
        tvInvitationTel = (TextView) view.findViewById(R.id.tv_invitation_tel);
        tvInvitationTel.setOnClickListener(this);
        (listView.getRefreshableView()).addHeaderView(view);
    }

    private void AddNoneDate() {
        if (isAddNoneDate == 0) {
            isAddNoneDate = 1;
            View view = LayoutInflater.from(this).inflate(R.layout.list_none, null);
            ivNoGoods = (ImageView) view.findViewById(R.id.image_nogoods);
            ivNoGoods.setImageDrawable(getResources().getDrawable(R.drawable.empty_image_phone));
            textNoneData = (TextView) view.findViewById(R.id.textNoneData);
            textNoneData.setTextSize(15.0F);
            textNoneData.setText("您还没有添加手机号码");
            RelativeLayout rlytNonData = (RelativeLayout) view.findViewById(R.id.rlyt_nodata);
            rlytNonData.setBackgroundColor(Color.parseColor("#ffffff"));
            (listView.getRefreshableView()).addHeaderView(view);
        }
    }

    /**
     * The send bar is shown only when the list has rows; when it is empty, the empty-state image
     * and text are shown instead.
     */
    protected void viewHandler() {
        if (listData == null || listData.size() <= 0) {
            ivNoGoods.setVisibility(View.VISIBLE);
            textNoneData.setVisibility(View.VISIBLE);
            llytSendMsg.setVisibility(View.GONE);
        } else {
            ivNoGoods.setVisibility(View.GONE);
            textNoneData.setVisibility(View.GONE);
            llytSendMsg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Works on the same list object as listData, so edits to listData show up after
     * notifyDataSetChanged.
     */
    class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<BaseBean> datas;

        public DataAdapter(Context context, List<BaseBean> datas) {
            inflater = LayoutInflater.from(context);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public BaseBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"NewApi", "SimpleDateFormat"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BaseBean baseBean = getItem(position);
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_customer_invitation, null);
            TextView tvMobile = (TextView) ViewHolder.get(convertView, R.id.tv_mobile);
            ImageView ivMobileEdit = (ImageView) ViewHolder.get(convertView, R.id.iv_mobile_edit);
            ImageView ivMobileDel = (ImageView) ViewHolder.get(convertView, R.id.iv_mobile_del);
            // Contact rows carry a name and show as number followed by the name in full-width
            // brackets; rows typed by hand show only the number.
            if (StringUtils2.isEmpty(baseBean.getName())) {
                tvMobile.setText(baseBean.getContent());
            } else {
                tvMobile.setText(baseBean.getContent() + "（" + baseBean.getName() + "）");
            }
            // Only rows typed by hand (type 1) get an edit icon. Every row has a delete icon.
            if (baseBean.getType() == 1) {
                ivMobileEdit.setVisibility(View.VISIBLE);
            } else {
                ivMobileEdit.setVisibility(View.GONE);
            }

            // The bean is stored as the tag so the shared listener knows which row was tapped.
            ivMobileEdit.setTag(baseBean);
            ivMobileEdit.setOnClickListener(onClickListener1);
            ivMobileDel.setTag(baseBean);
            ivMobileDel.setOnClickListener(onClickListener1);
            return convertView;
        }
    }

    private View.OnClickListener onClickListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BaseBean baseBean = (BaseBean) v.getTag();
            if (baseBean != null) {
                switch (v.getId()) {
                    case R.id.iv_mobile_edit:
                        // editPhoneNum is set before the dialog opens so that cancel or dismiss
                        // can put this number back into the map.
                        editPhoneNum = baseBean.getContent();
                        showAddMobilesDialog(baseBean);
                        break;
                    case R.id.iv_mobile_del:
                        // A non-zero id marks a row built from a contact. It is also dropped from
                        // selectedModels and from the app-wide selection map where that map holds
                        // the number as a key.
                        if (baseBean.getId() != 0) {
                            if (selectedModels.indexOf(baseBean) != -1) {
                                selectedModels.remove(baseBean);
                                telphoneMap.remove(baseBean.getContent());
                            }
                            HashMap<String, CustomerBean> selectedCustomers = App.getContext().getSelectedCustomers();
                            if (selectedCustomers.get(baseBean.getContent()) != null) {
                                selectedCustomers.remove(baseBean.getContent());
                            }
                        }
                        // Every deleted row's number leaves the duplicate map, so it can be added
                        // again later.
                        telphoneMap.remove(baseBean.getContent());
                        listData.remove(baseBean);
                        viewHandler();
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送短信
            case R.id.tv_send_msg:
                // Sending needs both READ_SMS and SEND_SMS. All row numbers are joined with
                // commas, so rows A and B give "A,B". A denied permission does nothing.
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permissionName) {
                        if (listData != null && listData.size() > 0) {
                            String result = "";
                            for (int i = 0; i < listData.size(); i++) {
                                BaseBean baseBean = listData.get(i);
                                if (!StringUtils2.isEmpty(result)) {
                                    result += "," + baseBean.getContent();
                                } else {
                                    result += baseBean.getContent();
                                }
                            }
                            sendMessage(result);
                        } else {
                            ToastUtil.showLongToast(CustomerInvitationActivity.this, "请添加联系人！");
                        }

                    }

                    @Override
                    public void onfail(String permissionName) {

                    }
                }, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
                break;
            //返回
            case R.id.ibt_back:
                finishAnimation();
                break;
            //从联系人添加
            case R.id.tv_invitation_contacts:
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallBack() {
                    @Override
                    public void onSuccess(String permissionName) {

                        // The SMS observer is dropped before opening the contact picker with
                        // request code 9. The picker's result code 9 makes onActivityResult
                        // rebuild the contact rows.
                        unRegister();
                        MobclickAgent.onEvent(CustomerInvitationActivity.this, "SMSInvitePhoneContactsEvent");
                        Intent intent = new Intent(CustomerInvitationActivity.this, ContactAddActivity.class);
                        intent.putExtra("key_word", "");
                        startActivityForResult(intent, 9, false);

                    }

                    @Override
                    public void onfail(String permissionName) {

                    }
                }, Manifest.permission.READ_CONTACTS);

                break;
            //输入电话
            case R.id.tv_invitation_tel:
                MobclickAgent.onEvent(CustomerInvitationActivity.this, "SMSInviteInputPhoneEvent");
                showAddMobilesDialog(null);
                break;
            case R.id.tv_add:
                // The observer is dropped before opening the send-records screen.
                unRegister();
                startActivity(new Intent(this, SMSendListActivity.class), false);
                break;

            default:
                break;
        }

    }

    /**
     * Sets the flag that sendMessage reads and switches the button label to match.
     */
    public void setSendState(boolean isSend) {
        if (isSend) {
            isSendMsg = true;
            tvSendMsg.setText("发送短信邀请处理中...");
        } else {
            isSendMsg = false;
            tvSendMsg.setText("发送短信");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by result code 9, not by request code. Any returned key word is
        // stored before the contact rows are rebuilt.
        if (resultCode == 9) {
            if (data != null) {
                keyWord = data.getStringExtra("key_word");
            }
            setData();
        }
    }

    /**
     * Rebuilds the contact-sourced rows from the app-wide selection. Earlier contact rows are
     * removed first and their numbers dropped from the duplicate map. Phones are normalised like manual input and
     * deduplicated, so two contacts with the same number give one row.
     */
    private void setData() {
        Set<Map.Entry<String, CustomerBean>> entrySet = App.getContext().getSelectedCustomers().entrySet();
        // Old contact rows are removed before the loop, so a contact deselected in the picker
        // disappears from the list.
        listData.removeAll(selectedModels);
        for (BaseBean model : selectedModels) {
            telphoneMap.remove(model.getContent());
        }
        selectedModels.clear();
        for (Map.Entry<String, CustomerBean> entry : entrySet) {
            CustomerBean customerBean = entry.getValue();
            // Normalised like manual input, so "138 1234 5678" is stored as "13812345678".
            String phone = customerBean.getPhone().trim().replace(" ", "");
            // A number already typed by hand or taken by an earlier contact in this loop is
            // skipped, so no second row is added.
            if (!telphoneMap.containsKey(phone)) {
                BaseBean baseBean = new BaseBean();
                baseBean.setPlaceholder(listData.size());
                baseBean.setName(customerBean.getNickName());
                baseBean.setContent(phone);
                baseBean.setId(customerBean.getContactId());
                baseBean.setType(0);
                listData.add(baseBean);
                selectedModels.add(baseBean);
                telphoneMap.put(phone, phone);
            }
        }
        viewHandler();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered and the app-wide selection is emptied, so a later visit
        // starts with no contacts picked.
        super.onDestroy();
        unRegister();
        App.getContext().getSelectedCustomers().clear();
    }


}
