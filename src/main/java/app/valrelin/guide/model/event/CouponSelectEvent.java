package app.valrelin.guide.model.event;

import java.util.List;

import app.valrelin.guide.model.javabean.storeDecorate.CouponItemBean;

/** EventBus event carrying the coupons picked for the microshop coupon module. */
public class CouponSelectEvent {

    private List<CouponItemBean> couponList;

    public List<CouponItemBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponItemBean> couponList) {
        this.couponList = couponList;
    }
}
