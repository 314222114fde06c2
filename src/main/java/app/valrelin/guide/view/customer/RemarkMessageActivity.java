/*
 * Lists a customer's remarks and routes to the editor to add or change one. initData fetches the
 * customer's full info and keeps only its remark list. The CommonAdapter draws that list from the
 * shared remarks field. Tapping a row or the add button goes through openEditor. onCreate
 * registers the refresh action, so each broadcast from the editor runs initData again and the list
 * shows a save without reopening the screen.
 */
package app.valrelin.guide.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerInfoBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客备注: all the remarks the guider wrote on the customer (extra "customerId"), newest first
 * as the profile lists them. A remark opens in the editor; the title button adds one. The list
 * reloads on ACTION_REFRESH_REMARK_MESSAGE, which the editor sends after a save.
 */
public class RemarkMessageActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private int customerId;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place. Assigning a
     * new list would leave the adapter drawing the old one.
     */
    private final List<CustomerInfoBean.CustomerRemark> remarks = new ArrayList<>();
    private CommonAdapter<CustomerInfoBean.CustomerRemark> adapter;
    private View dataNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, ahead of the base class's own setup. The action matches the
        // one RemarkEditActivity sends after a save.
        setIntentFilter(new IntentFilter("ACTION_REFRESH_REMARK_MESSAGE"));
        super.onCreate(savedInstanceState, R.layout.activity_remark_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to 0 when the extra is missing; the same id is passed on to the editor.
        customerId = getIntent().getIntExtra("customerId", 0);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_remarks_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView addBtn = (TextView) findViewById(R.id.tv_rightBtn);
        addBtn.setText(R.string.customers_remarks_add);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);
        dataNone = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText(R.string.customers_remarks_none);

        ListView listView = (ListView) findViewById(R.id.remark_message_lv);
        adapter = new CommonAdapter<CustomerInfoBean.CustomerRemark>(this, R.layout.item_remark_info, remarks) {
            @Override
            protected void convert(ViewHolder holder, CustomerInfoBean.CustomerRemark item, int position) {
                holder.setText(R.id.remark_info_title, item.getCustomerRemark());
                holder.setText(R.id.remark_info_time, item.getCustomerRemarkTime());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so the row position indexes remarks directly.
                CustomerInfoBean.CustomerRemark remark = remarks.get(position);
                openEditor(remark.getCustomerRemarkId(), remark.getCustomerRemark());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The guider id goes as a string in the last argument, read from AppSettings.guider, which
        // must be set.
        ApiClient.getService().fetchCustomerInfo(customerId, new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // Only the remark list of the parsed info is used. A null info or a null list
                // leaves the list empty and shows the no-data view.
                CustomerInfoBean info = JsonParser.parse(response.getData(), CustomerInfoBean.class);
                // Clearing first makes a reload replace rather than append. For example, three
                // remarks plus one new save gives four rows, not seven.
                remarks.clear();
                if (info != null && info.getCustomerRemarkList() != null) {
                    remarks.addAll(info.getCustomerRemarkList());
                }
                adapter.notifyDataSetChanged();
                dataNone.setVisibility(remarks.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, "" + AppSettings.guider.getGuiderId());
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        // Each refresh broadcast repeats the full fetch.
        initData();
    }

    /** remarkId "0" writes a new remark. */
    private void openEditor(String remarkId, String text) {
        Intent intent = new Intent(this, RemarkEditActivity.class);
        intent.putExtra("customerId", customerId);
        // A remark without an id opens as a new remark, so saving it adds rather than edits.
        intent.putExtra("remarkId", remarkId == null ? "0" : remarkId);
        intent.putExtra("remark", text);
        startActivity(intent, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Empty text with id "0" starts the editor in add mode.
                openEditor("0", "");
                break;
            default:
                break;
        }
    }
}
