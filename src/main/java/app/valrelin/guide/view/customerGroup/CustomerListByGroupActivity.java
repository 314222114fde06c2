/*
 * Shows the members of one customer group and lets the user open a member, edit a custom group's
 * members, or send the group a message. initView reads the group and its type from the intent and
 * wires up the title bar, the count label, the empty view and the list. initData then fetches the
 * guide's customer list for that group and keeps only the entries flagged as checked. The adapter
 * holds those members, and the send button reads the adapter at click time. Returning from the
 * member editor with result code 1 runs initData again.
 */
package app.valrelin.guide.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;
import app.valrelin.guide.view.send.GroupMessageSendingActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The customers of one group (extras "CustomerGroupBean" and "GroupType": 1 smart, 2 custom). The
 * customer list of a group marks the group's members as checked; this screen shows those. A
 * custom group's members are changed on CustomersAddActivity; any group can be sent a message.
 */
public class CustomerListByGroupActivity extends ValrelinBaseActivity implements View.OnClickListener {
    /**
     * Request code for the member editor. onActivityResult matches on it to decide whether to
     * reload.
     */
    private static final int REQUEST_EDIT_MEMBERS = 1;

    private CustomerGroupBean group;
    private int groupType;
    private MemberAdapter adapter;
    private TextView countTv;
    private View dataNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_list_by_group, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives an empty bean, so the later getGroupName and getGroupId calls
        // still have an object, and the title falls back to the generic members string.
        group = (CustomerGroupBean) getIntent().getSerializableExtra("CustomerGroupBean");
        if (group == null) {
            group = new CustomerGroupBean();
        }
        // Without the extra the screen treats the group as TYPE_STATIC, so the edit button is
        // shown.
        groupType = getIntent().getIntExtra("GroupType", CustomerGroupBean.TYPE_STATIC);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(StringUtils2.isEmpty(group.getGroupName()) ? getString(R.string.customers_group_members) : group.getGroupName());
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView editBtn = (TextView) findViewById(R.id.tv_rightBtn);
        // Only a TYPE_STATIC group gets the edit text and a listener on tv_rightBtn, so the
        // tv_rightBtn case in onClick serves static groups.
        if (groupType == CustomerGroupBean.TYPE_STATIC) {
            editBtn.setText(R.string.customers_group_edit_members);
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(this);
        }

        countTv = (TextView) findViewById(R.id.group_customer_count_tv);
        findViewById(R.id.group_send_message_btn).setOnClickListener(this);
        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_group_no_members);

        ListView listView = (ListView) findViewById(R.id.group_customer_lv);
        adapter = new MemberAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's models, which are the checked members built
                // in initData.
                CustomerBean customer = (CustomerBean) adapter.getItem(position);
                Intent intent = new Intent(CustomerListByGroupActivity.this, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", customer.getNickName());
                // The bean holds the customer id as a string, and it is parsed to an int for the
                // detail screen.
                intent.putExtra("customerId", NumberParser.parseInt(customer.getCustomerId()));
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // This is a single request: the group id is parsed to an int, and the arguments 1, 1000
        // and an empty string are passed as they stand. No further request follows, so only the
        // customers in this reply can appear.
        ApiClient.getApiService().getCustomerList(AppSettings.guider.getGuiderId(), NumberParser.parseInt(group.getGroupId()),
                1, 1000, "", new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        CustomerListData data = new CustomerListData(response);
                        data.validate();
                        List<CustomerBean> members = new ArrayList<>();
                        // Example: a reply of five customers with two flagged gives a list of two,
                        // a count of 2 and a hidden empty view; none flagged shows the empty view
                        // and a count of 0.
                        for (CustomerBean customer : data.getCustomerList()) {
                            if (customer.isCheck()) {
                                members.add(customer);
                            }
                        }
                        adapter.setModels(members);
                        adapter.notifyDataSetChanged();
                        // The label and the empty view use members.size(), the same list just
                        // handed to the adapter.
                        countTv.setText(getString(R.string.customers_group_num, members.size()));
                        dataNone.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // The editor is started for a result so that its return can trigger a reload. It
                // gets the group id, the current name and the BACK_CUSTOMERLIST finish type.
                Intent edit = new Intent(this, CustomersAddActivity.class);
                edit.putExtra("groupId", group.getGroupId());
                edit.putExtra(SetCustomerGroupNameActivity.EXTRA_GROUP_NAME, group.getGroupName());
                edit.putExtra("finishType", CustomersAddActivity.BACK_CUSTOMERLIST);
                startActivityForResult(edit, REQUEST_EDIT_MEMBERS, false);
                break;
            case R.id.group_send_message_btn:
                // An empty adapter, whether before the first reply or for a group with no members,
                // shows the no-members toast instead of opening the sender.
                if (adapter.getCount() == 0) {
                    ToastUtil.showToast(this, getString(R.string.customers_group_no_members));
                    return;
                }
                Intent send = new Intent(this, GroupMessageSendingActivity.class);
                send.putExtra("groupId", group.getGroupId());
                // The sender gets the number of rows currently shown, read from the adapter at
                // click time.
                send.putExtra("customerNum", adapter.getCount());
                startActivity(send, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the member editor reloads. Any other code, such as
        // RESULT_CANCELED after a back press, leaves the current list as it is.
        if (requestCode == REQUEST_EDIT_MEMBERS && resultCode == 1) {
            initData();
        }
    }

    /**
     * Binds each member to item_group_customer: the portrait with the default customer drawable as
     * fallback, the display name, and the joined tag names.
     */
    private class MemberAdapter extends U1CityAdapter<CustomerBean> {

        MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. Its child views are
            // looked up through ViewHolder.get on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_customer, parent, false);
            }
            CustomerBean customer = (CustomerBean) getItem(position);
            ImageView portrait = ViewHolder.get(convertView, R.id.group_customer_portrait_iv);
            TextView name = ViewHolder.get(convertView, R.id.group_customer_name_tv);
            TextView tags = ViewHolder.get(convertView, R.id.group_customer_tags_tv);
            ImageLoader.getInstance().display(customer.getPicUrl(), R.drawable.img_default_customer, portrait);
            name.setText(displayName(customer));
            String tagText = CustomerTagFormatter.joinTagNames(customer.getTagList());
            // When the joined tag text is empty, the no-tags string is shown instead of a blank
            // line.
            tags.setText(StringUtils2.isEmpty(tagText) ? getString(R.string.customers_no_tags) : tagText);
            return convertView;
        }
    }

    /** Remark first, then name, then nick name, then the phone number. */
    static String displayName(CustomerBean customer) {
        // Each field is tested with isNotEmpty, so an empty remark falls through. For example,
        // remark "" with name "Li" gives "Li".
        if (StringUtils2.isNotEmpty(customer.getRemark())) {
            return customer.getRemark();
        }
        if (StringUtils2.isNotEmpty(customer.getCustomerName())) {
            return customer.getCustomerName();
        }
        if (StringUtils2.isNotEmpty(customer.getNickName())) {
            return customer.getNickName();
        }
        // When remark, name and nick name are all empty, the mobile number is returned after
        // passing through nullToEmpty. This helper is package-visible and static so that
        // CustomerNameListActivity can draw rows the same way.
        return StringUtils2.nullToEmpty(customer.getMobile());
    }
}
