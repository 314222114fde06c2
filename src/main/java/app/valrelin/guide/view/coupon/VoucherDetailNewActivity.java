/*
 * Reads the coupon keys from the intent in initData, asks the presenter for the guider's or the
 * customer's coupon depending on the list type, and receives the answer through
 * showCouponDetailData from CouponContract.View. That method fills every line, preferring the
 * server's coupon type and code over the intent's, hides lines that have no value, and keeps the
 * coupon so the category tap can pass its categories on. Nothing is requested when recordId is
 * missing.
 */
package app.valrelin.guide.view.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;
import app.valrelin.a15852.presenter.coupon.CouponContract;
import app.valrelin.a15852.presenter.coupon.CouponPresenter;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.store.GoodsListActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * 券详情: a coupon of the guider (VOUCHER_LIST_TYPE 1, looked up by its recordId) or one a customer
 * holds (VOUCHER_LIST_TYPE 2, looked up by the customer's coupon id and the customer). Shows the
 * value, name, validity, where and on what it can be used, and the redemption code. A tap on the applicable
 * categories opens the goods of those categories (GoodsListActivity).
 */
public class VoucherDetailNewActivity extends ValrelinBaseActivity implements CouponContract.View, View.OnClickListener {

    /** Coupon type 4 is a gift coupon, shown by its picture instead of a value. */
    private static final int COUPON_TYPE_GIFT = 4;

    /**
     * Created in initView and used by initData, so it must exist before the request is sent.
     */
    private CouponContract.Presenter presenter;
    /**
     * The intent's type and code are fallbacks used only when the loaded coupon leaves them empty.
     */
    private int couponType;
    private String recordId;
    private String couponCode;
    private String customerId;
    private int voucherListType;
    /**
     * Null until the detail arrives; the category tap reads it.
     */
    private CouponDetailBean coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen layout is combined with the common title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_voucher_detail_new, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("券详情");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.voucher_detail_category_tv).setOnClickListener(this);
        presenter = new CouponPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        couponType = getIntent().getIntExtra("CouponType", 0);
        recordId = getIntent().getStringExtra("recordId");
        couponCode = getIntent().getStringExtra("couponCode");
        customerId = getIntent().getStringExtra("customerId");
        // Without the extra the coupon is treated as the guider's own.
        voucherListType = getIntent().getIntExtra("VOUCHER_LIST_TYPE", 1);
        // Without a recordId no request is made and the screen keeps its empty layout.
        if (StringUtils2.isEmpty(recordId)) {
            showToast("券信息错误");
            return;
        }
        if (voucherListType == 2) {
            // The customer's distance is not needed here, so no position is sent.
            presenter.getCustomerCouponDetail(recordId, AppSettings.guider.getGuiderId() + "", customerId, 0, 0);
        } else {
            presenter.getGuiderCouponInfo(NumberParser.toInt(recordId), String.valueOf(AppSettings.guider.getStoreId()));
        }
    }

    @Override
    public void showCouponDetailData(CouponDetailBean coupon) {
        // A null answer leaves the views as they were and the stored coupon unchanged.
        if (coupon == null) {
            return;
        }
        this.coupon = coupon;
        // A server type of 0 means none was sent, so the intent's CouponType is used: server 0
        // with extra 4 shows the coupon as a gift.
        int type = coupon.getCouponType() != 0 ? coupon.getCouponType() : couponType;
        TextView priceTv = (TextView) findViewById(R.id.voucher_detail_price_tv);
        ImageView picIv = (ImageView) findViewById(R.id.voucher_detail_pic_iv);
        if (type == COUPON_TYPE_GIFT) {
            priceTv.setText("礼品券");
            picIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(coupon.getBackPic(), R.drawable.list_loading_goods2, picIv);
        } else {
            // A missing value still shows the bare "¥".
            priceTv.setText("¥" + StringUtils2.nullToEmpty(coupon.getCouponValue()));
            picIv.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.voucher_detail_name_tv)).setText(StringUtils2.nullToEmpty(coupon.getCouponName()));
        // An empty label shows the title and subtitle as they are.
        setLine(R.id.voucher_detail_title_tv, "", coupon.getTitle());
        setLine(R.id.voucher_detail_subtitle_tv, "", coupon.getSubTitle());

        String time = coupon.getEffectiveTimeTips();
        // The server's validity text wins; otherwise both dates are needed, e.g. "2017-05-01
        // 10:00:00" and "2017-05-31 23:59:59" give "2017-05-01 ~ 2017-05-31".
        if (StringUtils2.isEmpty(time) && !StringUtils2.isEmpty(coupon.getStartTime()) && !StringUtils2.isEmpty(coupon.getEndTime())) {
            time = cutDate(coupon.getStartTime()) + " ~ " + cutDate(coupon.getEndTime());
        }
        setLine(R.id.voucher_detail_time_tv, "有效期：", time);
        setLine(R.id.voucher_detail_range_tv, "使用范围：", coupon.getUseRangeTips());
        setLine(R.id.voucher_detail_terminal_tv, "使用渠道：", coupon.getUseCouponTerminalTips());

        // The loaded coupon's code is preferred; the code passed in the intent is shown only when
        // the coupon has none.
        String code = !StringUtils2.isEmpty(coupon.getCouponCode()) ? coupon.getCouponCode() : couponCode;
        setLine(R.id.voucher_detail_code_tv, "兑换码：", code);

        StringBuilder categories = new StringBuilder();
        if (coupon.getApplicableCategoryList() != null) {
            for (CouponDetailBean.ApplicableCategory category : coupon.getApplicableCategoryList()) {
                // Names are joined with "、", e.g. two categories become "A、B"; no categories leave
                // the string empty, which hides the line.
                if (categories.length() > 0) {
                    categories.append("、");
                }
                categories.append(StringUtils2.nullToEmpty(category.getCategoryName()));
            }
        }
        setLine(R.id.voucher_detail_category_tv, "适用类目：", categories.toString());
    }

    /** Shows label + value, or hides the line when there is no value. */
    private void setLine(int viewId, String label, String value) {
        TextView view = (TextView) findViewById(viewId);
        if (StringUtils2.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(label + value);
        }
    }

    /** "2017-05-01 10:00:00" becomes "2017-05-01". */
    private String cutDate(String time) {
        // Strings of ten characters or fewer are returned unchanged.
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        } else if (v.getId() == R.id.voucher_detail_category_tv) {
            openApplicableGoods();
        }
    }

    /** The goods of the coupon's categories; the line is shown only when the coupon has some. */
    private void openApplicableGoods() {
        Intent intent = new Intent(this, GoodsListActivity.class);
        // The categories are copied into an ArrayList so they can travel as an intent extra.
        intent.putExtra("applicableCategoryList", new ArrayList<>(coupon.getApplicableCategoryList()));
        // -1 is the default given for a terminal value that cannot be read as a number.
        intent.putExtra("useCouponTerminal", NumberParser.toIntWithDefault(-1, coupon.getUseCouponTerminal()));
        intent.putExtra("recordId", coupon.getRecordId());
        intent.putExtra("secondTitle", coupon.getCouponName());
        startActivity(intent, false);
    }
}
