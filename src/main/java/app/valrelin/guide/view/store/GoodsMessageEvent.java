/*
 * Serializable carrier of a goods-browsing selection. It holds category ids at three levels, a
 * JSON brand id string, the chosen brand and third-level entries, applicable coupon categories, a
 * record id and display flags. Values are stored and returned through accessors without checks,
 * and toString prints all fields but levelTag for logging.
 */
package app.valrelin.guide.view.store;

import app.valrelin.a15852.model.javabean.coupon.CouponDetailBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.GoodsClassBrandBean;

import java.io.Serializable;
import java.util.List;

public class GoodsMessageEvent implements Serializable {
    public static final int CLASS_TWO_LEVEL_ITEM = 2;

    /**
     * The id strings start empty rather than null, so readers can call string methods on them
     * before any setter runs; recordId, below, starts null.
     */
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    private String jsonBrandId = "";
    /**
     * state, position, levelTag and isByKeyword all default to 0 until set.
     */
    private int state;
    /**
     * Java serialization of this event also needs brandList, threeLevelList and the coupon list
     * contents to be serializable, since none of these fields is transient.
     */
    private GoodsClassBrandBean.GoodsBrandBean.BrandList brandList;
    private int position;                                        //点击的position
    /**
     * An int rather than a boolean, so callers compare it with numbers; it defaults to 0.
     */
    private int isByKeyword;                                    //标识是否是关键字搜索
    private boolean isThreeLevel;                            //标识同一个界面是否加载三级分类
    private boolean isShowThree;                            //标识是否加载三级分类
    private boolean isShowTwoTab;                            //标识是否只显示两个tab
    private GoodsCategoryBean.ThirdLevel threeLevelList;
    private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;
    private String recordId;

    /**
     * levelTag is declared after its accessors and is the only field left out of toString.
     */
    public int getLevelTag() {
        return levelTag;
    }

    public void setLevelTag(int levelTag) {
        this.levelTag = levelTag;
    }

    private int levelTag;

    /**
     * Boolean accessors follow the is/set JavaBeans pattern, so bean tools see properties named
     * showTwoTab, showThree and threeLevel.
     */
    public boolean isShowTwoTab() {
        return isShowTwoTab;
    }

    public void setShowTwoTab(boolean showTwoTab) {
        isShowTwoTab = showTwoTab;
    }

    public boolean isShowThree() {
        return isShowThree;
    }

    public void setShowThree(boolean showThree) {
        isShowThree = showThree;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<CouponDetailBean.ApplicableCategory> getApplicableCategoryList() {
        return applicableCategoryList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through this
     * event.
     */
    public void setApplicableCategoryList(List<CouponDetailBean.ApplicableCategory> applicableCategoryList) {
        this.applicableCategoryList = applicableCategoryList;
    }

    public int getIsByKeyword() {
        return isByKeyword;
    }

    public void setIsByKeyword(int isByKeyword) {
        this.isByKeyword = isByKeyword;
    }

    public GoodsCategoryBean.ThirdLevel getThreeLevelList() {
        return threeLevelList;
    }

    public void setThreeLevelList(GoodsCategoryBean.ThirdLevel threeLevelList) {
        this.threeLevelList = threeLevelList;
    }

    public boolean isThreeLevel() {
        return isThreeLevel;
    }

    public void setThreeLevel(boolean threeLevel) {
        isThreeLevel = threeLevel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getJsonBrandId() {
        return jsonBrandId;
    }

    public void setJsonBrandId(String jsonBrandId) {
        this.jsonBrandId = jsonBrandId;
    }

    public String getThreeLevelId() {
        return threeLevelId;
    }

    public void setThreeLevelId(String threeLevelId) {
        this.threeLevelId = threeLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public void setSecondLevelId(String secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public GoodsClassBrandBean.GoodsBrandBean.BrandList getBrandList() {
        return brandList;
    }

    public void setBrandList(GoodsClassBrandBean.GoodsBrandBean.BrandList brandList) {
        this.brandList = brandList;
    }

    /**
     * Strings are wrapped in quotes and other values use their own toString, so unset object
     * fields print as null.
     */
    @Override
    public String toString() {
        return "GoodsMessageEvent{" +
                "firstLevelId='" + firstLevelId + '\'' +
                ", secondLevelId='" + secondLevelId + '\'' +
                ", threeLevelId='" + threeLevelId + '\'' +
                ", jsonBrandId='" + jsonBrandId + '\'' +
                ", state=" + state +
                ", brandList=" + brandList +
                ", position=" + position +
                ", isByKeyword=" + isByKeyword +
                ", isThreeLevel=" + isThreeLevel +
                ", isShowThree=" + isShowThree +
                ", isShowTwoTab=" + isShowTwoTab +
                ", threeLevelList=" + threeLevelList +
                ", applicableCategoryList=" + applicableCategoryList +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}
