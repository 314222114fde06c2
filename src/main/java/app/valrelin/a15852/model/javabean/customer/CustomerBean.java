/*
 * Holds one customer for lists, with tags and selection state, and derives a sort key from the
 * displayed name. getFirstCharacter calls getNamePy, which calls toPinyin on the first access
 * only. The results are cached in namePy and firstCharacter, so later calls reuse them. toPinyin
 * shares a single ICU Transliterator among all instances through a static field, and it is
 * synchronized so that the field is set up and used by only one thread at a time. android.icu is
 * available from Android API level 24.
 */
package app.valrelin.a15852.model.javabean.customer;

import android.icu.text.Transliterator;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * A customer of the guider as listed by the server; also a phone contact (phone, contactId) in the invite screens.
 */
public class CustomerBean implements Serializable {
    private String customerId;
    /**
     * An int id, distinct from the String customerId; nothing here keeps the two consistent.
     */
    private int id;
    private String portrait;
    private String picUrl;
    private String customerName;
    private String nickName;
    private String remark;
    private String mobile;
    /**
     * phone and mobile are separate fields, and neither is filled from the other.
     */
    private String phone;
    private double distance;
    /**
     * An int flag that reads 0 when unset.
     */
    private int isBelongGuiderCustomer;
    private String svipLabel;
    private int isLogin;
    private String lastMesTime;
    private String created;
    private List<CustomerTagBean> tagList;
    private int timeType;
    private String lastSevenNum;
    private int contactId;
    /**
     * Defaults to false; it is changed only through setCheck.
     */
    private boolean check;
    private boolean commentBlack;
    /**
     * namePy and firstCharacter are caches filled on the first get; nothing clears them when
     * nickName or customerName change, so set them to null to force a recompute.
     */
    private String namePy;
    private String firstCharacter;
    /**
     * Static, so every bean shares it and it is never written by Java serialization; it is created
     * lazily inside toPinyin.
     */
    private static Transliterator hanToLatin;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsBelongGuiderCustomer() {
        return isBelongGuiderCustomer;
    }

    public void setIsBelongGuiderCustomer(int isBelongGuiderCustomer) {
        this.isBelongGuiderCustomer = isBelongGuiderCustomer;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getLastMesTime() {
        return lastMesTime;
    }

    public void setLastMesTime(String lastMesTime) {
        this.lastMesTime = lastMesTime;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<CustomerTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CustomerTagBean> tagList) {
        this.tagList = tagList;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getLastSevenNum() {
        return lastSevenNum;
    }

    public void setLastSevenNum(String lastSevenNum) {
        this.lastSevenNum = lastSevenNum;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCommentBlack() {
        return commentBlack;
    }

    public void setCommentBlack(boolean commentBlack) {
        this.commentBlack = commentBlack;
    }

    /** Upper-case pinyin of the shown name (nick name, else customer name), "#" when it has no letters. */
    public String getNamePy() {
        // Only a null cache is recomputed; a value given through setNamePy, even an empty one, is
        // kept as it is.
        if (namePy == null) {
            // An empty nickName counts as missing: with nickName "" and customerName "张三", the
            // name used is "张三".
            namePy = toPinyin(nickName != null && nickName.length() > 0 ? nickName : customerName);
        }
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    /** First letter A-Z of the pinyin, or "#". */
    public String getFirstCharacter() {
        if (firstCharacter == null) {
            String py = getNamePy();
            // Guards an empty namePy, which toPinyin never returns but setNamePy can store.
            char c = py.length() > 0 ? py.charAt(0) : '#';
            // "ZHANGSAN" gives "Z"; "#" and lowercase letters fall outside 'A'..'Z' and give "#",
            // so a namePy set to "zhang" yields "#".
            firstCharacter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    /**
     * Synchronized on the class, so calls from all beans run one at a time through the shared
     * transliterator.
     */
    private static synchronized String toPinyin(String name) {
        // Null or blank names return "#" before any transliterator is created.
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        if (hanToLatin == null) {
            // This compound ICU id first turns Han characters into Latin with tone marks, then
            // folds them to plain ASCII.
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = hanToLatin.transliterate(name.trim());
        // Locale.US keeps the uppercasing the same on every device locale; "张三" becomes "zhang
        // san" and then "ZHANGSAN", and "Tom 2" becomes "TOM".
        String py = latin.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
        // When nothing is left after stripping, as with "123" or "!!", the result is "#".
        return py.length() > 0 ? py : "#";
    }
}
