/*
 * Returns one page of a goods module: the title, a total count and the items, which reuse the
 * goods item type of the home goods module.
 */
package app.valrelin.a15852.model.javabean.customized;

import java.util.List;

/**
 * A page of a goods module's items with the module title and the item count.
 */
public class GoodsBeanResponse {
    private String modularTitle;
    /**
     * The total is a separate figure from the list size, so it can exceed the items on this page.
     */
    private int total;
    /**
     * Null until set, so callers should check before looping.
     */
    private List<HomeGoodsModulesBean.ModularData> modularItemList;

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<HomeGoodsModulesBean.ModularData> getModularItemList() {
        return modularItemList;
    }

    public void setModularItemList(List<HomeGoodsModulesBean.ModularData> modularItemList) {
        this.modularItemList = modularItemList;
    }
}
