/*
 * Carries one page of guider station posts: a total, an unread comment count and the posts, each
 * with a theme id, title, signature, pictures and goods. The outer class and both nested classes
 * are Serializable, so serializing a page also writes out every post, picture and goods entry in
 * it.
 */
package app.valrelin.a15852.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

import app.valrelin.guide.model.javabean.store.GoodsBean;

/** One page of the guider station's posts ("dynamics"), with the count of unread comments. */
public class GuiderTalkingDynamicBean implements Serializable {

    /**
     * Stored apart from the list, so the total can be larger than the number of posts on this
     * page.
     */
    private int total;
    /**
     * Kept with the page data; nothing here updates it when comments are read.
     */
    private int noReadCommentMessageCount;
    private List<DynamicInfoBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public void setNoReadCommentMessageCount(int noReadCommentMessageCount) {
        this.noReadCommentMessageCount = noReadCommentMessageCount;
    }

    public List<DynamicInfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicInfoBean> records) {
        this.records = records;
    }

    /** One post: its text, pictures and the goods it shows. */
    public static class DynamicInfoBean implements Serializable {

        /**
         * The post's id is an int.
         */
        private int themeId;
        private String dynamicTitle;
        private String guiderSignature;
        /**
         * Pictures are wrapped in PicUrlList objects, one url each, rather than held as plain
         * strings.
         */
        private List<PicUrlList> picUrlList;
        /**
         * Holds GoodsBean entries; serializing a post succeeds only if GoodsBean is serializable
         * too, and otherwise NotSerializableException is thrown.
         */
        private List<GoodsBean> localItemList;

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public String getGuiderSignature() {
            return guiderSignature;
        }

        public void setGuiderSignature(String guiderSignature) {
            this.guiderSignature = guiderSignature;
        }

        public List<PicUrlList> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlList> picUrlList) {
            this.picUrlList = picUrlList;
        }

        public List<GoodsBean> getLocalItemList() {
            return localItemList;
        }

        public void setLocalItemList(List<GoodsBean> localItemList) {
            this.localItemList = localItemList;
        }
    }

    /** One picture of a post. */
    public static class PicUrlList implements Serializable {

        /**
         * The only field of a picture entry.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
