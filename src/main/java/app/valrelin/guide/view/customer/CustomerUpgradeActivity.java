/*
 * Builds an upgrade request from the intent extras and sends it. The target level starts one above
 * the current level, capped at maxLevel, and can be changed through a single-choice dialog listing
 * only higher levels. submit requires a non-blank reason, sends the guider id, customer, target
 * and reason, and on success posts CustomerInfoChangedEvent and closes the screen.
 */
package app.valrelin.guide.view.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请升级: the customer's service guider asks the shop to raise the customer's member level
 * (extras customerId, nickName, customerName, mobile, currentLevel, maxLevel) to a level above the
 * current one, with a reason. The shop reviews the request; meanwhile the profile shows it as
 * pending.
 */
public class CustomerUpgradeActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private int customerId;
    private int currentLevel;
    private int maxLevel;
    private int targetLevel;

    private TextView targetLevelTv;
    private EditText reasonEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_upgrade, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        customerId = getIntent().getIntExtra("customerId", 0);
        currentLevel = getIntent().getIntExtra("currentLevel", 0);
        // Without a maxLevel extra the top equals the current level, so no higher level can be
        // chosen.
        maxLevel = getIntent().getIntExtra("maxLevel", currentLevel);
        // For example, current 2 and max 5 give 3. Current 5 and max 5 give 5, which is the
        // current level itself.
        targetLevel = Math.min(currentLevel + 1, maxLevel);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_upgrade_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        String nickName = getIntent().getStringExtra("nickName");
        String customerName = getIntent().getStringExtra("customerName");
        String name = StringUtils2.isNotEmpty(customerName) ? customerName : nickName;
        ((TextView) findViewById(R.id.upgrade_name_tv)).setText(StringUtils2.nullToEmpty(name));
        ((TextView) findViewById(R.id.upgrade_mobile_tv)).setText(StringUtils2.nullToEmpty(getIntent().getStringExtra("mobile")));
        ((TextView) findViewById(R.id.upgrade_current_level_tv)).setText(getString(R.string.customers_level, currentLevel));

        targetLevelTv = (TextView) findViewById(R.id.upgrade_target_level_tv);
        targetLevelTv.setText(getString(R.string.customers_level, targetLevel));
        // Tapping the target-level row opens chooseLevel.
        findViewById(R.id.upgrade_target_level_rl).setOnClickListener(this);
        reasonEt = (EditText) findViewById(R.id.upgrade_reason_et);
        findViewById(R.id.upgrade_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.upgrade_target_level_rl:
                chooseLevel();
                break;
            case R.id.upgrade_submit_btn:
                submit(v);
                break;
            default:
                break;
        }
    }

    /** The levels above the current one, up to the shop's top level. */
    private void chooseLevel() {
        // For current 2 and max 5 the count is 3, listing levels 3, 4 and 5. With a count of 0 or
        // less no dialog opens and the target stays as it is.
        final int count = maxLevel - currentLevel;
        if (count <= 0) {
            return;
        }
        String[] levels = new String[count];
        for (int i = 0; i < count; i++) {
            levels[i] = getString(R.string.customers_level, currentLevel + 1 + i);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.customers_upgrade_target)
                .setSingleChoiceItems(levels, targetLevel - currentLevel - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 2 over current 2 gives level 5.
                        targetLevel = currentLevel + 1 + which;
                        targetLevelTv.setText(getString(R.string.customers_level, targetLevel));
                    }
                })
                .show();
    }

    private void submit(View submitBtn) {
        // The reason is trimmed, so a reason made only of spaces counts as empty and no request is
        // sent.
        String reason = reasonEt.getText().toString().trim();
        if (reason.length() == 0) {
            ToastUtil.showToast(this, getString(R.string.customers_upgrade_no_reason));
            return;
        }
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                ToastUtil.showToast(CustomerUpgradeActivity.this, getString(R.string.customers_upgrade_sent));
                // The profile reloads and shows the request as pending.
                EventBus.getDefault().post(new CustomerInfoChangedEvent());
                finishAnimation();
            }
        };
        // The submit button is handed to the callback as its loading view.
        callback.setLoadingView(submitBtn);
        // Sends the trimmed reason and the chosen target level.
        ApiClient.getService().applyCustomerUpgrade(AppSettings.guider.getGuiderId(), customerId, targetLevel, reason, callback);
    }
}
