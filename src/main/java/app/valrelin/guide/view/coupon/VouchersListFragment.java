package app.valrelin.guide.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.guide.view.achievement.CommentTipDialog;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * One page of coupons, loaded page by page. The arguments say whose coupons: VOUCHER_LIST_TYPE 1
 * lists the guider's coupons to issue, 2 the coupons of the customer "customerId". This tab shows
 * the coupons still in use; VouchersListHisFragment shows the used, expired and void ones.
 */
public class VouchersListFragment extends BaseAbsFragment<PullToRefreshListView> {

    /** The coupons of the guider, to issue. */
    public static final int LIST_TYPE_GUIDER = 1;
    /** The coupons a customer holds. */
    public static final int LIST_TYPE_CUSTOMER = 2;

    private int voucherListType = LIST_TYPE_GUIDER;
    private int customerId;
    private VouchersAdapter vouchersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            voucherListType = getArguments().getInt("VOUCHER_LIST_TYPE", LIST_TYPE_GUIDER);
            customerId = getArguments().getInt("customerId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, true, true);
    }

    /** The adapter's scene: the current coupons can be sent, those of the history tab not. */
    protected int getSceneType() {
        return VouchersAdapter.SCENETYPE_SEND_ABLE;
    }

    @Override
    public void initView() {
        super.initView();
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无优惠券");
        vouchersAdapter = new VouchersAdapter(getActivity(), getSceneType(), sendListener,
                customerId == 0 ? "" : String.valueOf(customerId));
        vouchersAdapter.setVoucherListType(voucherListType);
        initAdapter(vouchersAdapter);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows come from VouchersAdapter.
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                List<CashCouponBean> coupons = JsonParser.parseList(response.getString("couponList"), CashCouponBean.class);
                executeOnLoadDataSuccess(coupons, response.getTotal(), isRefresh);
            }

            @Override
            public void onFailure(int errorCode) {
                executeOnLoadFinish();
            }
        };
        int guiderId = AppSettings.guider.getGuiderId();
        if (voucherListType == LIST_TYPE_CUSTOMER) {
            ApiClient.getInstance().getCustomerCoupons(guiderId, customerId, getSceneType(), getIndexPage(), getPageSize(), callback);
        } else {
            // The second argument is the list's scene, as VouchersAdapter numbers it: 0 the coupons
            // that can be issued, 1 those that no longer can.
            ApiClient.getApiService().getCashCoupons(guiderId, getSceneType(), getIndexPage(), getPageSize(), "", callback);
        }
    }

    /**
     * The send button of a row (its tag holds the coupon): with a customer the coupon goes to that
     * customer, otherwise it is put on the guider's own page, where customers can take it.
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CashCouponBean coupon = (CashCouponBean) v.getTag();
            if (coupon == null) {
                return;
            }
            if (coupon.getRemainNum() <= 0) {
                ToastUtil.showToast(getActivity(), "该券已发完");
                return;
            }
            final CommentTipDialog dialog = new CommentTipDialog(getActivity(), CommentTipDialog.TYPE_CONFIRM);
            if (customerId != 0) {
                dialog.setTitle("确认发放" + coupon.getCouponName() + "给该顾客？");
            } else {
                dialog.setTitle("确认发放" + coupon.getCouponName() + "到" + AppSettings.getGuiderAlias(getActivity()) + "说？");
            }
            dialog.setOkText("发放");
            dialog.setCancelText("取消");
            dialog.setListener(new CommentTipDialog.OnCommonDialogClickListener() {
                @Override
                public void commonDialogClick(View view) {
                    dialog.dismiss();
                    sendCoupon(coupon);
                }
            });
            dialog.show();
        }
    };

    private void sendCoupon(final CashCouponBean coupon) {
        // sendType 0 sends to the customer; 1 puts the coupon on the guider's page.
        int sendType = customerId != 0 ? 0 : 1;
        ApiClient.getApiService().sendCouponToCustomer(AppSettings.guider.getGuiderId(),
                customerId != 0 ? String.valueOf(customerId) : "", coupon.getRecordId(), sendType,
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        ToastUtil.showToast(getActivity(), "发放成功！");
                        getData(true);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
    }
}
