/*
 * Holds one post's title, picture links, like count, like list and goods list as a Serializable
 * object with no logic. The like entries use a class from another package.
 */
package app.valrelin.guide.model.javabean.guiderTalking;

import java.io.Serializable;
import java.util.List;

import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailPraiseBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;

/** The detail of one guider station post: text, pictures, likes and goods. */
public class DynamicDetailBean implements Serializable {

    private String dynamicTitle;
    private List<String> picUrlList;
    /**
     * Set independently of praiseList, so praiseTotal and praiseList.size() can differ.
     */
    private int praiseTotal;
    private List<DynamicDetailPraiseBean> praiseList;
    /**
     * Java serialization of this bean also writes these lists, so their element types must be
     * serializable for it to succeed.
     */
    private List<GoodsBean> localItemList;

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public List<DynamicDetailPraiseBean> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<DynamicDetailPraiseBean> praiseList) {
        this.praiseList = praiseList;
    }

    public List<GoodsBean> getLocalItemList() {
        return localItemList;
    }

    public void setLocalItemList(List<GoodsBean> localItemList) {
        this.localItemList = localItemList;
    }
}
