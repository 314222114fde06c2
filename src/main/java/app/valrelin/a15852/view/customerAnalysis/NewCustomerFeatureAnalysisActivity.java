/*
 * Lets the guider choose a set of customer tags and shows the figures for that set. initData asks
 * the presenter for the tag list; showTagList fills tags and redraws the TagFlowLayout, whose
 * adapter colours each tag by whether its id is in selectedTagIds. A tap goes through toggle,
 * which changes selectedTagIds, redraws the tags, and then either resets the figures to zeros or
 * asks the presenter for the analysis of the comma-joined ids. That analysis comes back through
 * showCustomerFeatureInfo. showTagList and showFigures use the views and tagAdapter set in
 * initView, so they rely on it having run first.
 */
package app.valrelin.a15852.view.customerAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.a15852.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.a15852.presenter.customerAnalysis.CustomerFeaturePresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.customerGroup.CustomerNameListActivity;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 顾客特征分析: the guider picks customer tags and sees how many customers carry them, their share
 * of all customers, what they spent and its share of all spending. The customers themselves open
 * on CustomerNameListActivity.
 */
public class NewCustomerFeatureAnalysisActivity extends ValrelinBaseActivity
        implements CustomerFeatureAnalysisView, View.OnClickListener {
    /** The kind of feature analysed: the shop's customer tags. */
    private static final String TYPE_TAG = "1";

    private CustomerFeaturePresenter presenter;
    /**
     * This is the same list instance handed to tagAdapter, so showTagList clears and refills it in
     * place and never assigns a new list.
     */
    private final List<LabelBean> tags = new ArrayList<>();
    /**
     * A LinkedHashSet keeps each id once, in the order it was chosen, so selectedIds joins the ids
     * in tap order: tapping 7 and then 3 sends "7,3".
     */
    private final Set<String> selectedTagIds = new LinkedHashSet<>();
    private TagAdapter<LabelBean> tagAdapter;

    private TextView tagNumTv;
    private TextView custPercentTv;
    private TextView consumeMoneyTv;
    private TextView consumePercentTv;
    private View noTagsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_new_customer_feature_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.customers_feature_title);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.feature_customers_btn).setOnClickListener(this);
        tagNumTv = (TextView) findViewById(R.id.feature_tag_num_tv);
        custPercentTv = (TextView) findViewById(R.id.feature_cust_percent_tv);
        consumeMoneyTv = (TextView) findViewById(R.id.feature_consume_money_tv);
        consumePercentTv = (TextView) findViewById(R.id.feature_consume_percent_tv);
        noTagsTv = findViewById(R.id.feature_no_tags_tv);

        final TagFlowLayout tagLayout = (TagFlowLayout) findViewById(R.id.feature_tags_fl);
        // Each tag is redrawn from scratch on every notifyDataChanged. A chosen tag is white text
        // on the main colour. An unchosen tag has a white background, with dark text if any
        // customer carries it and grey text if none does.
        tagAdapter = new TagAdapter<LabelBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, LabelBean tag) {
                TextView view = (TextView) LayoutInflater.from(NewCustomerFeatureAnalysisActivity.this)
                        .inflate(R.layout.item_feature_tag, parent, false);
                view.setText(getString(R.string.customers_feature_tag, tag.getTagName(), tag.getTagCustNum()));
                boolean selected = selectedTagIds.contains(tag.getTagId());
                view.setBackgroundColor(ContextCompat.getColor(NewCustomerFeatureAnalysisActivity.this,
                        selected ? R.color.main_color : R.color.white));
                view.setTextColor(ContextCompat.getColor(NewCustomerFeatureAnalysisActivity.this,
                        selected ? R.color.white : (tag.getTagCustNum() > 0 ? R.color.dark_text_color : R.color.disable_gray_color)));
                return view;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        // The position indexes tags directly because the adapter was built over that same list.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                toggle(tags.get(position));
                return true;
            }
        });
        // Shows zeros until a tag is chosen.
        showFigures(null);
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new CustomerFeaturePresenter(this);
        // The tag list arrives later through showTagList.
        presenter.loadTagList(TYPE_TAG);
    }

    /**
     * There are three cases. A chosen tag is unchosen. An unchosen tag with customers is chosen.
     * An unchosen tag with a count of 0 is refused, and nothing is redrawn or loaded. Removal is
     * checked first, so a chosen tag can always be unchosen, even if a reload has since given it a
     * count of 0.
     */
    private void toggle(LabelBean tag) {
        if (selectedTagIds.contains(tag.getTagId())) {
            selectedTagIds.remove(tag.getTagId());
        } else if (tag.getTagCustNum() > 0) {
            selectedTagIds.add(tag.getTagId());
        } else {
            // A tag nobody carries adds nothing to the analysis.
            ToastUtil.showToast(this, getString(R.string.customers_feature_empty_tag));
            return;
        }
        // Redraws before any request, so the new colours show while the figures load.
        tagAdapter.notifyDataChanged();
        // Unchoosing the last tag sends no request: choosing tag 3 and then tapping it again
        // brings back 0, 0%, 0.00 and 0%.
        if (selectedTagIds.isEmpty()) {
            showFigures(null);
        } else {
            presenter.loadFeatureAnalysis(TYPE_TAG, selectedIds());
        }
    }

    /** The chosen tag ids joined by commas, e.g. "3,7". */
    private String selectedIds() {
        return StringUtils2.join(selectedTagIds, ",");
    }

    /**
     * A null bean means nothing is chosen and prints the zero figures. The two percent fields get
     * their "%" appended here, so a bean value of "12.5" shows as "12.5%".
     */
    private void showFigures(CustomerFeatureAnalysisBean bean) {
        tagNumTv.setText(bean == null ? "0" : StringUtils2.nullToEmpty(bean.getTagNum()));
        custPercentTv.setText((bean == null ? "0" : StringUtils2.nullToEmpty(bean.getCustNumPercent())) + "%");
        consumeMoneyTv.setText(bean == null ? "0.00" : StringUtils2.nullToEmpty(bean.getConsumeMoney()));
        consumePercentTv.setText((bean == null ? "0" : StringUtils2.nullToEmpty(bean.getConsumePercent())) + "%");
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    /**
     * The presenter's loading callbacks map onto the base activity's loading indicator.
     */
    @Override
    public void showLoading() {
        startLoading();
    }

    @Override
    public void hideLoading() {
        stopLoading();
    }

    /**
     * A null list counts as empty and makes noTagsTv visible. selectedTagIds is not cleared here,
     * so chosen ids outlive a reload of the tags.
     */
    @Override
    public void showTagList(List<LabelBean> beans) {
        tags.clear();
        if (beans != null) {
            tags.addAll(beans);
        }
        tagAdapter.notifyDataChanged();
        noTagsTv.setVisibility(tags.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCustomerFeatureInfo(CustomerFeatureAnalysisBean bean) {
        showFigures(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.feature_customers_btn:
                // With nothing chosen, the button only shows a toast.
                if (selectedTagIds.isEmpty()) {
                    ToastUtil.showToast(this, getString(R.string.customers_feature_pick_tags));
                    return;
                }
                Intent intent = new Intent(this, CustomerNameListActivity.class);
                // Passes the same comma-joined id string that toggle sends to the presenter.
                intent.putExtra("tagIds", selectedIds());
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }
}
