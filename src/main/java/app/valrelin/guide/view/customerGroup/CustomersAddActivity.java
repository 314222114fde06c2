/*
 * Shows the guide's customers as a sorted, checkable list and saves the checked ones to a customer
 * group. initView reads the group id, group name and finish type from the launching Intent, wires
 * the views and calls setListener. initData requests up to 1000 customers, filtered by the search
 * keyword, and the shared callback tags, sorts and binds them to MyAdapter. The adapter writes
 * each checkbox state into the same CustomerBean objects held in asList, which addCustomers and
 * alphaIndexer later read. With a group id the ids go straight to that group; without one, a name
 * dialog creates a new group.
 */
package app.valrelin.guide.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.helper.CustomerNameComparator;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customer.CustomerTagBean;
import app.valrelin.guide.model.response.CustomerListData;
import app.valrelin.a15852.model.response.JsonResponse;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;
import com.u1city.androidframe.customView.alphabeticalList.PinyinUtils;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择顾客添加到分组
 */
public class CustomersAddActivity extends ValrelinBaseActivity implements View.OnClickListener,
        AlphabeticalBar.OnTouchingLetterChangedListener {
    protected static final String TAG = "CustomersAddActivity";
    private ListView lvShow;
    private TextView overlay;
    private AlphabeticalBar myView;
    private MyAdapter adapter;
    private EditText search;
    private View dataNone;
    private TextView textNoneData;
    /**
     * Group to add customers to; blank or null means a new group is created through the name
     * dialog instead.
     */
    private String groupId;
    /**
     * Compared against BACK_CUSTOMERGROUP and BACK_CUSTOMERLIST after a successful save; the
     * Intent default of 0 equals BACK_CUSTOMERGROUP.
     */
    private int finishType;
    /**
     * Name sent along with groupId when customers are added to an existing group.
     */
    private String groupName;

    /**
     * Values of finishType: 0 only finishes after saving, while 1 also sets result code 1 for the
     * caller before finishing.
     */
    public static int BACK_CUSTOMERGROUP = 0;
    public static int BACK_CUSTOMERLIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);
    }

    @Override
    public void initView() {
        this.groupId = getIntent().getStringExtra("groupId");
        this.finishType = getIntent().getIntExtra("finishType", 0);
        this.groupName = getIntent().getStringExtra("group_name");
        Bundle bundleExtra = getIntent().getExtras();

        this.lvShow = (ListView) findViewById(R.id.lv_customers);
        this.myView = (AlphabeticalBar) findViewById(R.id.myView);
        this.overlay = (TextView) findViewById(R.id.tvLetter);
        this.lvShow.setTextFilterEnabled(true);
        // The letter overlay stays hidden until the letter bar is touched; onLetterChanged shows
        // it.
        this.overlay.setVisibility(View.INVISIBLE);
        this.myView.setOnTouchingLetterChangedListener(this); // 添加字母导航监听

        ((TextView) findViewById(R.id.tv_title)).setText("");
        ((TextView) findViewById(R.id.tv_rightBtn)).setText("");
        // The right title button runs addCustomers; the callback makes it visible once a non-empty
        // list arrives.
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        this.search = (EditText) findViewById(R.id.et_search);

        dataNone = findViewById(R.id.data_none_layout);
        ImageView image_nogoods = (ImageView) findViewById(R.id.image_nogoods);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        image_nogoods.setImageResource(R.drawable.empty_image_customer);
        textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
        // Listeners are attached last because setListener reads the search field assigned above.
        setListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;

            case R.id.tv_rightBtn:
                addCustomers();
                break;

            default:
                break;
        }

    }

    /**
     * Creates a new group: asks for a name in an EditDialog and, on confirm, saves it with group
     * id "0" and the given comma-separated customer ids.
     */
    private void addStaticGroup(final String customerIds) {
        final EditDialog dialog = new EditDialog(this);
        dialog.setEditTextHint("");
        dialog.setCustomTitle("");
        dialog.setConfirmText("");
        dialog.setCancelText("");

        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = dialog.getText();
                // A null or empty name only shows a toast; no request is sent.
                if (null == trim || trim.equals("")) {
                    ToastUtil.showToast(CustomersAddActivity.this, "");
                } else {
                    startLoading();
                    ApiClient.getApiService();
                    ApiClient.getApiService().saveCustomerGroup(
                            AppSettings.guider.getGuiderId(),
                            "0", trim, customerIds,
                            new ResponseCallback(CustomersAddActivity.this) {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    JsonResponse apiResponse = new JsonResponse(response);
                                    if (apiResponse.isSuccess()) {
                                        ToastUtil.showToast(CustomersAddActivity.this, "");
                                        // Notifies receivers registered for this action before the
                                        // screen closes.
                                        sendBroadcast(new Intent("refresh_customer_group"));
                                        // Any finishType other than the two constants leaves the
                                        // screen open after saving.
                                        if (finishType == BACK_CUSTOMERGROUP) {
                                            finishAnimation();
                                        } else if (finishType == BACK_CUSTOMERLIST) {
                                            setResult(1);
                                            finishAnimation();
                                        }
                                    } else {
                                        // On failure the server's Message field is shown; if that
                                        // field is missing the exception is only printed and the
                                        // user sees no message.
                                        try {
                                            ToastUtil.showToast(CustomersAddActivity.this, response.getString("Message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    // Network errors on this path are only logged, with no toast.
                                    Logger.error(TAG, error.toString());
                                }
                            }
                    );

                }
            }
        });
        dialog.show();
    }

    /**
     * 添加客户到群组
     */
    public void addCustomerToStaticGroup(String groupId, String customerIds) {

        // An empty id string, which addCustomers passes when nothing is checked, stops here with a
        // toast and sends no request.
        if (StringUtils2.isEmpty(customerIds)) {
            ToastUtil.showToast(CustomersAddActivity.this, "");
        } else {
            // Saves to the existing group, passing the stored groupName alongside its id.
            ApiClient.getApiService().saveCustomerGroup(
                    AppSettings.guider.getGuiderId(),
                    groupId, groupName, customerIds,
                    new ResponseCallback(this) {
                        @Override
                        public void onSuccess(JSONObject response) {
                            JsonResponse apiResponse = new JsonResponse(response);
                            if (apiResponse.isSuccess()) {
                                ToastUtil.showToast(CustomersAddActivity.this, "");
                                sendBroadcast(new Intent("refresh_customer_group"));
                                if (finishType == BACK_CUSTOMERGROUP) {
                                    finishAnimation();
                                } else if (finishType == BACK_CUSTOMERLIST) {
                                    setResult(1);
                                    finishAnimation();
                                }
                            } else {
                                // A failed response is reported like a network error, without the
                                // server message.
                                ToastUtil.showNetworkError(CustomersAddActivity.this);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showNetworkError(CustomersAddActivity.this);
                        }
                    });
        }
    }

    /**
     * Collects the checked customers from asList, joins their ids and sends them either to the
     * existing group or to the new-group dialog.
     */
    private void addCustomers() {
        ArrayList<CustomerBean> selectCustomers = new ArrayList<CustomerBean>();
        // asList stays null until the first non-empty list loads, so nothing can be selected
        // before that.
        if (asList != null) {
            for (int i = 0; i < asList.size(); i++) {
                // The check flags were set by the adapter's checkbox listener on these same bean
                // objects, because arrayList shares its beans with asList.
                if (asList.get(i).isCheck()) {
                    selectCustomers.add(asList.get(i));
                }
            }
        }

        if (selectCustomers.size() > 0) {
            StringBuffer sb = new StringBuffer();
            // Joins ids with commas and no trailing comma; ids 12, 34 and 56 give "12,34,56".
            for (int i = 0; i < selectCustomers.size(); i++) {
                if (i == selectCustomers.size() - 1) {
                    sb.append(selectCustomers.get(i).getCustomerId());
                } else {
                    sb.append(selectCustomers.get(i).getCustomerId() + ",");
                }

            }

            // 有分组时添加客户到该分组，否则新建分组
            if (!StringUtils2.isBlank(groupId)) {
                addCustomerToStaticGroup(groupId, sb.toString());
            } else {
                addStaticGroup(sb.toString());
            }
            Logger.info(TAG, "选中的客户为:" + selectCustomers.size()
                    + selectCustomers.toString());

        } else if (!StringUtils2.isBlank(groupId)) {
            // With nothing checked, the existing-group path only shows a toast through its
            // empty-id check, while the new-group path below still opens the name dialog with an
            // empty id list.
            addCustomerToStaticGroup(groupId, "");
        } else {
            addStaticGroup("");
        }
    }

    /**
     * Reloads the list when the search box is cleared, and searches when the editor action or the
     * checked key arrives with a non-blank keyword.
     */
    public void setListener() {
        this.search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Fires on every edit, but only an emptied field reloads, which restores the
                // unfiltered list because initData then sends an empty keyword.
                if (search.getText().toString().length() == 0) {
                    initData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.search
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Only the action id and key code tested here start a search; returning
                        // false leaves the event unconsumed, so default handling still runs.
                        if (actionId == 4
                                || (event != null && event.getKeyCode() == 66)) {
                            search.setFocusable(true);
                            search.requestFocus();
                            String keywords = search.getText().toString()
                                    .trim();

                            // A blank keyword does not search, so the list keeps whatever it last
                            // showed.
                            if (!StringUtils2.isEmpty(keywords)) {
                                initData();
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Requests page 1 with up to 1000 of this guide's customers, passing the parsed group id and
     * the trimmed keyword; the shared callback field handles the result.
     */
    @Override
    public void initData() {
        String keyword = search.getText().toString().trim();

        int gId = NumberParser.parseInt(groupId);

        ApiClient.getApiService().getCustomerList(AppSettings.guider.getGuiderId(), gId, 1, 1000, keyword, callback);
    }

    /**
     * arrayList is the adapter's copy of asList, and asList is a fixed-size view over
     * customersArrays, so all three hold the same sorted bean objects.
     */
    private ArrayList<CustomerBean> arrayList;
    protected ArrayList<CustomerBean> newMessageList = new ArrayList<CustomerBean>();
    private CustomerBean[] customersArrays;
    private List<CustomerBean> asList;

    /**
     * Shared by every initData call; each success replaces the arrays and builds a fresh adapter
     * from new beans, so check marks made before a reload are lost.
     */
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(ApiResponse response) throws Exception {
            CustomerListData customerListData = new CustomerListData(response);
            String keyword = search.getText().toString().trim();

            // The total reported by the response, not the length of the returned array, decides
            // between the list and the empty state.
            int size = customerListData.getTotal();
            if (size > 0) {
                findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
                dataNone.setVisibility(View.GONE);
                lvShow.setVisibility(View.VISIBLE);
                customersArrays = customerListData.getCustomers();
                for (CustomerBean customerBean : customersArrays) {
                    String pinyin = PinyinUtils.getPinyin(customerBean.getCustomerName());
                    // namePy holds the uppercased first letter of the pinyin, so a pinyin starting
                    // with "z" gives "Z", and an empty pinyin gives "#"; alphaIndexer matches
                    // letter-bar tags against it.
                    customerBean.setNamePy(StringUtils2.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase());
                }

                Logger.debug("", customersArrays.length + " ; " + customersArrays.toString());
                // 排序数组
                Arrays.sort(customersArrays, new CustomerNameComparator());
                asList = Arrays.asList(customersArrays);
                Logger.debug("", asList.size() + "");

                arrayList = new ArrayList<>(asList);
                adapter = new MyAdapter(CustomersAddActivity.this, arrayList);
                lvShow.setAdapter(adapter);
            } else {
                // An empty keyword means there are no customers at all; otherwise the search
                // matched nothing, and the message text is set to match each case.
                if (StringUtils2.isEmpty(keyword)) {
                    textNoneData.setText("还没有任何顾客\n赶紧去邀请吧~");
                } else
                    textNoneData.setText("");
                dataNone.setVisibility(View.VISIBLE);
                lvShow.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int code) {

            // Errors only show a toast and leave the current list or empty state as it was.
            ToastUtil.showNetworkError(CustomersAddActivity.this);
        }
    };

    /**
     * 根据tag获得在list中的位置
     */
    public int alphaIndexer(String tag) {
        // Returns the first position whose namePy starts with the uppercased tag, or 0 when none
        // matches, which scrolls to the top; tags "b" and "B" both find the first customer with
        // namePy "B".
        for (int i = 0; i < asList.size(); i++) {
            if (asList.get(i).getNamePy().startsWith(tag.toUpperCase())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onLetterChanged(String tag) {
        Logger.debug("coder", "" + tag);

        overlay.setText(tag);
        overlay.setVisibility(View.VISIBLE);

        // Before any list has loaded, asList is null and touching the bar only shows the letter.
        if (asList != null) {
            int position = alphaIndexer(tag);
            if (position >= 0) {
                lvShow.setSelection(position);
            }
        }

    }

    @Override
    public void onLetterChangeEnd() {
        // Hides the overlay once the finger leaves the letter bar.
        overlay.setVisibility(View.GONE);
    }

    /**
     * Binds the sorted customers to rows with a first-letter section header, display name, VIP
     * mark, tag labels and a checkbox whose state is stored on the bean itself.
     */
    class MyAdapter extends BaseAdapter {

        private List<CustomerBean> customerBeen;
        private Context context;

        public MyAdapter(Context context, List<CustomerBean> customerBeen) {
            this.context = context;
            this.customerBeen = customerBeen;
        }

        @Override
        public int getCount() {
            return customerBeen.size();
        }

        /**
         * Replaces the backing list and redraws the rows.
         */
        public void setDatas(List<CustomerBean> customerBeen) {
            this.customerBeen = customerBeen;
            notifyDataSetChanged();
        }

        @Override
        public CustomerBean getItem(int position) {
            return customerBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CustomerBean customer = getItem(position);
            // Rows are recycled through convertView, so every view below is reset for the current
            // customer on each call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_choose_customer, null);
            }

            ImageView ivPortrait = (ImageView) ViewHolder.findView(convertView, R.id.iv_portrait);
            TextView tvName = (TextView) ViewHolder.findView(convertView, R.id.tv_name);
            TextView tvCatalog = (TextView) ViewHolder.findView(convertView, R.id.tv_catalog);
            TextView tvLabel = (TextView) ViewHolder.findView(convertView, R.id.tv_label);
            ImageView ivNoLabel = (ImageView) ViewHolder.findView(convertView, R.id.iv_no_label);
            ImageView ivLabel = (ImageView) ViewHolder.findView(convertView, R.id.iv_label);
            TextView tv_no_label = (TextView) ViewHolder.findView(convertView, R.id.tv_no_label);
            ImageView choose_black_vip = (ImageView) ViewHolder.findView(convertView, R.id.choose_black_vip);
            final CheckBox checkBox = (CheckBox) ViewHolder.findView(convertView, R.id.my_select_cb_pro);
            checkBox.setClickable(true);
            /**
             * 判断当前首字母跟上一次首字母是否一样，一样不显示，不一样显示
             */
            String catalog;
            String spelling;
            // The header letter comes from PinyinUtils.getAlpha of the name, not from namePy; a
            // missing name or empty spelling gives an empty header.
            if (!StringUtils2.isEmpty(customer.getCustomerName())
                    && !StringUtils2.isEmpty(spelling = PinyinUtils.getAlpha(customer.getCustomerName()))) {
                catalog = spelling.substring(0, 1).toUpperCase();
            } else {
                catalog = "";
            }
            customer.setFirstCharacter(catalog);

            // A header shows only where the letter differs from the previous row; rows with
            // letters A, A, B show A at row 0, nothing at row 1 and B at row 2.
            if (position == 0) {    // 0位置的首字母显示
                tvCatalog.setVisibility(View.VISIBLE);
                tvCatalog.setText(customer.getFirstCharacter());
            } else {
                String lastCatalog;//上一个字母
                // Recomputed from the previous customer's name, so the result does not depend on
                // whether that row has been bound yet.
                if (!StringUtils2.isEmpty(customerBeen.get(position - 1).getCustomerName())
                        && !StringUtils2.isEmpty(spelling = PinyinUtils.getAlpha(customerBeen.get(position - 1).getCustomerName()))) {
                    lastCatalog = spelling.substring(0, 1).toUpperCase();
                } else {
                    lastCatalog = "";
                }
                Logger.info(TAG, "position:" + position + "    catalog:" + catalog + "    lastCatalog:" + lastCatalog);
                if (catalog.equals(lastCatalog)) {//判断第i个的首字母 跟第i-1上一个字母相同
                    tvCatalog.setVisibility(View.GONE);
                } else {//判断第i个的首字母 跟第i-1上一个字母不同
                    tvCatalog.setVisibility(View.VISIBLE);
                    tvCatalog.setText(customer.getFirstCharacter());
                }
            }
            Logger.info(TAG, "getRealView_" + customer.toString());
            ImageLoader.getInstance().display(customer.getPicUrl(), ivPortrait);

            // Display name falls back from remark to customer name to phone.
            if (!StringUtils2.isEmpty(customer.getRemark())) {
                tvName.setText(customer.getRemark());
            } else if (!StringUtils2.isEmpty(customer.getCustomerName())) {
                tvName.setText(customer.getCustomerName());
            } else
                tvName.setText(customer.getPhone());

            // The VIP mark shows whenever svipLabel is non-empty.
            if (!StringUtils2.isEmpty(customer.getSvipLabel())) {
                choose_black_vip.setVisibility(View.VISIBLE);
            } else
                choose_black_vip.setVisibility(View.GONE);
            // A non-null tag list selects the label views and a null list the no-label views; an
            // empty list still takes the label branch.
            if (customer.getTagList() != null) {
                tvLabel.setText(formatLabels(customer.getTagList()).toString());
                tvLabel.setTextColor(Color.parseColor(""));
                ivNoLabel.setVisibility(View.GONE);
                tv_no_label.setVisibility(View.GONE);
                ivLabel.setVisibility(View.VISIBLE);
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                ivNoLabel.setVisibility(View.VISIBLE);
                tv_no_label.setVisibility(View.VISIBLE);
                tv_no_label.setText("");
                tv_no_label.setTextColor(Color.parseColor(""));
                ivLabel.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
            }

            // Restores this customer's own check state, since a recycled row may still show
            // another customer's.
            checkBox.setChecked(customer.isCheck());

            // For isCommentBlack customers the box is forced checked and its listener removed, so
            // a recycled row's old listener cannot fire; their check flag is left unchanged, so
            // addCustomers includes them only if it was already set.
            if (customer.isCommentBlack()) {
                checkBox.setChecked(true);//选中
                checkBox.setOnClickListener(null);
            } else {
                // A new listener on each bind ties the box to the current customer and copies its
                // new checked state into the bean for addCustomers.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(true);
                            customer.setCheck(true);
                        } else {
                            checkBox.setChecked(false);
                            customer.setCheck(false);
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * 标签列表显示处理，多个标签名称按顺序连接
         */
        private String formatLabels(List<CustomerTagBean> list) {
            StringBuffer sb = new StringBuffer();
            // A null or empty list returns an empty string; otherwise tag names are appended in
            // list order.
            if (list == null || list.size() == 0) {
                return "";
            }
            for (CustomerTagBean info : list) {
                sb.append(info.getTagName());
                sb.append("");
            }
            return sb.subSequence(0, sb.toString().trim().length() - 1)
                    .toString();
        }

    }

}
