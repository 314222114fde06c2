package app.valrelin.a15852.model.javabean.customized;

import java.util.List;

/**
 * An advertisement module of the custom home page: its banners, and whether a space follows (1).
 */
public class BannarAd {
    private int isShowSpace;
    private List<BannerAdBean> modularDataList;

    public int getIsShowSpace() {
        return isShowSpace;
    }

    public void setIsShowSpace(int isShowSpace) {
        this.isShowSpace = isShowSpace;
    }

    public List<BannerAdBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<BannerAdBean> modularDataList) {
        this.modularDataList = modularDataList;
    }
}
