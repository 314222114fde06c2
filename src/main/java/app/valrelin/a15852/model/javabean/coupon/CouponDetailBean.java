/*
 * Adds to a sendable coupon the list of goods categories it applies to, so a detail carries every
 * CashCouponBean field plus that list. ApplicableCategory is Serializable so the list can be
 * serialized along with the coupon, as long as the list object put in is serializable too.
 */
package app.valrelin.a15852.model.javabean.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon's details: the coupon itself and the goods categories it applies to.
 */
public class CouponDetailBean extends CashCouponBean {
    /**
     * Null until set; the getter returns this same list.
     */
    private List<ApplicableCategory> applicableCategoryList;

    public List<ApplicableCategory> getApplicableCategoryList() {
        return applicableCategoryList;
    }

    public void setApplicableCategoryList(List<ApplicableCategory> applicableCategoryList) {
        this.applicableCategoryList = applicableCategoryList;
    }

    /** A goods category the coupon applies to. */
    public static class ApplicableCategory implements Serializable {
        /**
         * The category id and name are stored as given, and nothing here checks them against each
         * other.
         */
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
