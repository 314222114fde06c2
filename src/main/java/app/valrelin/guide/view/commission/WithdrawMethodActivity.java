/*
 * A screen for choosing how commission is withdrawn, with a WeChat option and a bank card option,
 * and for binding the chosen account. The option beans come either from the "data" extra or from a
 * server call whose success handler fills mWechatBean and mBankBean and then calls
 * showView(false). The field method records the current choice and is toggled between 1 and 2 by
 * taps on the two rows. Confirming, or finishing a bind, returns method to the caller in the
 * result intent. Binding WeChat goes through a dialog, and binding a bank card goes through
 * BindBankCardActivity started for a result.
 */
package app.valrelin.guide.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.guide.model.javabean.commission.WithdrawMethodBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.util.List;

/**
 * 佣金--提现--提现方式
 */
public class WithdrawMethodActivity extends ValrelinBaseActivity {

    /**
     * Request code for BindBankCardActivity, checked again in onActivityResult.
     */
    private static final int Request_Bind_Bank = 1;
    @Bind(R.id.tv_title)
    TextView     tvTtitle;
    @Bind(R.id.wechat_tv)
    TextView     wechatTv;
    @Bind(R.id.wechat_checked_iv)
    ImageView    wechatCheckedIv;
    @Bind(R.id.bank_tv)
    TextView     bankTv;
    @Bind(R.id.bank_checked_iv)
    ImageView    bankCheckedIv;
    @Bind(R.id.account_llyt)
    LinearLayout accountLlyt;
    @Bind(R.id.account_icon_iv)
    ImageView    accountIconIv;
    @Bind(R.id.account_nick_tv)
    TextView     accountNickTv;
    @Bind(R.id.account_name_tv)
    TextView     accountNameTv;
    @Bind(R.id.confirm_btn)
    Button       confirmBtn;

    @Bind(R.id.account_rlyt)
    RelativeLayout accountRlyt;
    @Bind(R.id.wechat_pic_iv)
    ImageView      wechatPicIv;
    @Bind(R.id.bank_pic_iv)
    ImageView      bankPicIv;

    @Bind(R.id.bind_btn)
    Button             bindBtn;
    /**
     * Chosen from the method list by withdrawMethod code: 2 goes to mWechatBean and 1 to
     * mBankBean. Either may stay null if the list has no entry with that code, and showView then
     * leaves that row's text and account area unchanged.
     */
    private WithdrawMethodBean           mWechatBean;
    private WithdrawMethodBean           mBankBean;
    private WithdrawWechatBindDialog     mBindDialog;
    @Bind(R.id.wechat_recomm_tv)
    TextView                             wechatRecommTv;
    @Bind(R.id.bank_recomm_tv)
    TextView                             bankRecommTv;
    @Bind(R.id.account_main_llyt)
    LinearLayout                         accountMainLlyt;

    private WithdrawCommissionInfoBean   mWithdrawBean;

    /**
     * Current selection, which defaults to 1 unless the caller passes a "method" extra. showView
     * treats 1 as the WeChat row and any other value as the bank row.
     */
    private int                          method = 1;
    /**
     * Set by the bind dialog's click listener and consumed on the next onResume, which turns a
     * completed WeChat bind into a result for the caller.
     */
    private boolean                      binWechat;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views first, then dismisses a dialog that is still showing so it does not
        // outlive the activity's window.
        ButterKnife.unbind(this);
        if(mBindDialog != null){
            if(mBindDialog.isShowing()){
                mBindDialog.dismiss();
            }
            mBindDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing so that one dialog click yields only one result.
        if(binWechat){
            binWechat = false;
            Intent intent = new Intent();
            intent.putExtra("method", method);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.activity_withdraw_method, R.layout.title_default2);
        // mWithdrawBean is non-null here only if initData has already read the "data" extra;
        // otherwise it is fetched from the server. With the extra, mWechatBean and mBankBean are
        // taken from its method list before showView runs.
        if(mWithdrawBean == null){
            getWithdrawCommissionInfo();
        }else{
            // A null method list leaves both beans null, and showView(false) then updates only the
            // check marks.
            List<WithdrawMethodBean> list = mWithdrawBean.getWithdrawMethodList();
            if(list != null){
                for(WithdrawMethodBean bean : list){
                    if(bean.getWithdrawMethod() == 1){
                        mBankBean = bean;
                    }else if(bean.getWithdrawMethod() == 2){
                        mWechatBean = bean;
                    }
                }
            }
            showView(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        stopLoading();
        // Binds the fields before anything reads them. showView and getWithdrawCommissionInfo both
        // dereference these views.
        ButterKnife.bind(this);
        // "提现方式" means "withdrawal method".
        tvTtitle.setText("提现方式");

        ViewStyler.getInstance().applyMainCard(wechatRecommTv);
        ViewStyler.getInstance().applyMainCard(bankRecommTv);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra keeps method at 1, which showView treats as WeChat selected.
        method = getIntent().getIntExtra("method", 1);
        // A null result here makes onCreate fetch the data from the server instead.
        mWithdrawBean = (WithdrawCommissionInfoBean) getIntent().getSerializableExtra("data");
    }

    /**
     * With toggle=true only method flips and the row texts and icons stay as they are. With
     * toggle=false the texts and icons are filled from the beans and method is kept. Both paths
     * then redraw the check marks and the account area for the resulting method.
     */
    private void showView(boolean toggle){
        // 分两种情况，一种是用户主动切换，一种是被动显示
        if(toggle){
            if(method == 1){// 切换成银行卡
                method = 2;
            }else{// 切换成微信
                method = 1;
            }
        }else{// 被动初始化显示
            if(mWechatBean != null){
                if(!StringUtils2.isEmpty(mWechatBean.getPicUrl())){
                    ImageLoader.getInstance().displayImage(mWechatBean.getPicUrl(), wechatPicIv);
                }
                wechatTv.setText(mWechatBean.getTitle());
            }
            if(mBankBean != null){
                if(!StringUtils2.isEmpty(mBankBean.getPicUrl())){
                    ImageLoader.getInstance().displayImage(mBankBean.getPicUrl(), bankPicIv);
                }
                bankTv.setText(mBankBean.getTitle());
            }
        }
        // 显示勾选和绑定的信息
        if(method == 1){// 微信提现
            wechatCheckedIv.setImageResource(R.drawable.ic_dagou);
            bankCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);

            if(mWechatBean != null){
                // A bound account shows its details and the confirm button. An unbound one hides
                // the account area and shows the bind button labelled "去绑定" ("go bind").
                if(mWechatBean.getIsBind()){
                    accountMainLlyt.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    showAccount(mWechatBean);
                }else{
                    accountMainLlyt.setVisibility(View.GONE);
                    bindBtn.setVisibility(View.VISIBLE);
                    bindBtn.setText("去绑定");
                    confirmBtn.setVisibility(View.GONE);
                }
            }
        }else{// 银行卡提现
            wechatCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);
            bankCheckedIv.setImageResource(R.drawable.ic_dagou);

            // Same layout switch for the bank row, with the bind button labelled "去添加" ("go add").
            if(mBankBean != null){
                if(mBankBean.getIsBind()){
                    accountMainLlyt.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    showAccount(mBankBean);
                }else{
                    accountMainLlyt.setVisibility(View.GONE);
                    bindBtn.setVisibility(View.VISIBLE);
                    bindBtn.setText("去添加");
                    confirmBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the account area from the bean's logo, name and real name. It is called only for a
     * bound bean.
     */
    private void showAccount(WithdrawMethodBean bean){
        ImageLoader.getInstance().displayImage(bean.getLogoUrl(), accountIconIv);
        accountNickTv.setText(bean.getName());
        accountNameTv.setText(bean.getRealName());
    }

    /**
     * Creates the dialog once and reuses it on later taps. The bind URL is read from mWechatBean,
     * not from the url argument, and is refreshed before every show.
     */
    private void showWechatBindDialog(String url){
        if(mBindDialog == null){
            mBindDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binWechat = true;
                }
            });
        }
        if(mWechatBean != null){
            mBindDialog.setBindUrl(mWechatBean.getWechartAuthUrl());
        }
        mBindDialog.show();
    }

    @OnClick({R.id.ibt_back, R.id.wechat_llyt, R.id.bank_llyt, R.id.account_llyt, R.id.confirm_btn, R.id.bind_btn})
    public void onViewClicked(View view){
        switch(view.getId()){
        case R.id.ibt_back:
            finishAnimation();
            break;
        case R.id.wechat_llyt:
        // A row flips the selection only when it is not the method already selected.
        case R.id.bank_llyt:
            // Example: with method 1, a tap on bank_llyt gives false != true, so showView(true)
            // sets method to 2 and redraws the bank row as checked. A second tap on bank_llyt
            // gives false != false, so nothing changes.
            if((view.getId() == R.id.wechat_llyt) != (method == 1)){
                showView(true);
            }
            break;
        case R.id.bind_btn:
        case R.id.account_llyt:
            if(method == 1){// 绑定微信号
                // "数据错误" means "data error". The bind flow needs the WeChat bean for its auth URL.
                if(mWechatBean == null){
                    showToast("数据错误");
                    return;
                }
                showWechatBindDialog(mWechatBean.getWechartAuthUrl());
            }else{// 用户添加银行卡
                // The result of this activity comes back in onActivityResult under
                // Request_Bind_Bank.
                Intent intent = new Intent(this, BindBankCardActivity.class);
                startActivityForResult(intent, Request_Bind_Bank);
            }
            break;
        case R.id.confirm_btn:
            // The caller receives only the chosen method code, not the account details.
            Intent intent = new Intent();
            intent.putExtra("method", method);
            setResult(RESULT_OK, intent);
            finishAnimation();
            break;
        default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bank bind ends this screen. A cancelled bind leaves the screen open
        // with its state unchanged.
        if(requestCode == Request_Bind_Bank && resultCode == RESULT_OK){
            // A bind result may come back without an intent, so one is created to carry the method
            // extra.
            if(data == null){
                data = new Intent();
            }
            data.putExtra("method", method);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 获取佣金提现信息
     */
    private void getWithdrawCommissionInfo(){
        // Both "recommended" labels start hidden. Only a successful response can reveal them, one
        // for each bean whose isRecomm equals 1.
        bankRecommTv.setVisibility(View.GONE);
        wechatRecommTv.setVisibility(View.GONE);
        ApiClient.getInstance().getWithdrawCommissionInfo(AppSettings.guider.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                JsonParser parser = new JsonParser<>();
                // A response that is not marked successful leaves the beans null and the screen
                // unchanged.
                if(response.isSuccess()){
                    mWithdrawBean = parser.parse(response.getResult(), WithdrawCommissionInfoBean.class);
                    if(mWithdrawBean != null){
                        List<WithdrawMethodBean> list = mWithdrawBean.getWithdrawMethodList();
                        // Assumes the parsed bean always has a non-null method list. When the list
                        // has two entries with the same code, the later one wins.
                        for(int i = 0;i < list.size();i++){
                            WithdrawMethodBean bean = list.get(i);
                            if(bean.getWithdrawMethod() == 1){
                                mBankBean = bean;
                                if(mBankBean.getIsRecomm() == 1){
                                    bankRecommTv.setVisibility(View.VISIBLE);
                                }
                            }else if(bean.getWithdrawMethod() == 2){
                                mWechatBean = bean;
                                if(mWechatBean.getIsRecomm() == 1){
                                    wechatRecommTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Runs only after the beans are assigned, so the rows are filled with the
                        // server data.
                        showView(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
    }
}
