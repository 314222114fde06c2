/*
 * Screen where a guider names a new customer group, checks the name with the server and then
 * continues according to the type extra. A tap on the right-hand button trims the input, disables
 * the button and calls the name check. When the name is free, a dynamic group opens
 * RequirementActivity, a feature-analysis group is created at once through addStaticGroup, and any
 * other type opens CustomersAddActivity. Every failure path re-enables the button. onCreate sets a
 * refresh_customer_group filter, and a broadcast delivered to onReceiveBroadCast finishes the
 * screen.
 */
package app.valrelin.guide.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.response.ApiResponse;
import app.valrelin.a15852.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SetCustomerGroupNameActivity extends ValrelinBaseActivity implements View.OnClickListener {

    /**
     * Extra keys under which the checked name and the server's highest VIP level are passed on.
     */
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_MAX_VIP_LEVEL = "max_vip_level";

    /**
     * Points at the most recently created instance; assigned in onCreate.
     */
    public static SetCustomerGroupNameActivity instance = null;
    private ClearEditText groupName;
    private String type;
    private TextView okBtn;
    private String groupId = "";
    /**
     * Taken from the name-check response and forwarded only for dynamic groups.
     */
    private int maxVipLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIntentFilter(new IntentFilter("refresh_customer_group"));
        super.onCreate(savedInstanceState, R.layout.activity_set_customer_group_name, R.layout.title_default);
        instance = this;
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Any broadcast reaching this callback closes the screen, without checking the intent's
        // action.
        this.finish();
    }

    @Override
    public void initView() {
        // type decides both the title and what happens after the name check; a missing or unknown
        // type keeps the layout's title and later takes the CustomersAddActivity path.
        this.type = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        okBtn = (TextView) this.findViewById(R.id.tv_rightBtn);
        if ("dynamic".equals(type)) {
            tvTitle.setText("\u521b\u5efa\u667a\u80fd\u5206\u7ec4");
            okBtn.setText("");
        } else if ("static".equals(type)) {
            tvTitle.setText("\u521b\u5efa\u81ea\u5b9a\u4e49\u5206\u7ec4");
            okBtn.setText("");
        } else if ("staticByFeatureAnalysis".equals(type)) {
            // Only this type logs an analytics event and shows the hint layout with its own text.
            MobclickAgent.onEvent(this, "MyCustomersGroupConditionFinishEvent");
            tvTitle.setText("\u521b\u5efa\u81ea\u5b9a\u4e49\u5206\u7ec4");
            okBtn.setText("");
            findViewById(R.id.layout_mind).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_mind_default)).setText("\u521b\u5efa\u5b8c\u5206\u7ec4\u540e\uff0c\u987e\u5ba2\u5c06\u81ea\u52a8\u6dfb\u52a0\u5230\u65b0\u7684\u5206\u7ec4\u5f53\u4e2d");
        }
        okBtn.setVisibility(View.VISIBLE);
        groupName = (ClearEditText) this.findViewById(R.id.et_groupName);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        setFirstLoading(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Whitespace-only input counts as empty and only shows a toast.
                String getGroupName = groupName.getText().toString().trim();
                if (getGroupName.length() == 0) {
                    ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                } else {
                    // Disabling before the request stops repeat taps from sending a second check;
                    // the callbacks turn it back on, except that the feature-analysis path keeps
                    // it off until the group request returns.
                    okBtn.setEnabled(false);
                    startLoading();
                    isExistGoupName(getGroupName);
                }
                break;
        }
    }

    /**
     * 是否存在此名称
     *
     * @param getGroupName
     */
    private void isExistGoupName(final String getGroupName) {
        ApiClient.getService().isGroupNameExist(AppSettings.guider.getGuiderId(), getGroupName, new ResponseCallback(SetCustomerGroupNameActivity.this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.debug(BaseActivity.TAG, "response:" + response);
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    // isExist 0 means the name is free; any other value shows a toast and
                    // re-enables the button.
                    int isExist = apiResponse.getInt("isExist");
                    // Read before the branch, but only the dynamic path uses it.
                    maxVipLevel = apiResponse.getInt("maxVIPLevel");
                    if (isExist == 0) {
                        // 如果为动态分组直接跳到条件选择页面
                        if ("dynamic".equals(type)) {
                            Intent intent = new Intent(SetCustomerGroupNameActivity.this, RequirementActivity.class);
                            intent.putExtra(EXTRA_MAX_VIP_LEVEL, maxVipLevel);
                            intent.putExtra(EXTRA_GROUP_NAME, getGroupName);
                            startActivity(intent, false);
                            // Re-enabled after starting the next screen, so the button works again
                            // if the user comes back.
                            okBtn.setEnabled(true);
                        } else if ("staticByFeatureAnalysis".equals(type)) {
                            // 自定义分组
                            addStaticGroup(getGroupName);
                        }else {
                            Intent intent = new Intent(SetCustomerGroupNameActivity.this, CustomersAddActivity.class);
                            intent.putExtra(EXTRA_GROUP_NAME, getGroupName);
                            startActivity(intent, false);
                            okBtn.setEnabled(true);
                        }
                    } else {
                        okBtn.setEnabled(true);
                        ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                    }
                } else {
                    okBtn.setEnabled(true);
                    // A response the server marks unsuccessful is handled like a network error.
                    ToastUtil.showError(SetCustomerGroupNameActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Logger.debug("setCustomerGroupNameActivity", error.toString());
                okBtn.setEnabled(true);
                ToastUtil.showError(SetCustomerGroupNameActivity.this);
            }
        });
    }

    private void addStaticGroup(final String getGroupName){
        ApiClient.getService();
        // Same endpoint as addCustomerToStaticGroup, but sends group id "0" with the new name,
        // plus the customerIds extra from the launching intent.
        ApiClient.getService().addStaticCustomerGroup(AppSettings.guider.getGuiderId(), "0", getGroupName, getIntent().getStringExtra("customerIds"), new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                    // On success the group list screen is finished, this screen closes, and
                    // CustomerListByGroupActivity opens with GroupType 2 and a bean carrying only
                    // the groupId the server returned.
                    CustomerGroupActivity.instance.finish();
                    Intent intent = new Intent();
                    intent.putExtra("GroupType", 2);
                    CustomerGroupBean customerGroupBean = new CustomerGroupBean();
                    customerGroupBean.setGroupId(apiResponse.getString("groupId"));
                    intent.putExtra("CustomerGroupBean", customerGroupBean);
                    intent.setClass(SetCustomerGroupNameActivity.this, CustomerListByGroupActivity.class);
                    SetCustomerGroupNameActivity.this.finishAnimation();
                    startActivityForResult(intent, 0, false);
                } else {
                    ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                    okBtn.setEnabled(true);
                }
            }
            @Override
            public void onError(VolleyError error) {
                // A network error here re-enables the button without a toast, unlike the other
                // error callbacks.
                okBtn.setEnabled(true);
                Logger.debug("setCustomerGroupNameActivity", error.toString());
            }
        });
    }

    /**
     * Adds customers to an existing group by sending its id with an empty name. On success it
     * navigates like addStaticGroup, but the bean holds the caller's groupId instead of one from
     * the response.
     */
    public void addCustomerToStaticGroup(final String getGroupId, String customerIds) {
        ApiClient.getService().addStaticCustomerGroup(AppSettings.guider.getGuiderId(), getGroupId, "", customerIds, new ResponseCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                    CustomerGroupActivity.instance.finish();
                    Intent intent = new Intent();
                    intent.putExtra("GroupType", 2);
                    CustomerGroupBean customerGroupBean = new CustomerGroupBean();
                    customerGroupBean.setGroupId(getGroupId);
                    intent.putExtra("CustomerGroupBean", customerGroupBean);
                    intent.setClass(SetCustomerGroupNameActivity.this, CustomerListByGroupActivity.class);
                    SetCustomerGroupNameActivity.this.finishAnimation();
                    startActivityForResult(intent, 0, false);
                } else {
                    ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                    okBtn.setEnabled(true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(SetCustomerGroupNameActivity.this, "");
                okBtn.setEnabled(true);
            }
        });
    }


}
