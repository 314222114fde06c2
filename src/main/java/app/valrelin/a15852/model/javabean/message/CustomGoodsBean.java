package app.valrelin.a15852.model.javabean.message;

import app.valrelin.a15852.model.javabean.ProductInfoBean;

import java.io.Serializable;
import java.util.List;

/** The reply to the "goods I sell" request: the goods the guider sells and how many there are. */
public class CustomGoodsBean implements Serializable {

    private int total;
    private List<ProductInfoBean> itemList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ProductInfoBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProductInfoBean> itemList) {
        this.itemList = itemList;
    }
}
