/*
 * Collects the conditions for a new smart group and saves it. initView reads the group name and
 * the shop's top level and starts with the full level range and no spending limits. Each condition
 * row opens a picker that updates the fields, and showConditions redraws the three labels after
 * every change. Saving sends the name, the levels and the spending strings. On success it
 * broadcasts the refresh and then opens the member screen for the new group, using the id from the
 * reply.
 */
package app.valrelin.guide.view.customerGroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

/**
 * 智能分组条件: the conditions of a new smart group (extras "group_name" and "max_vip_level"): a
 * range of member levels and a range of total spending. The server then keeps the group's
 * customers to those who meet them. Saving sends "refresh_customer_group" and opens the group.
 */
public class RequirementActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private String groupName;
    private int maxVipLevel;
    /**
     * The level range starts at 1 and, after initView, ends at the top level. An empty spending
     * string means no limit and is sent to the server as empty.
     */
    private int minLevel = 1;
    private int maxLevel;
    private String minConsume = "";
    private String maxConsume = "";

    private TextView minLevelTv;
    private TextView maxLevelTv;
    private TextView consumeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_requirement, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        groupName = getIntent().getStringExtra(SetCustomerGroupNameActivity.EXTRA_GROUP_NAME);
        // The top level is at least 1, so a missing or zero extra gives the range 1 to 1 rather
        // than an empty range.
        maxVipLevel = Math.max(1, getIntent().getIntExtra(SetCustomerGroupNameActivity.EXTRA_MAX_VIP_LEVEL, 1));
        maxLevel = maxVipLevel;

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_requirement_title);
        TextView saveBtn = (TextView) findViewById(R.id.tv_rightBtn);
        saveBtn.setText(R.string.customers_requirement_save);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.requirement_group_name_tv)).setText(groupName);

        minLevelTv = (TextView) findViewById(R.id.requirement_min_level_tv);
        maxLevelTv = (TextView) findViewById(R.id.requirement_max_level_tv);
        consumeTv = (TextView) findViewById(R.id.requirement_consume_tv);
        findViewById(R.id.requirement_min_level_rl).setOnClickListener(this);
        findViewById(R.id.requirement_max_level_rl).setOnClickListener(this);
        findViewById(R.id.requirement_consume_rl).setOnClickListener(this);
        showConditions();
    }

    private void showConditions() {
        minLevelTv.setText(getString(R.string.customers_level, minLevel));
        maxLevelTv.setText(getString(R.string.customers_level, maxLevel));
        // Both ends empty shows the "any" text. Otherwise an empty lower end is shown as "0" and
        // an empty upper end as "-"; for example, min "" and max "500" fill the range string with
        // "0" and "500".
        if (StringUtils2.isEmpty(minConsume) && StringUtils2.isEmpty(maxConsume)) {
            consumeTv.setText(R.string.customers_requirement_any);
        } else {
            consumeTv.setText(getString(R.string.customers_requirement_consume_range,
                    StringUtils2.isEmpty(minConsume) ? "0" : minConsume,
                    StringUtils2.isEmpty(maxConsume) ? "-" : maxConsume));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.requirement_min_level_rl:
                chooseLevel(true);
                break;
            case R.id.requirement_max_level_rl:
                chooseLevel(false);
                break;
            case R.id.requirement_consume_rl:
                chooseConsume();
                break;
            case R.id.tv_rightBtn:
                save(v);
                break;
            default:
                break;
        }
    }

    /** Picks the lowest (min true) or highest level of the range, from 1 to the shop's top level. */
    private void chooseLevel(final boolean min) {
        // The one-element array lets the anonymous listener reach the dialog it is passed into,
        // since the listener is built before the dialog reference exists.
        final VipLevelDialog[] dialog = new VipLevelDialog[1];
        dialog[0] = new VipLevelDialog(this, new VipLevelDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int selectedId) {
                dialog[0].dismiss();
                // Moving one end pushes the other so that min stays at or below max. For example,
                // with range 2 to 3, picking min 5 gives 5 to 5, and then picking max 1 gives 1 to
                // 1.
                if (min) {
                    minLevel = selectedId;
                    maxLevel = Math.max(maxLevel, minLevel);
                } else {
                    maxLevel = selectedId;
                    minLevel = Math.min(minLevel, maxLevel);
                }
                showConditions();
            }
        });
        // The picker is capped at the shop's top level and starts on the current value of the end
        // being changed.
        dialog[0].setMaxLevel(maxVipLevel);
        dialog[0].setSelectedId(min ? minLevel : maxLevel);
        dialog[0].show();
    }

    /** Asks for the spending range; either end may stay empty for no limit. */
    private void chooseConsume() {
        final DoubleEditDialog dialog = new DoubleEditDialog(this);
        dialog.setCustomTitle(getString(R.string.customers_requirement_consume));
        dialog.setConfirmText(getString(R.string.customers_confirm));
        dialog.setCancelText(getString(R.string.customers_cancel));
        // The inputs accept digits with a decimal point.
        dialog.setEditTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog.setStartText(minConsume);
        dialog.setEndText(maxConsume);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = dialog.getStartText().trim();
                String end = dialog.getEndText().trim();
                // The order is checked only when both ends are filled. "200" and "100" show the
                // bad-range toast and keep the dialog open with the old values, while "150" and ""
                // is accepted as a lower bound alone.
                if (!StringUtils2.isEmpty(start) && !StringUtils2.isEmpty(end)
                        && NumberParser.parseDouble(start) > NumberParser.parseDouble(end)) {
                    ToastUtil.showToast(RequirementActivity.this, getString(R.string.customers_requirement_bad_range));
                    return;
                }
                // The values are kept as the trimmed strings, not as numbers, and are passed to
                // the save request unchanged.
                minConsume = start;
                maxConsume = end;
                dialog.dismiss();
                showConditions();
            }
        });
        dialog.show();
    }

    private void save(final View saveBtn) {
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                ToastUtil.showToast(RequirementActivity.this, getString(R.string.customers_requirement_saved));
                // Receivers of "refresh_customer_group" learn of the new group. The bean for the
                // member screen is built locally from the reply's groupId and the name from the
                // intent.
                sendBroadcast(new Intent("refresh_customer_group"));
                CustomerGroupBean group = new CustomerGroupBean();
                group.setGroupId(response.getString("groupId"));
                group.setGroupName(groupName);
                group.setGroupType(CustomerGroupBean.TYPE_DYNAMIC);
                Intent intent = new Intent(RequirementActivity.this, CustomerListByGroupActivity.class);
                // With TYPE_DYNAMIC, the member screen does not show its edit button, which
                // appears only for TYPE_STATIC.
                intent.putExtra("GroupType", CustomerGroupBean.TYPE_DYNAMIC);
                intent.putExtra("CustomerGroupBean", group);
                startActivity(intent, true);
            }
        };
        // The button stays off while the request runs.
        callback.setLoadingView(saveBtn);
        // The levels go as ints and the spending ends as the held strings, empty where no limit
        // was set.
        ApiClient.getApiService().saveDynamicCustomerGroup(AppSettings.guider.getGuiderId(), groupName, minLevel, maxLevel,
                minConsume, maxConsume, callback);
    }
}
