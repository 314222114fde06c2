/*
 * Shows the guider's bound bank card or, when none is bound, a prompt to bind one. Each onResume
 * reports to Umeng analytics and requests the card info again, so returning from
 * BindBankCardActivity shows the new card. The shared callback chooses between the two layouts and
 * fills in the card with a masked number. The bind and change buttons both open
 * BindBankCardActivity.
 */
package app.valrelin.guide.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBindBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyBindBankActivity.class.getSimpleName();
    private LinearLayout noBindBankLayout;//未绑定银行卡
    private LinearLayout hasBankBindLayout;//已绑定银行卡
    private ImageView bankCardBgView;//银行卡信息背景图
    private ImageView bankLogoView;//银行logo图
    private TextView bankNameView;//银行卡名称
    private TextView bankNoView;//银行卡号
    private TextView bankRealNameView;//银行卡对应姓名


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_bankcard_list, R.layout.title_default2);
    }

    @Override protected void onPause() {
        // Paired with the MobclickAgent.onResume call so that analytics sessions follow the page's
        // visibility.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
        findViewById(R.id.go_to_bind_btn).setOnClickListener(this);
        TextView txt = (TextView) findViewById(R.id.tv_title);
        txt.setText("绑定银行卡");
        noBindBankLayout = (LinearLayout) findViewById(R.id.no_bankcard_bind_ll);
        hasBankBindLayout = (LinearLayout) findViewById(R.id.has_bank_bind_ll);
        bankCardBgView = (ImageView) findViewById(R.id.bank_card_bg_iv);
        bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
        bankRealNameView = (TextView) findViewById(R.id.bank_username_tv);
        bankNameView = (TextView) findViewById(R.id.bank_name_tv);
        bankNoView = (TextView) findViewById(R.id.bank_no_tv);
    }

    @Override public void initData() {
        super.initData();
    }

    private void getBindBankInfo() {
        ApiClient.getInstance().getBankCardInfo(AppSettings.guider.getGuiderId(), callback);
    }

    // 网络请求回调
    ApiCallback callback = new ApiCallback(this) {
        // Unsuccessful responses and errors are ignored, which leaves both layouts as they were.
        // An empty recordId means no card is bound.
        @Override public void onResult(ApiResponse apiResponse) throws Exception {
            if (apiResponse.isSuccess()) { // 请求成功
                try {
                    JSONObject jo = new JSONObject(apiResponse.getData());
                    if (StringUtils2.isEmpty(jo.optString("recordId"))) {//没有绑定过银行卡
                        noBindBankLayout.setVisibility(View.VISIBLE);
                        hasBankBindLayout.setVisibility(View.GONE);
                    } else {//已经绑定过银行卡
                        hasBankBindLayout.setVisibility(View.VISIBLE);
                        noBindBankLayout.setVisibility(View.GONE);
                        bankRealNameView.setText(jo.optString("bankRealName"));
                        // A missing card number comes back from optString as "", which the mask
                        // turns into null and then into an empty label.
                        String maskedNo = bankCardNoReplace(jo.optString("bankCardNo"));
                        bankNoView.setText(maskedNo == null ? "" : maskedNo);
                        bankNameView.setText(jo.optString("bankName"));
                        ImageLoader.getInstance().displayImage(jo.optString("bankPic"), R.drawable.img_default02, bankLogoView);//银行logo
                        ImageLoader.getInstance().displayImage(jo.optString("bankBackPic"), R.drawable.img_background_0, bankCardBgView);//银行卡背景图
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override public void onError(int code) {
        }
    };


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.go_to_bind_btn://跳转到绑定银行卡界面
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;
            case R.id.change_bank_card_btn://跳转到修改银行卡界面
                startActivity(new Intent(this, BindBankCardActivity.class), false);
                break;

            default:
                break;
        }
    }


    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The info is reloaded on every resume, not in initData, so the page updates after a card
        // is bound or changed.
        getBindBankInfo();
    }

    /**
     * Strips spaces, then keeps only the tail digits, chosen by length: 19 digits give four star
     * groups plus the last 3, 16 digits give three groups plus the last 4, and 15, 17 or 18 digits
     * give three groups plus the last 3. Empty input, or 14 digits or fewer, yields null. E.g.
     * "6222 0000 1111 2222" becomes "**** **** **** 2222".
     */
    private String bankCardNoReplace(String bankCardNo) {
        bankCardNo = bankCardNo.replace(" ", "");
        String replacedNo = null;
        if (StringUtils2.isEmpty(bankCardNo)) {
            return replacedNo;
        }
        if (bankCardNo.length() == 19) {
            replacedNo = "**** **** **** **** "
                    + bankCardNo.substring(bankCardNo.length() - 3, bankCardNo.length());
        } else if (bankCardNo.length() == 16) {
            replacedNo = "**** **** **** " + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
        } else if (bankCardNo.length() > 14) {
            replacedNo = "**** **** **** " + bankCardNo.substring(bankCardNo.length() - 3, bankCardNo.length());
        }
        return replacedNo;
    }
}
