/*
 * Lists the guider's customer groups and starts the screens that make or open one. initData loads
 * groupList into GroupAdapter and toggles the empty view. A row opens CustomerListByGroupActivity
 * with the group and its type. The dynamic and static buttons open SetCustomerGroupNameActivity
 * with a "type" extra, and the third button opens the feature analysis. The static instance is set
 * in onCreate and cleared in onDestroy. The "refresh_customer_group" receiver reruns initData, so
 * the list stays current while the screen is open.
 */
package app.valrelin.guide.view.customerGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.a15852.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

/**
 * 顾客分组: the guider's customer groups, with their number of customers. A group opens its
 * customer list; new groups are made as smart groups (by conditions), custom groups (by picking
 * customers) or from a customer feature analysis. The list reloads on the broadcast
 * "refresh_customer_group", which the screens that save a group send.
 */
public class CustomerGroupActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /** The open group screen, which the group name screen closes once a new group is saved. */
    public static Activity instance;

    private GroupAdapter adapter;
    private View dataNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the reference exists for the whole life of the screen.
        instance = this;
        // Registered before the base setup, so the refresh action is heard while this screen
        // exists.
        setIntentFilter(new IntentFilter("refresh_customer_group"));
        super.onCreate(savedInstanceState, R.layout.activity_customer_group, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_group_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.customer_group_dynamic_btn).setOnClickListener(this);
        findViewById(R.id.customer_group_static_btn).setOnClickListener(this);
        findViewById(R.id.customer_group_feature_btn).setOnClickListener(this);
        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_group_none);

        ListView listView = (ListView) findViewById(R.id.customer_group_lv);
        adapter = new GroupAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the position maps straight onto the adapter's models.
                CustomerGroupBean group = (CustomerGroupBean) adapter.getItem(position);
                Intent intent = new Intent(CustomerGroupActivity.this, CustomerListByGroupActivity.class);
                // The group type goes both as its own extra and inside the bean. Passing the bean
                // through putExtra requires CustomerGroupBean to be Serializable or Parcelable.
                intent.putExtra("GroupType", group.getGroupType());
                intent.putExtra("CustomerGroupBean", group);
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getApiService().getCustomerGroupList(AppSettings.guider.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // Each load hands the freshly parsed list to setModels, so a refresh broadcast
                // redraws the list from the new data.
                List<CustomerGroupBean> groups = JsonParser.parseList(response.getJsonArray("groupList"),
                        CustomerGroupBean.class);
                adapter.setModels(groups);
                adapter.notifyDataSetChanged();
                // The empty view follows the adapter count after the new models are set; for
                // example, zero groups shows it.
                dataNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Each refresh broadcast repeats the full group fetch.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.customer_group_dynamic_btn:
                // The type string tells SetCustomerGroupNameActivity which kind of group to make:
                // "dynamic" for this button, "static" for the next.
                openGroupNameScreen("dynamic");
                break;
            case R.id.customer_group_static_btn:
                openGroupNameScreen("static");
                break;
            case R.id.customer_group_feature_btn:
                startActivity(new Intent(this, NewCustomerFeatureAnalysisActivity.class), false);
                break;
            default:
                break;
        }
    }

    private void openGroupNameScreen(String type) {
        Intent intent = new Intent(this, SetCustomerGroupNameActivity.class);
        intent.putExtra("type", type);
        startActivity(intent, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer group
        // screen created in the meantime keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Draws one row per group from the U1CityAdapter models set in initData.
     */
    private class GroupAdapter extends U1CityAdapter<CustomerGroupBean> {

        GroupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_customer_group, parent, false);
            }
            CustomerGroupBean group = (CustomerGroupBean) getItem(position);
            TextView name = ViewHolder.get(convertView, R.id.customer_group_name_tv);
            TextView type = ViewHolder.get(convertView, R.id.customer_group_type_tv);
            TextView num = ViewHolder.get(convertView, R.id.customer_group_num_tv);
            name.setText(group.getGroupName());
            // Only TYPE_DYNAMIC gets the dynamic label; every other type value is shown as static.
            type.setText(group.getGroupType() == CustomerGroupBean.TYPE_DYNAMIC
                    ? R.string.customers_group_type_dynamic : R.string.customers_group_type_static);
            // The group's customer count is formatted into the number string.
            num.setText(getString(R.string.customers_group_num, group.getCustomerNum()));
            return convertView;
        }
    }
}
