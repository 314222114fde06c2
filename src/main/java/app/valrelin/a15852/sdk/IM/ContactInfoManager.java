/*
 * Keeps two contact records for the whole process: one for the customer in the current chat and
 * one for the logged-in guider. Each is filled in place, from a customer bean or from the guider
 * held in AppSettings. Both records are created once and then mutated, so the getters return the
 * same objects every time, and callers see later updates through references they already hold.
 * Each update sets an id with a prefix, an upper-cased hash password, an avatar with a default
 * fallback and a display name.
 */
package app.valrelin.a15852.sdk.IM;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ContactInfoBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.HashUtils;

import java.security.NoSuchAlgorithmException;

public class ContactInfoManager {
    private ContactInfoBean customerContact; // 缓存当前的最近一次更新联系人信息，可以用于标题展示，但是联系信息为可能为上一次联系人信息。
    private ContactInfoBean guiderContact; // 缓存导购联系人信息
    // 单例
    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the singleton is built
         * lazily and the JVM class-initialisation lock guards its creation.
         */
        private static ContactInfoManager INSTANCE = new ContactInfoManager();
    }

    public static ContactInfoManager getInstance() {
        return ContactInfoManager.InstanceHolder.INSTANCE;
    }

    {
        // This initializer runs at construction, so both fields are non-null from the start and
        // the update methods can set values without null checks.
        customerContact = new ContactInfoBean();
        guiderContact = new ContactInfoBean();
    }

    /**
     * 判断信息是否不完善
     * @param contactInfoBean
     */
    public boolean isContactIncomplete(ContactInfoBean contactInfoBean) {
        // Expects a non-null bean. Returns true when userId is empty, or when both show name and
        // mobile are empty. For example, userId "12" with an empty show name and a non-empty
        // mobile gives false.
        boolean isComplate = false;
        if (StringUtils2.isEmpty(contactInfoBean.getUserId()))
            return true;
        // 没有用户昵称 和 手机号 就是信息不完整
        if (StringUtils2.isEmpty(contactInfoBean.getShowName()) && StringUtils2.isEmpty(contactInfoBean.getMobile()))
            isComplate = true;

        return isComplate;
    }


    /**
     * 缓存当前最新的客户联系人信息
     */
    public void updateCustomerContact(CustomerBean customerBean) {

        if (customerBean == null) {
            return;
        }

        String userId = customerBean.getCustomerId();
        // Falls back to the numeric id when customerId is empty or "0". For example, customerId
        // "0" with id 57 gives userId "57" and contact id "ldy_57".
        if (StringUtils2.isEmpty(userId) || "0".equals(userId)) {
            userId = customerBean.getId() + "";
        }

        customerContact.setId("ldy_" + userId);
        // Avatar order is portrait, then picUrl, then defaultBannerImageUrl when both are empty.
        if (!StringUtils2.isEmpty(customerBean.getPortrait())) {
            customerContact.setAvatarPath(customerBean.getPortrait());
        } else {
            customerContact.setAvatarPath(customerBean.getPicUrl());
        }

        if (StringUtils2.isEmpty(customerContact.getAvatarPath())) {
            customerContact.setAvatarPath(AppSettings.defaultBannerImageUrl);
        }

        // The name starts as customerName and is overwritten by the first matching branch. A
        // nickname plus a different remark gives "Amy(VIP)" for nickname "Amy" and remark "VIP".
        // Otherwise the remark wins, then the nickname, then the mobile. customerName stays only
        // if all four are empty.
        customerContact.setNickName(customerBean.getCustomerName());
        if (!StringUtils2.isEmpty(customerBean.getRemark())
                && !StringUtils2.isEmpty(customerBean.getNickName())
                && !customerBean.getNickName().equals(customerBean.getRemark())) {
            customerContact.setNickName(customerBean.getNickName() + "(" + customerBean.getRemark() + ")");
        } else if (!StringUtils2.isEmpty(customerBean.getRemark())) {
            customerContact.setNickName(customerBean.getRemark());
        } else if (!StringUtils2.isEmpty(customerBean.getNickName())) {
            customerContact.setNickName(customerBean.getNickName());
        } else if (!StringUtils2.isEmpty(customerBean.getMobile())) {
            customerContact.setNickName(customerBean.getMobile());
        }
        String tmp = "";
        try {
            // The hashed text uses the upper-case prefix "LDY_", while the id uses "ldy_". If
            // hashing throws, the empty string set above is stored as the password.
            tmp = HashUtils.hash("LDY_" + userId).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        customerContact.setPassword(tmp);
        customerContact.setDistance(customerBean.getDistance());
        customerContact.setMobile(customerBean.getMobile());
    }

    /**
     * Does nothing when AppSettings.guider is null, so the record keeps its previous values. The
     * guider id is turned into text, giving id "dg_" plus the id and a password that is the
     * upper-cased hash of "DG_" plus the id.
     */
    public void updateGuiderContact() {
        if (AppSettings.guider != null) {

            String guider_id = AppSettings.guider.getGuiderId() + "";
            String tmp = "";
            try {
                tmp = HashUtils.hash("DG_" + guider_id);
                tmp = tmp.toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            guiderContact.setId("dg_" + guider_id);
            guiderContact.setPassword(tmp);


            // Uses the guider logo when present, otherwise defaultShopImageUrl.
            if (!StringUtils2.isEmpty(AppSettings.guider.getGuiderLogo())) {
                guiderContact.setAvatarPath(AppSettings.guider.getGuiderLogo());
            } else {
                guiderContact.setAvatarPath(AppSettings.defaultShopImageUrl);
            }

            guiderContact.setNickName(AppSettings.guider.getGuiderShopName());
        }
    }

    /**
     * Returns the shared cached instance, so a caller's changes to it affect every later reader.
     */
    public ContactInfoBean getCustomerContact() {
        return customerContact;
    }

    public ContactInfoBean getGuiderContact() {
        return guiderContact;
    }

}
