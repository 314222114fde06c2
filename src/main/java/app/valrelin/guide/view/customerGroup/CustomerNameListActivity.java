/*
 * Lists the customers returned by a feature analysis for the tag ids in the intent and offers to
 * turn them into a custom group. initData sends the tag ids and parses the reply's customerList
 * array into the adapter. It then sets the count, the empty view and the make-group button from
 * the adapter's size. The make-group button passes the shown customers' ids, joined with commas,
 * to SetCustomerGroupNameActivity, and tapping a row opens the customer detail screen.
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
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

/**
 * The customers who carry the tags of a feature analysis (extra "tagIds", ids joined by commas),
 * as the analysis reply lists them under "customerList". Opened from the group screen, these
 * customers can be made a custom group at once.
 */
public class CustomerNameListActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private CustomerAdapter adapter;
    private TextView countTv;
    private View dataNone;
    private TextView groupBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_name_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_name_list_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // The button's visibility is set only in initData's callback, after the reply arrives.
        groupBtn = (TextView) findViewById(R.id.tv_rightBtn);
        groupBtn.setText(R.string.customers_name_list_make_group);
        groupBtn.setOnClickListener(this);

        countTv = (TextView) findViewById(R.id.name_list_count_tv);
        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_name_list_none);

        ListView listView = (ListView) findViewById(R.id.name_list_lv);
        adapter = new CustomerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list parsed from the analysis reply.
                CustomerBean customer = (CustomerBean) adapter.getItem(position);
                Intent intent = new Intent(CustomerNameListActivity.this, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", customer.getNickName());
                // The string customer id is parsed to an int, as on the group member screen.
                intent.putExtra("customerId", NumberParser.parseInt(customer.getCustomerId()));
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A missing tagIds extra is sent as an empty string rather than null.
        String tagIds = StringUtils2.nullToEmpty(getIntent().getStringExtra("tagIds"));
        ApiClient.getInstance().getCustomerCharacterAnalysis(AppSettings.guider.getGuiderId(), tagIds, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // The rows come straight from the reply's customerList array, parsed into
                // CustomerBean objects.
                List<CustomerBean> customers = JsonParser.parseList(response.getJsonArray("customerList"), CustomerBean.class);
                adapter.setModels(customers);
                adapter.notifyDataSetChanged();
                // This uses the same count string as the group member screen, filled with the
                // adapter's size.
                countTv.setText(getString(R.string.customers_group_num, adapter.getCount()));
                dataNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                // A group is made from here only while the group screen is open: the group name
                // screen closes it when the group is saved.
                groupBtn.setVisibility(adapter.getCount() > 0 && CustomerGroupActivity.instance != null
                        ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            // The button is shown only for a non-empty list, so a click made while it is visible
            // sends at least one id.
            case R.id.tv_rightBtn:
                Intent intent = new Intent(this, SetCustomerGroupNameActivity.class);
                intent.putExtra("type", "staticByFeatureAnalysis");
                // The ids are taken from the adapter's models at click time, so they match the
                // rows on screen. The type string "staticByFeatureAnalysis" goes along with them.
                intent.putExtra("customerIds", formatCustomerIds(adapter.getModels()));
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }

    /** Ids joined by commas, e.g. "5,9". */
    private static String formatCustomerIds(List<CustomerBean> customers) {
        // Commas go only between ids. For ids 5 and 9, the first pass appends "5" to the empty
        // builder with no comma, and the second appends "," then "9". An empty list gives "".
        StringBuilder ids = new StringBuilder();
        for (CustomerBean customer : customers) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(customer.getCustomerId());
        }
        return ids.toString();
    }

    /**
     * Same row layout and binding as MemberAdapter on the group member screen, including the
     * shared displayName helper.
     */
    private class CustomerAdapter extends U1CityAdapter<CustomerBean> {

        CustomerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_customer, parent, false);
            }
            CustomerBean customer = (CustomerBean) getItem(position);
            ImageView portrait = ViewHolder.get(convertView, R.id.group_customer_portrait_iv);
            TextView name = ViewHolder.get(convertView, R.id.group_customer_name_tv);
            TextView tags = ViewHolder.get(convertView, R.id.group_customer_tags_tv);
            ImageLoader.getInstance().display(customer.getPicUrl(), R.drawable.img_default_customer, portrait);
            name.setText(CustomerListByGroupActivity.displayName(customer));
            String tagText = CustomerTagFormatter.joinTagNames(customer.getTagList());
            tags.setText(StringUtils2.isEmpty(tagText) ? getString(R.string.customers_no_tags) : tagText);
            return convertView;
        }
    }
}
