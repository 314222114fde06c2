/*
 * Shows a guide's push-reminder switches and a no-disturb time window, and saves them back to the
 * server when the screen closes. initData covers the screen with a white shade and requests the
 * settings, and the callback fills the six 0/1 switch fields, the HH:mm start/end strings and
 * their numeric copies, then sets isGetdata. Taps flip a switch field with TURNON minus its value,
 * or open a NumberPicker popup whose OK button writes the chosen time into the strings and
 * numbers. finish posts every field through updateMsgTips only when the load succeeded, and the
 * success handler then sets or clears the push agent's no-disturb mode from the numeric fields.
 */
package app.valrelin.guide.view.message;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.message.MySysmessageInfoBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description:消息提醒
 */
public class MessageRemindActivity extends ValrelinBaseActivity implements View.OnClickListener, NumberPicker.Formatter, NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener, MessageDialog.DialogOnclik {

    /**
     * Overlay that is white and visible while loading; after a successful load it becomes
     * translucent and a click target that closes the time picker.
     */
    private View layoutShade;
    /**
     * Switch states are stored as these ints, and a toggle computes TURNON - state, so 1 becomes 0
     * and 0 becomes 1.
     */
    private static final int TURNON = 1;
    private static final int TURNOFF = 0;

    /**
     * Field and method names that isNotificationEnabled looks up on AppOpsManager by reflection.
     */
    private final static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private ImageView ivNewMemberMassage;
    private ImageView ivUpgradeMassage;
    private ImageView ivBirthdayMassage;
    private ImageView ivNewOrderMassage;
    private ImageView ivMassage;
    private RelativeLayout rlStartTime;
    private RelativeLayout rlEndTime;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private LinearLayout llMessageTime;
    /**
     * Tells the picker and the OK handler which end of the window is being edited; set by the
     * rl_start_time and rl_end_time clicks.
     */
    private boolean isStartTime;
    private RelativeLayout rlToast;
    private TextView tvTitle;

    private int freshMemberIsTurnOn;        //新会员加入
    private int memberUpdateIsTurnOn;       //会员等级变更
    private int memberBirthdayIsTurnOn;     //会员生日提醒
    private int freshOrderIsTurnOn;         //新订单提醒
    private int confirmOrderIsTurnOn;         //客户确认收货提醒
    /**
     * Mirrors the server's SwitchStore value and is drawn on customerUpdateInfoIv.
     */
    private int updateInfoIsTurnOn;
    /**
     * TURNON while the no-disturb window is active; when it is off, finish blanks startTime and
     * endTime before saving.
     */
    private int noDisturbIsTurnOn;         //免打扰
    private ImageView customerCheckOrderIv;
    private ImageView customerUpdateInfoIv;



    /**
     * HH:mm strings that are shown, sent to the server and split back into numbers when the picker
     * opens.
     */
    private String startTime;
    private String endTime;
    private ViewGroup view;
    /**
     * Numeric copies of the window passed to PushAgent.setNoDisturbMode; setTime and the OK
     * handler keep them in step with the strings.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Built by setUpViews only when there is no popup or the current one is not showing.
     */
    private PopupWindow popup;
    private TextView okBtn;
    private NumberPicker hours;
    private NumberPicker minutes;
    private MessageDialog valreLinDailog;
    /**
     * Becomes true only in the load callback's onSuccess; setBusinessMsgTips checks it so a screen
     * whose load failed never posts its default zero switches.
     */
    private boolean isGetdata = false;

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_message_remind, R.layout.title_default);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

    }

    @Override
    public void initView() {
        // The title view first shows the loading text and is switched to the screen title by the
        // load callback.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        ivNewMemberMassage = (ImageView) findViewById(R.id.iv_new_member_massage);
        ivNewMemberMassage.setOnClickListener(this);
        ivUpgradeMassage = (ImageView) findViewById(R.id.iv_upgrade_massage);
        ivUpgradeMassage.setOnClickListener(this);
        ivBirthdayMassage = (ImageView) findViewById(R.id.iv_birthday_massage);
        ivBirthdayMassage.setOnClickListener(this);
        ivNewOrderMassage = (ImageView) findViewById(R.id.iv_new_order_massage);
        ivNewOrderMassage.setOnClickListener(this);
        ivMassage = (ImageView) findViewById(R.id.iv_massage);
        ivMassage.setOnClickListener(this);

        customerCheckOrderIv = (ImageView) findViewById(R.id.customer_check_order_iv);
        this.customerCheckOrderIv.setOnClickListener(this);
        customerUpdateInfoIv = (ImageView) findViewById(R.id.customer_update_info_iv);
        this.customerUpdateInfoIv.setOnClickListener(this);



        // Holds the start and end rows; visible only while no-disturb is on.
        llMessageTime = (LinearLayout) findViewById(R.id.ll_message_time);


        rlStartTime = (RelativeLayout) findViewById(R.id.rl_start_time);
        rlStartTime.setOnClickListener(this);
        rlToast = (RelativeLayout) findViewById(R.id.rl_my_modification_toast);
        rlToast.setOnClickListener(this);
        // The row opening CustomRemindActivity starts hidden.
        rlToast.setVisibility(View.GONE);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
        rlEndTime.setOnClickListener(this);

        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        layoutShade = findViewById(R.id.layout_shade);

        // Created once here; this activity receives its yes and no callbacks.
        valreLinDailog = new MessageDialog(this);
        valreLinDailog.setValreLinOnclik(this);

    }

    @Override
    public void initData() {
        // The white shade and loading title stay until the callback's onSuccess; onFailure leaves
        // them in place.
        startLoading();
        tvTitle.setText("正在加载网络配置信息");
        layoutShade.setBackgroundColor(Color.WHITE);
        layoutShade.setVisibility(View.VISIBLE);

        // The guider id comes from AppSettings.guider and is sent as a string; the reply goes to
        // the callback field.
        getBusinessMsgTips(String.valueOf(AppSettings.guider.getGuiderId()));

    }

    /**
     * description:获取导购消息提醒信息
     */
    private void getBusinessMsgTips(String guiderId) {

        ApiClient.getService().getBusinessMsgTips(guiderId, callback);
    }

    /**
     * description:在动态获取到通知接口，检测到通知权限未开的情况下提示弹窗
     */
    private void showDialog() {


        // Shown from checkNotiPermission when isNotificationEnabled returns false.
        valreLinDailog.setMessageRemind("您现在无法接受到消息提醒通知，请到“系统设置”-“应用”-“示例店铺”中开启");
        valreLinDailog.setEnterContent("取消");
        valreLinDailog.setCancelContent("确定");
        valreLinDailog.show();

    }



    /**
     * Updates both labels and both strings, then parses the numbers; for "22:30" and "07:00" it
     * sets startHour 22, startMinute 30, endHour 7, endMinute 0.
     */
    private void setTime(String startTimeStr, String endTimeStr) {
        tvStartTime.setText(startTimeStr);
        tvEndTime.setText(endTimeStr);
        this.startTime = startTimeStr;
        this.endTime = endTimeStr;
        // keep the numeric times used for the push no-disturb mode in step with the shown ones
        try {
            // Parsing runs in order, so with "08:00" and an end without a colon startHour and
            // startMinute become 8 and 0, the end lookup throws, and endHour and endMinute keep
            // their earlier values.
            String[] start = startTimeStr.split(":");
            String[] end = endTimeStr.split(":");
            startHour = Integer.parseInt(start[0]);
            startMinute = Integer.parseInt(start[1]);
            endHour = Integer.parseInt(end[0]);
            endMinute = Integer.parseInt(end[1]);
        } catch (RuntimeException e) {
            // a time not in HH:mm form leaves the previous values
        }

    }

    /**
     * description:网络回调
     */
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            // Set before the bean is applied, so finish posts the fields even if applying stops
            // partway.
            isGetdata = true;

            // The Result payload is mapped onto MySysmessageInfoBean.
            applySysmessageInfo(new JsonParser().fromJson(apiResponse.getResult(), MySysmessageInfoBean.class));

            tvTitle.setText("消息提醒设置");
            // From now on the shade is a hidden translucent black layer, shown behind the picker
            // and closing it on tap.
            layoutShade.setVisibility(View.INVISIBLE);
            layoutShade.setBackgroundColor(Color.parseColor("#50000000"));
            layoutShade.setOnClickListener(MessageRemindActivity.this);
        }

        private void applySysmessageInfo(MySysmessageInfoBean sysmessageInfoBean) {
            Log.i(BaseActivity.TAG, sysmessageInfoBean.toString());
            // Each server value is both drawn and stored; any value other than TURNON draws as
            // off.
            turnOnOrOff(sysmessageInfoBean.getFreshMember(), ivNewMemberMassage);
            freshMemberIsTurnOn = sysmessageInfoBean.getFreshMember();

            turnOnOrOff(sysmessageInfoBean.getMemberUpdate(), ivUpgradeMassage);
            memberUpdateIsTurnOn = sysmessageInfoBean.getMemberUpdate();

            turnOnOrOff(sysmessageInfoBean.getMemberBirthday(), ivBirthdayMassage);
            memberBirthdayIsTurnOn = sysmessageInfoBean.getMemberBirthday();

            turnOnOrOff(sysmessageInfoBean.getFreshOrder(), ivNewOrderMassage);
            freshOrderIsTurnOn = sysmessageInfoBean.getFreshOrder();

            turnOnOrOff(sysmessageInfoBean.getConfirmOrder(), customerCheckOrderIv);
            confirmOrderIsTurnOn = sysmessageInfoBean.getConfirmOrder();

            turnOnOrOff(sysmessageInfoBean.getSwitchStore(), customerUpdateInfoIv);
            updateInfoIsTurnOn = sysmessageInfoBean.getSwitchStore();


            // No-disturb counts as off only when both times are empty; 00:00 to 08:00 is then
            // loaded so the picker has a parseable value to start from.
            if (StringUtils2.isEmpty(sysmessageInfoBean.getStartTime()) && StringUtils2.isEmpty(sysmessageInfoBean.getEndTime())) {
                llMessageTime.setVisibility(View.GONE);
                ivMassage.setImageResource(R.drawable.btn_off);
                setTime("00:00", "08:00");
                noDisturbIsTurnOn = TURNOFF;

            } else {
                ivMassage.setImageResource(R.drawable.btn_on);
                // With only one time empty, setTime shows the empty label, and the empty string
                // fails to parse, so no numeric field changes.
                setTime(sysmessageInfoBean.getStartTime(), sysmessageInfoBean.getEndTime());
                noDisturbIsTurnOn = TURNON;

            }
        }

        // Leaves isGetdata false, so nothing is posted when the screen closes.
        @Override
        public void onFailure(int errorCode) {

        }
    };

    /**
     * description:点击事件相应
     */
    @Override
    public void onClick(View v) {
        // Holds the padded hour and minute for either end of the window, despite the names.
        String startHourStr;
        String startMinuteStr;

        switch (v.getId()) {
            // Tapping the shade closes the picker.
            case R.id.layout_shade:  //pop 遮罩
                popup.dismiss();
                layoutShade.setVisibility(View.GONE);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_new_member_massage:
                // Each switch case flips its field and redraws the matching image; nothing is sent
                // until finish.
                freshMemberIsTurnOn = TURNON - freshMemberIsTurnOn;
                turnOnOrOff(freshMemberIsTurnOn, ivNewMemberMassage);

                break;
            case R.id.iv_upgrade_massage:
                memberUpdateIsTurnOn = TURNON - memberUpdateIsTurnOn;
                turnOnOrOff(memberUpdateIsTurnOn, ivUpgradeMassage);
                break;
            case R.id.iv_birthday_massage:
                memberBirthdayIsTurnOn = TURNON - memberBirthdayIsTurnOn;
                turnOnOrOff(memberBirthdayIsTurnOn, ivBirthdayMassage);
                break;
            case R.id.iv_new_order_massage:
                freshOrderIsTurnOn = TURNON - freshOrderIsTurnOn;
                turnOnOrOff(freshOrderIsTurnOn, ivNewOrderMassage);
                break;
            case R.id.customer_check_order_iv:
                confirmOrderIsTurnOn =  TURNON - confirmOrderIsTurnOn;
                turnOnOrOff(confirmOrderIsTurnOn,customerCheckOrderIv);
                break;
            case R.id.customer_update_info_iv:
                updateInfoIsTurnOn =  TURNON - updateInfoIsTurnOn;
                turnOnOrOff(updateInfoIsTurnOn,customerUpdateInfoIv);
                break;

            // Turning no-disturb on shows the time rows and closes a picker if one exists; turning
            // it off only hides the rows and keeps the strings.
            case R.id.iv_massage:
                noDisturbIsTurnOn = TURNON - noDisturbIsTurnOn;
                if (TURNON==noDisturbIsTurnOn) {
                    ivMassage.setImageResource(R.drawable.btn_on);
                    llMessageTime.setVisibility(View.VISIBLE);
                    if (popup != null) {
                        popup.dismiss();
                        layoutShade.setVisibility(View.GONE);
                    }
                } else {
                    ivMassage.setImageResource(R.drawable.btn_off);
                    llMessageTime.setVisibility(View.GONE);
                }
                break;

            case R.id.rl_start_time:   //开始时间设置
                // Marks which end is being edited before the picker reads the matching string.
                isStartTime = true;
                layoutShade.setVisibility(View.VISIBLE);
                showTimeChoosePopWindow();
                break;
            case R.id.rl_end_time: //结束时间设置
                isStartTime = false;
                layoutShade.setVisibility(View.VISIBLE);
                showTimeChoosePopWindow();
                break;
            case R.id.rl_my_modification_toast:
                Intent intent = new Intent(this, CustomRemindActivity.class);
                startActivity(intent, false);
                break;
            case R.id.ok:
                // Pads to two digits, so hours 7 and minutes 5 give "07:05", stored as the start
                // or end per isStartTime.
                if (hours.getValue() < 10) {
                    startHourStr = "0" + hours.getValue();
                } else {
                    startHourStr = hours.getValue() + "";
                }
                if (minutes.getValue() < 10) {
                    startMinuteStr = "0" + minutes.getValue();
                } else {
                    startMinuteStr = minutes.getValue() + "";
                }
                if (isStartTime) {
                    startTime = startHourStr + ":" + startMinuteStr;
                    startHour = hours.getValue();
                    startMinute = minutes.getValue();

                } else {
                    endTime = startHourStr + ":" + startMinuteStr;
                    endHour = hours.getValue();
                    endMinute = minutes.getValue();
                }
                // setTime redraws both labels and parses both strings again.
                setTime(startTime, endTime);
                popup.dismiss();
                layoutShade.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * description:开关
     */
    public void turnOnOrOff(int state, ImageView imageView) {
        // Any state other than TURNON, including values outside 0 and 1, shows the off image.
        if (TURNON == state) {
            imageView.setImageResource(R.drawable.btn_on);
        } else {
            imageView.setImageResource(R.drawable.btn_off);
        }


    }

    /**
     * description:时间选择器弹窗
     */
    public void showTimeChoosePopWindow() {
        // A new popup view is inflated on every call; the local tvTitle below belongs to it, not
        // to the screen title.
        view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_choose_time, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        int startHour;
        int startMinute;
        if (isStartTime) {
            tvTitle.setText("开始时间");
            // The current string picks the preselected values, so "22:30" starts the pickers at 22
            // and 30.
            String[] startTimeStr = startTime.split(":");
            startHour = Integer.valueOf(startTimeStr[0]);
            startMinute = Integer.valueOf(startTimeStr[1]);
        } else {
            tvTitle.setText("结束时间");
            String[] startTimeStr = endTime.split(":");
            startHour = Integer.valueOf(startTimeStr[0]);
            startMinute = Integer.valueOf(startTimeStr[1]);
        }
        // setUpViews must run first because it assigns hours and minutes from the new view before
        // setUpData configures them.
        setUpViews();
        setUpData(startHour, startMinute);
    }

    /**
     * 按钮监听、选择器设置
     */
    private void setUpViews() {

        // If a popup is still showing, no new one is built, and hours and minutes stay bound to
        // the showing popup's pickers.
        if (popup == null || !popup.isShowing()) {
            // 创建一个PopuWidow对象
            popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 设置PopupWindow动画
            popup.setAnimationStyle(R.style.PopupAnimation);
            // 显示PopupWindow


            popup.showAsDropDown(findViewById(R.id.rl_message_time));

            // Pickers and the OK button come from the newly inflated view; OK is handled in
            // onClick under R.id.ok.
            hours = (NumberPicker) view.findViewById(R.id.id_hours);
            minutes = (NumberPicker) view.findViewById(R.id.id_minutes);
            okBtn = (TextView) view.findViewById(R.id.ok);
            okBtn.setOnClickListener(MessageRemindActivity.this);

        }

    }

    private void setUpData(int startHour, int startMinute) {
        hours.setFormatter(MessageRemindActivity.this);
        hours.setOnValueChangedListener(MessageRemindActivity.this);
        hours.setOnScrollListener(MessageRemindActivity.this);
        // Hours span 0 to 23 and minutes 0 to 59, with this activity formatting the labels.
        hours.setMaxValue(23);
        hours.setMinValue(0);
        hours.setValue(startHour);

        minutes.setFormatter(MessageRemindActivity.this);
        minutes.setOnValueChangedListener(MessageRemindActivity.this);
        minutes.setOnScrollListener(MessageRemindActivity.this);
        minutes.setMaxValue(59);
        minutes.setMinValue(0);
        minutes.setValue(startMinute);
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {

    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    @Override
    public void finish() {
        // With no-disturb off the server receives empty times, which the load path reads as off.
        if (noDisturbIsTurnOn!=TURNON) {
            startTime = "";
            endTime = "";
        }
        // Saving happens before super.finish, so it runs however the screen is closed.
        setBusinessMsgTips();
        super.finish();
    }

    /**
     * description:修改推送设置信息
     */
    private void setBusinessMsgTips() {
        if (isGetdata) {
            // Logs the first four switches and both times.
            Log.i(TAG, freshMemberIsTurnOn + "--" + memberUpdateIsTurnOn + "--" + memberBirthdayIsTurnOn + "--" + freshOrderIsTurnOn + "--" + startTime + "--" + endTime);
            // Sends the six switch values in field order, then the start and end strings.
            ApiClient.getService().updateMsgTips(String.valueOf(AppSettings.guider.getGuiderId()), freshMemberIsTurnOn, memberUpdateIsTurnOn,
                    memberBirthdayIsTurnOn, freshOrderIsTurnOn, confirmOrderIsTurnOn, updateInfoIsTurnOn,startTime, endTime, new ResponseCallback(this) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Logger.d("MessageRemindActivity", response.toString());
                            // The push no-disturb mode changes only after the server accepts the
                            // save, using the numeric fields, or all zeros when the window is off.
                            if (noDisturbIsTurnOn==TURNON){
                                PushAgent.getInstance(MessageRemindActivity.this).setNoDisturbMode
                                        (startHour, startMinute, endHour, endMinute);
                            }else {
                                PushAgent.getInstance(MessageRemindActivity.this).setNoDisturbMode
                                        (0, 0, 0, 0);
                            }

                        }

                        @Override
                        public void onError(VolleyError error) {
                            Logger.d("MessageRemindActivity", error.toString());
                        }
                    });
        }
    }


    @Override
    public void yes(MessageDialog valrelinDialog) {
        // Only yes dismisses the dialog here; no only logs.
        valrelinDialog.dismiss();
        Logger.d("", "tv_cancel_daogoudia确定" + valrelinDialog);
    }

    @Override
    public void no(MessageDialog valrelinDialog) {
        Logger.d("", "tv_cancel_daogoudia取消" + valrelinDialog);
    }

    /**
     * description:根据当前系统版本判断是否有通知栏权限
     */
    private void checkNotiPermission() {
        // Toasts when notifications are allowed, otherwise shows the settings dialog.
        if (isNotificationEnabled(this)) {
            ToastUtil.show(this, "通知栏消息可用");
        } else {
            showDialog();
        }
    }

    /**
     * Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant on AppOpsManager by reflection
     * and calls it with this app's uid and package; a result of 0 counts as allowed.
     */
    public boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // Below API 19 appOpsClass stays null, so the lookup throws, the catch prints it and
            // the method returns true.
            if (Build.VERSION.SDK_INT >= 19) {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
            }


            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // Reads a static field, so the argument passed to get is not used.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
