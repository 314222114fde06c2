/*
 * Converts between the app's IMMessageBean and SDK custom messages, and builds a bean for each
 * kind of shared content. buildCustomMessage writes the bean fields as a JSON string into the
 * message content, with the title as summary. parseCustomMessage reads the same keys back, using
 * defaults for missing ones. The builders set a numeric type: 0 or 1 for coupons, 2 for articles,
 * 3 for products, 4 for text tips, 7 for transfers and 8 for notices. Every builder reads
 * AppSettings.guider, so it must be set before they are called.
 */
package app.valrelin.a15852.sdk.IM;

import android.content.Context;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.model.javabean.coupon.CashCouponBean;
import app.valrelin.a15852.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.a15852.model.javabean.send.IMMessageBean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.common.Logger;

import java.text.DecimalFormat;

import org.json.JSONException;

/**
 * IM消息工厂
 */
public class IMMessageFactory {

    private final static String LOG_TAG = IMMessageFactory.class.getName();

    /**
     * 构建数据格式
     *
     * @param bean
     * @return
     */
    public static YWMessage buildCustomMessage(IMMessageBean bean) {
        // The keys written here must match the ones parseCustomMessage reads, or the fields come
        // back empty.
        YWCustomMessageBody body = new YWCustomMessageBody();
        JSONObject data = new JSONObject();
        data.put("title", bean.getTitle());
        data.put("url", bean.getUrl());
        data.put("pic", bean.getPicUrl());
        data.put("type", bean.getType());
        data.put("price", bean.getPrice());
        data.put("id", bean.getId());
        data.put("guiderId", bean.getGuiderId());
        data.put("storeId", bean.getStoreId());
        data.put("recordId", bean.getRecordId());

        data.put("itemType", bean.getItemType());
        data.put("remark", bean.getRemark());
        data.put("couponValue", bean.getCouponValue());

        Logger.debug(LOG_TAG, "itemType:" + bean.getItemType());
        Logger.debug(LOG_TAG, "json:" + data.toJSONString());

        // The content carries the whole JSON string, and the summary carries only the title.
        body.setContent(data.toJSONString());
        body.setSummary(bean.getTitle());
        return YWMessageChannel.createCustomMessage(body);
    }

    /**
     * 解析数据格式
     *
     * @param message
     * @return
     */
    public static IMMessageBean parseCustomMessage(YWMessage message) {
        // Called for any message whose background is chosen, not only custom ones.
        String body = message.getMessageBody().getContent();

        IMMessageBean bean = new IMMessageBean();
        try {
            // A missing key gives 0 from optInt and "" from optString. If the body is not valid
            // JSON, the exception is caught and the bean is returned with none of these fields
            // set.
            org.json.JSONObject obj = new org.json.JSONObject(body);

            int id = obj.optInt("id");
            int type = obj.optInt("type");
            String purl = obj.optString("pic");
            String url = obj.optString("url");
            String title = obj.optString("title");

            int itemType = obj.optInt("itemType");

            bean.setId(id);
            bean.setType(type);
            bean.setPicUrl(purl);
            bean.setUrl(url);
            bean.setTitle(title);
            bean.setRecordId(obj.optString("recordId"));
            bean.setPrice(obj.optString("price"));
            bean.setItemType(itemType);
            bean.setGuiderId(obj.optString("guiderId"));
            bean.setStoreId(obj.optString("storeId"));

            bean.setRemark(obj.optString("remark"));
            bean.setCouponValue(obj.optString("couponValue"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }


    public static IMMessageBean buildTransferMessage(Context context, String easyAgentId) {
        IMMessageBean tipMsg = new IMMessageBean();
        tipMsg.setType(7);
        tipMsg.setTitle("已将您的问题转接至售后，点击联系客服");
        // The remark joins the guider nickname with the guider alias from AppSettings.
        tipMsg.setRemark("该顾客与" + AppSettings.guider.getGuiderNick() + AppSettings.getGuiderAlias(context) + "聊天记录 ");

        // Builds an H5 link whose query carries the given agent id, the guider id and the store
        // id.
        tipMsg.setUrl(AppSettings.getH5Url() + "/businessChatRecord?ldyuuid=&easyAgentId=" +
                easyAgentId + "&guideId=" + AppSettings.guider.getGuiderId() + "&storeId=" + AppSettings.guider.getStoreId());

        return tipMsg;
    }

    /**
     * 商品类别构造方法
     *
     * @param bean
     * @return
     */
    public static IMMessageBean buildProductMessage(ProductInfoBean bean) {
        DecimalFormat df = new DecimalFormat("0.00");

        IMMessageBean messageBean = new IMMessageBean();

        messageBean.setId(bean.getLocalItemId());
        messageBean.setType(3);
        messageBean.setPicUrl(bean.getPicUrl());
        messageBean.setUrl("");
        messageBean.setTitle(bean.getTitle());
        // A non-zero promotion price wins over the regular price. For example, promotion 0 with
        // price 99.5 gives "99.50".
        if (bean.getPromotionPrice() != 0) {
            messageBean.setPrice(df.format(bean.getPromotionPrice()));
        } else {
            messageBean.setPrice(df.format(bean.getPrice()));
        }
        messageBean.setItemType(bean.getItemType());
        messageBean.setGuiderId("" + AppSettings.guider.getGuiderId());
        messageBean.setStoreId("" + AppSettings.guider.getStoreId());
        return messageBean;
    }

    /**
     * 资讯构建方法
     *
     * @param bean
     * @return
     */
    public static IMMessageBean buildArticleMessage(ArticleInfoBean bean) {
        IMMessageBean messageBean = new IMMessageBean();

        messageBean.setId(bean.getItemWikipediaId());
        messageBean.setType(2);
        messageBean.setPicUrl(bean.getPicUrl());
        // The URL field holds the article summary, not a link.
        messageBean.setUrl(bean.getSummary());
        messageBean.setTitle(bean.getTitle());
        messageBean.setGuiderId("" + AppSettings.guider.getGuiderId());
        messageBean.setStoreId("" + AppSettings.guider.getStoreId());
        return messageBean;
    }

    /**
     * 文字提示信息
     *
     * @return
     */
    public static IMMessageBean buildTextTipMessage(String tipStr) {
        IMMessageBean tipMsg = new IMMessageBean();
        tipMsg.setType(4);
        tipMsg.setTitle(tipStr);
        tipMsg.setGuiderId("" + AppSettings.guider.getGuiderId());
        tipMsg.setStoreId("" + AppSettings.guider.getStoreId());
        return tipMsg;
    }

    public static IMMessageBean buildNoticeMessage(String tipStr) {
        IMMessageBean tipMsg = new IMMessageBean();
        tipMsg.setType(8);
        tipMsg.setTitle(tipStr);
        tipMsg.setGuiderId("" + AppSettings.guider.getGuiderId());
        tipMsg.setStoreId("" + AppSettings.guider.getStoreId());
        return tipMsg;
    }

    /**
     * 优惠券消息构建方法
     *
     * @return
     */
    public static IMMessageBean buildCouponMessage(CashCouponBean coupon, String recordId) {
        // 券类型为3时消息类型为1，其余为0
        int type = coupon.getCouponType() == 3 ? 1 : 0;

        IMMessageBean tipMsg = new IMMessageBean();
        // The recordId argument is stored only when non-empty. The message id comes from the
        // coupon's own record id, parsed to an int.
        if (!StringUtils2.isEmpty(recordId))
            tipMsg.setRecordId(recordId);
        tipMsg.setId(NumberParser.parseInt(coupon.getRecordId()));
        tipMsg.setType(type);
        tipMsg.setPicUrl("");
        tipMsg.setUrl("");
        tipMsg.setTitle(coupon.getCouponName());
        tipMsg.setGuiderId("" + AppSettings.guider.getGuiderId());
        tipMsg.setStoreId("" + AppSettings.guider.getStoreId());
        tipMsg.setRemark(coupon.getTitle());
        tipMsg.setCouponValue(coupon.getCouponValue());
        return tipMsg;
    }
}
