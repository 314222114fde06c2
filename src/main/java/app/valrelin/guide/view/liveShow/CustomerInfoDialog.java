/*
 * Bottom-anchored, full-width dialog that shows a profile card for someone in a live show. When
 * the id passed to show(customerId, liveId) is empty, it displays the logged-in guider from
 * AppSettings. Otherwise it shows the customer-only panels and fills them from an asynchronous
 * getCustomerInfo request, which lands after the dialog is already visible. showYouke displays
 * only a name and avatar passed in by the caller. The kick-out button dismisses this dialog and
 * opens the CheckKickOutDialog built by the most recent show(customerId, liveId) call.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.customer.CustomerInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.widget.BaseDialog;

public class CustomerInfoDialog extends BaseDialog{

    @Bind(R.id.kick_out_action_tv)
    TextView kickOutActionTv;
    @Bind(R.id.customer_header_logo_iv)
    ImageView customerHeaderLogoIv;
    @Bind(R.id.customer_sex_iv)
    ImageView customerSexIv;
    @Bind(R.id.top_customer_header_fl)
    FrameLayout topCustomerHeaderFl;
    @Bind(R.id.customer_nick_remark_tv)
    TextView customerNickRemarkTv;
    @Bind(R.id.customer_level_tv)
    TextView customerLevelTv;
    @Bind(R.id.month_consumer_money_tv)
    TextView monthConsumerMoneyTv;
    @Bind(R.id.total_consumer_money_tv)
    TextView totalConsumerMoneyTv;
    @Bind(R.id.total_order_num_tv)
    TextView totalOrderNumTv;
    @Bind(R.id.consumer_performance_rl)
    RelativeLayout consumerPerformanceRl;
    @Bind(R.id.live_dialog_line)
    View liveDialogLine;
    @Bind(R.id.live_black_vip)
    ImageView liveBlackVip;
    private Context context;
    private String customerId;
    private String liveId;
    /**
     * Rebuilt on every show(customerId, liveId) call. onViewClicked uses it, so kick-out only
     * works after that method has run.
     */
    private CheckKickOutDialog checkKickOutDialog;

    public CustomerInfoDialog(Activity context) {
        super(context, R.layout.dialog_live_kick_out, R.style.dialog_bottom);
        init();
        this.context = context;
        // Fields are bound here, after super has set the layout, so the views exist before any
        // show method touches them.
        ButterKnife.bind(this,this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set in pixels from the screen width, so the bottom-gravity dialog spans the
        // whole screen.
        lp.width = DimensUtils.getScreenWidth(context); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public void show(String customerId,String liveId){
        this.liveId = liveId;
        this.customerId = customerId;
        checkKickOutDialog = new CheckKickOutDialog((Activity)context,liveId,customerId);
        // An empty customer id means the card is for the guider. Customer panels are hidden, and
        // name, logo and gender come from AppSettings.guider, with gender "y" in any case choosing
        // the man icon.
        if (StringUtils2.isEmpty(customerId)){
            kickOutActionTv.setVisibility(View.GONE);
            consumerPerformanceRl.setVisibility(View.GONE);
            customerLevelTv.setVisibility(View.GONE);
            liveBlackVip.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(AppSettings.guider.getGuiderLogo(),customerHeaderLogoIv);
            customerNickRemarkTv.setText(AppSettings.guider.getGuiderNick());
            if (AppSettings.guider.getGender().equalsIgnoreCase("y")){
                customerSexIv.setImageResource(R.drawable.ic_man);
            }else {
                customerSexIv.setImageResource(R.drawable.ic_woman);
            }
        }else {
            // The panels are shown at once. Their text is filled in when onResult runs, after
            // show() below has already displayed the dialog.
            kickOutActionTv.setVisibility(View.VISIBLE);
            consumerPerformanceRl.setVisibility(View.VISIBLE);
            customerLevelTv.setVisibility(View.VISIBLE);
            getCustomerInfo(customerId);
        }
        show();
    }

    /**
     * For a visitor known only by nick and logo. Every customer-only panel is hidden and the
     * gender icon is cleared, so an icon set by an earlier display does not remain.
     */
    public void showYouke(String nickName, String logoUrl) {
        kickOutActionTv.setVisibility(View.GONE);
        consumerPerformanceRl.setVisibility(View.GONE);
        customerLevelTv.setVisibility(View.GONE);
        liveBlackVip.setVisibility(View.GONE);
        customerSexIv.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(logoUrl,customerHeaderLogoIv);
        customerNickRemarkTv.setText(nickName);
        show();
    }

    private void getCustomerInfo(String customerId){
        // The customer id is parsed to an int for the request, and the guider id is sent as a
        // string in the last argument.
        ApiClient.getInstance().getCustomerInfo(NumberParser.parseInt(customerId), new ApiCallback((Activity) context, false, false) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                CustomerInfoBean customerInfoBean = new JsonParser<CustomerInfoBean>().fromJson(response.getData(), CustomerInfoBean.class);
                ImageLoader.getInstance().displayImage(customerInfoBean.getPicUrl(),R.drawable.img_default_customer,customerHeaderLogoIv);
                // The name line is only rewritten when at least one of remark, customer name or
                // nick is non-empty; otherwise the text from the previous display stays.
                if (!(StringUtils2.isEmpty(customerInfoBean.getRemark()) && StringUtils2.isEmpty(customerInfoBean.getCustomerName()) && StringUtils2.isEmpty(customerInfoBean.getNickName()))){
                    customerNickRemarkTv.setText(getNickNameAndRemark(customerInfoBean.getNickName(),customerInfoBean.getMobile(),customerInfoBean.getRemark()));
                }
                // An SVIP label takes precedence, and the black VIP badge replaces the level text.
                // Without one, a level such as "3" shows as "Lv.3", and an empty level hides the
                // text.
                if (!StringUtils2.isEmpty(customerInfoBean.getSvipLabel())){
                    customerLevelTv.setVisibility(View.GONE);
                    liveBlackVip.setVisibility(View.VISIBLE);
                }else {
                    if (!StringUtils2.isEmpty(customerInfoBean.getCurrentVIPLevel())){
                        customerLevelTv.setText("Lv."+customerInfoBean.getCurrentVIPLevel());
                        customerLevelTv.setVisibility(View.VISIBLE);
                    }else {
                        customerLevelTv.setVisibility(View.GONE);
                    }
                    liveBlackVip.setVisibility(View.GONE);
                }
                // Each statistic is cleared when the server sends it empty, e.g. "12.50"
                // becomes "¥12.50".
                if (!StringUtils2.isEmpty(customerInfoBean.getMconsumeptotal())){
                    monthConsumerMoneyTv.setText("¥"+customerInfoBean.getMconsumeptotal());
                }else {
                    monthConsumerMoneyTv.setText("");
                }
                if (!StringUtils2.isEmpty(customerInfoBean.getConsumetotal())){
                    totalConsumerMoneyTv.setText("¥"+customerInfoBean.getConsumetotal());
                }else {
                    totalConsumerMoneyTv.setText("");
                }
                if (!StringUtils2.isEmpty(customerInfoBean.getOrdernum())){
                    totalOrderNumTv.setText(customerInfoBean.getOrdernum());
                }else {
                    totalOrderNumTv.setText("");
                }
                // A sex value of "y", in any case, selects the man icon; anything else selects the
                // woman icon.
                if (customerInfoBean.getSex().equalsIgnoreCase("y")){
                    customerSexIv.setImageResource(R.drawable.ic_man);
                }else {
                    customerSexIv.setImageResource(R.drawable.ic_woman);
                }
            }

            @Override
            public void onError(int responseStatus) {

            }
        }, AppSettings.guider.getGuiderId()+"");
    }

    /**
     * Builds the display name from nick, mobile and remark. The mobile stands in for an empty
     * nick, and a non-empty remark is appended in parentheses. The four branches cover every
     * empty/non-empty pairing: nick "Amy" with remark "VIP" gives "Amy(VIP)", no nick gives mobile
     * + "(VIP)", and no remark gives "Amy" or the mobile alone.
     */
    private String getNickNameAndRemark(String nickName,String mobile,String remarkName){
        String result = null;
        if (!StringUtils2.isEmpty(nickName) && !StringUtils2.isEmpty(remarkName)){
            result = nickName+"("+remarkName+")";
        }else if (StringUtils2.isEmpty(nickName) && !StringUtils2.isEmpty(remarkName)){
            result = mobile+"("+remarkName+")";
        }else if (!StringUtils2.isEmpty(nickName) && StringUtils2.isEmpty(remarkName)){
            result = nickName;
        }else if (StringUtils2.isEmpty(nickName) && StringUtils2.isEmpty(remarkName)){
            result = mobile;
        }
        return result;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this, this);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.kick_out_action_tv, R.id.dialog_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kick_out_action_tv:
                // This dialog is dismissed first, so only the kick-out check is on screen.
                dismiss();
                checkKickOutDialog.show();

                break;
            case R.id.dialog_close_tv:
                dismiss();
                break;
        }
    }
}
