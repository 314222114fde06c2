package app.valrelin.a15852.model.util;

import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the JSON array of goods category ids sent with a goods list request, from a coupon's
 * applicable categories (or plain ids).
 */
public class ItemCategoryIdBuilder {

    /** The ids as a JSON array, e.g. ["12","15"]; "" when there are none. */
    public String build(List<?> categories) {
        if (categories == null || categories.isEmpty()) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        for (Object category : categories) {
            if (category instanceof CouponDetailBean.ApplicableCategory) {
                ids.add(((CouponDetailBean.ApplicableCategory) category).getCategoryId());
            } else if (category != null) {
                ids.add(String.valueOf(category));
            }
        }
        return JSON.toJSONString(ids);
    }
}
