/*
 * Lets a guide pick customer tags in a popup and shows analysis figures for the chosen set. The
 * tag catalog is fetched once via getLabelList and held in labels. Tapping tiles moves the same
 * bean objects between labels and selectedLebels, which the grids show through ArrayAdapter.
 * Closing the popup by OK or by the close icon calls showSelectedLabel, which either resets the
 * figures to zero or shows the picks and requests figures for their comma-joined ids. The customer
 * button hands that same id string to the customer name list screen.
 */
package app.valrelin.a15852.view.customerAnalysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.a15852.model.response.JsonResponse;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customerGroup.CustomerNameListActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFeatureAnalysisActivity extends ValrelinBaseActivity implements View.OnClickListener {
    private RelativeLayout rlSelectedLabel;
    private RelativeLayout rlSelectLabel;
    private TextView tvLabelNum;
    private TextView tvPeopleNumPercent;
    private TextView tvCustomerExpenditure;
    private TextView tvExpenditurePercent;

    /**
     * Frame animation taken from the add-label icon's drawable and started once the views are
     * found.
     */
    private AnimationDrawable animationDrawable;
    private GridView gvSelectedLabel;
    private Adapter adapterForSelected;
    /**
     * Tags the user has picked, with new picks placed at the front. Both picked-tag adapters wrap
     * this one list, so a change here shows in the popup and on the page once each adapter is
     * notified.
     */
    private List<LabelBean> selectedLebels = new ArrayList<>();
    private PopupWindow popup;
    private GridView labelGv;
    private Adapter adapterForSelectedInPop;
    /**
     * Catalog tags not yet picked. The first successful load replaces this object, and
     * labelAdapter is built over whatever list the field holds at that moment.
     */
    private List<LabelBean> labels = new ArrayList<>();
    private Adapter labelAdapter;
    /**
     * Becomes true only after a catalog load returns; until then every popup opening requests the
     * catalog again.
     */
    private boolean initLabel = false;
    private List<CustomerBean> customerBeen = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_feature_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("顾客特征分析");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.iv_add_label).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_customer).setOnClickListener(this);
        rlSelectedLabel = (RelativeLayout) findViewById(R.id.rl_selected_label);
        rlSelectLabel = (RelativeLayout) findViewById(R.id.rl_select_label);
        tvLabelNum = (TextView) findViewById(R.id.tv_label_num);
        tvPeopleNumPercent = (TextView) findViewById(R.id.tv_people_num_percent);
        tvCustomerExpenditure = (TextView) findViewById(R.id.tv_customer_expenditure);
        tvExpenditurePercent = (TextView) findViewById(R.id.tv_expenditure_percent);
        ImageView imageView=(ImageView) findViewById(R.id.iv_add_label);
        // The cast needs the icon's drawable to be an AnimationDrawable; any other drawable throws
        // ClassCastException here.
        animationDrawable=(AnimationDrawable)imageView.getDrawable();
        animationDrawable.start();

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The OK button lives in the popup, not in this layout; it reaches this switch because
        // showLabelPopWindow registers the activity as its listener.
        switch (v.getId()) {
            case R.id.iv_add_label:
                showLabelPopWindow();
                break;
            case R.id.btn_add:
                showLabelPopWindow();
                break;
            case R.id.btn_customer:
                Intent intent=new Intent(CustomerFeatureAnalysisActivity.this,CustomerNameListActivity.class);
                // This is the same comma-joined id string used for the analysis request, and it is
                // empty when nothing is picked.
                intent.putExtra("tagIds", formatLabelIds());
                startActivity(intent);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            // Unlike the popup's close icon, this path leaves the popup field set; the next
            // opening replaces it anyway.
            case R.id.btn_ok:
                popup.dismiss();
                showSelectedLabel();
                break;
        }
    }


    /**
     * Refreshes the page after the popup closes. With no picks it shows the empty panel and fixed
     * zero figures without any request; otherwise it shows the picked grid and asks the server for
     * figures.
     */
    public void showSelectedLabel() {
        if (selectedLebels.isEmpty()) {
            rlSelectLabel.setVisibility(View.VISIBLE);
            rlSelectedLabel.setVisibility(View.GONE);
            tvLabelNum.setText("0");
            tvPeopleNumPercent.setText("0%");
            tvCustomerExpenditure.setText("0.00");
            tvExpenditurePercent.setText("0%");
        } else {
            rlSelectLabel.setVisibility(View.GONE);
            rlSelectedLabel.setVisibility(View.VISIBLE);
            // Looked up in the activity layout. The popup's content uses the same id, and
            // initLabelValue points this field at the popup's grid, so it is fetched again here.
            gvSelectedLabel = (GridView) findViewById(R.id.gv_selected_label);
            gvSelectedLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Created once over selectedLebels in mode 2; later calls only notify it because the
            // list object stays the same.
            if (adapterForSelected == null) {
                adapterForSelected = new Adapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLebels, 2);
                gvSelectedLabel.setAdapter(adapterForSelected);
            } else {
                adapterForSelected.notifyDataSetChanged();
            }
            customerCharacterAnalysis(formatLabelIds());
        }

    }

    /**
     * Joins picked tag ids with commas and no trailing comma: ids 3, 7, 12 give "3,7,12", one id 5
     * gives "5", and an empty list gives an empty string.
     */
    private String formatLabelIds() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedLebels.size(); i++) {
            if (i + 1 == selectedLebels.size()) {
                stringBuffer.append("" + selectedLebels.get(i).getTagId());
            } else {
                stringBuffer.append(selectedLebels.get(i).getTagId() + ",");
            }
        }
        return stringBuffer.toString();
    }


    private void customerCharacterAnalysis(String tagIds) {
        // The request carries the current guide's id together with the joined tag ids.
        startLoading();
        // Figures change on success and are cleared on a request error. On a missing key, the
        // previous values stay shown.
        ApiClient.getInstance().getCustomerCharacterAnalysis(AppSettings.guider.getGuiderId(), tagIds,new ResponseCallback(this){
            @Override
            public void onResponse(JSONObject jsonObject) {
                JsonResponse response = new JsonResponse(jsonObject);
                // A response that is not a success changes nothing on screen.
                if (response.isSuccess()){
                    try {
                        // Result is read as a string and parsed again as an object. All four keys
                        // are read before any view is written, so one missing key leaves every
                        // figure unchanged rather than half updated.
                        JSONObject object = new JSONObject(jsonObject.getString("Result"));
                        String consumeMoney = object.getString("consumeMoney");
                        String consumePercent = object.getString("consumePercent");
                        String custNumPercent = object.getString("custNumPercent");
                        String tagNum = object.getString("tagNum");
                        tvLabelNum.setText(tagNum);
                        tvPeopleNumPercent.setText(custNumPercent+"%");
                        tvCustomerExpenditure.setText(consumeMoney);
                        tvExpenditurePercent.setText(consumePercent+"%");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                tvLabelNum.setText("");
                tvPeopleNumPercent.setText("");
                tvCustomerExpenditure.setText("");
                tvExpenditurePercent.setText("");
                ToastUtil.show(CustomerFeatureAnalysisActivity.this, "获取分析数据失败");
            }
        });
    }

    /**
     * Builds a fresh popup from a newly inflated layout on every call and stores it in popup,
     * replacing any earlier one. The close icon dismisses it, clears the field and refreshes the
     * page; OK goes through the activity's onClick. Both routes end in showSelectedLabel.
     */
    public void showLabelPopWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.item_popupwindow_choose_label, null);
        final Button btnOk = (Button) contentView.findViewById(R.id.btn_ok);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText("选择标签");
        ImageView ibtBack = (ImageView) contentView.findViewById(R.id.ibt_back);
        ibtBack.setImageResource(R.drawable.ic_choose_label_close);
        ibtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                popup = null;
                showSelectedLabel();
            }
        });
        btnOk.setOnClickListener(this);
        // The wrap-content height given here is replaced below, where setWidth and setHeight make
        // the popup fill the window both ways.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The anchor view only supplies the window to show in; the popup sits at the bottom centre
        // and is filled by initLabelValue afterwards.
        popup.showAtLocation((View) findViewById(R.id.rl_show_pop_window_flag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        initLabelValue(contentView, btnOk);

    }

    /**
     * Fills the popup's two grids and logs the analytics event on every fill. While the catalog is
     * not yet loaded, OK stays disabled until a non-empty list arrives. A failed request does
     * nothing, so initLabel stays false and the next opening tries again.
     */
    private void initLabelValue(ViewGroup pop, final Button btnOk) {

        MobclickAgent.onEvent(this, "MyCustomerFeatureSelectTagSureEvent");
        labelGv = (GridView) pop.findViewById(R.id.gv_label);
        if (!initLabel) {
            btnOk.setEnabled(false);
            // The callback reads labelGv when the result arrives, so it fills whichever popup grid
            // was assigned last.
            ApiClient.getInstance().getLabelList(AppSettings.guider.getGuiderId(), new ApiCallback(this) {
                @Override
                public void onFailure(int errorCode) {

                }

                @Override
                public void onResult(com.u1city.module.common.ApiResponse response) throws Exception {
                    JsonParser jsonParser = new JsonParser();
                    // The parsed list becomes the catalog kept for every later opening.
                    labels = jsonParser.parseList(response.getData(), LabelBean.class);
                    if (!labels.isEmpty()) {
                        btnOk.setEnabled(true);
                    }
                    if (labelAdapter == null) {
                        labelAdapter = new Adapter(CustomerFeatureAnalysisActivity.this, R.layout.item_customer_feature_analysis_label, labels, 0);
                        labelGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        labelGv.setAdapter(labelAdapter);
                    } else {
                        labelAdapter.notifyDataSetChanged();
                        labelGv.setAdapter(labelAdapter);
                    }
                    initLabel = true;
                }


            });
        } else {
            // The catalog is already loaded, so the kept list is reused. Each popup inflates a new
            // GridView, so the adapter is attached again even when it already exists.
            if (labelAdapter == null) {
                labelAdapter = new Adapter(CustomerFeatureAnalysisActivity.this, R.layout.item_customer_feature_analysis_label, labels, 0);
                labelGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
                labelGv.setAdapter(labelAdapter);
            } else {
                labelAdapter.notifyDataSetChanged();
                labelGv.setAdapter(labelAdapter);
            }
        }
        // The popup's picked-tag grid reuses the field that showSelectedLabel also assigns. The
        // mode-1 adapter is made once over selectedLebels and attached to each new grid.
        gvSelectedLabel = (GridView) pop.findViewById(R.id.gv_selected_label);
        gvSelectedLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (adapterForSelectedInPop == null) {
            adapterForSelectedInPop = new Adapter(this, R.layout.item_customer_feature_analysis_selected_label, selectedLebels, 1);
            gvSelectedLabel.setAdapter(adapterForSelectedInPop);
        } else {
            adapterForSelectedInPop.notifyDataSetChanged();
            gvSelectedLabel.setAdapter(adapterForSelectedInPop);
        }

    }

    /**
     * ArrayAdapter keeps the list it is given, so the listeners edit labels or selectedLebels
     * directly and then notify. The flag picks the mode: 0 for catalog tiles, 1 for picked tiles
     * in the popup, 2 for picked tiles on the page; any other value gets no click listener.
     */
    class Adapter extends ArrayAdapter<LabelBean> {

        private int resourceId;
        private int type;


        public Adapter(Context context, int resource, List<LabelBean> objects, int flag) {
            super(context, resource, objects);
            resourceId = resource;
            type = flag;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position and convertView is ignored, so each tile
            // gets a fresh tag, background and enabled state.
            View convertView1 = LayoutInflater.from(getContext()).inflate(resourceId, null);
            final LabelBean labelBean = getItem(position);
            TextView tvName = (TextView) convertView1.findViewById(R.id.tv_label);
            tvName.setText(labelBean.getTagName());
            // The bean rides on the view as its tag; the click listeners read it back from there.
            convertView1.setTag(labelBean);
            if (type == 0) {
                TextView tvNum = (TextView) convertView1.findViewById(R.id.tv_pepole_num);
                tvNum.setText(labelBean.getTagCustNum() + "人");
                // Tiles with zero customers get a different background, and their click listener
                // refuses them with a toast.
                if (labelBean.getTagCustNum() == 0) {
                    LinearLayout llBackGound = (LinearLayout) convertView1.findViewById(R.id.ll_label);
                    llBackGound.setBackgroundResource(R.drawable.customer_feature_analysis_imaginary_style);
                }
                convertView1.setOnClickListener(onClickListener1);
            } else if (type == 1) {
                convertView1.setOnClickListener(onClickListener2);
            } else if (type == 2) {
                convertView1.setOnClickListener(onClickListener3);
            }
            return convertView1;
        }
    }

    /**
     * A tapped catalog tile with at least one customer moves from the catalog to the front of the
     * picks. List.remove drops the first element equal to the bean.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LabelBean bean = (LabelBean) v.getTag();
            if (bean.getTagCustNum() > 0) {
                labels.remove(bean);
                labelAdapter.notifyDataSetChanged();
                selectedLebels.add(0, bean);
                adapterForSelectedInPop.notifyDataSetChanged();
            } else {
                ToastUtil.show(CustomerFeatureAnalysisActivity.this, "无法添加人数为0的标签!");
            }

        }
    };
    /**
     * A tapped picked tile in the popup goes back to the front of the catalog. The tile is
     * disabled first, so further taps on it are ignored until the grid rebuilds it as a new view.
     */
    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setEnabled(false);
            LabelBean labelBean = (LabelBean) v.getTag();
            labels.add(0, labelBean);
            labelAdapter.notifyDataSetChanged();
            selectedLebels.remove(labelBean);
            adapterForSelectedInPop.notifyDataSetChanged();

        }
    };
    /**
     * A tapped picked tile on the page reopens the tag popup.
     */
    private View.OnClickListener onClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLabelPopWindow();
        }
    };

    /**
     * Joins customer ids with commas in the same way as formatLabelIds: ids 4 and 9 give "4,9",
     * and an empty list gives an empty string.
     */
    private String formatCustomerIds(List<CustomerBean> data) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            if (i + 1 == data.size()) {
                stringBuffer.append("" + data.get(i).getCustomerId());
            } else {
                stringBuffer.append(data.get(i).getCustomerId() + ",");
            }
        }
        return stringBuffer.toString();
    }


}
