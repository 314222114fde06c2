/*
 * Top of a two-level category tree: a list of MyStoreProTypeFirstBean first-level categories plus
 * an overall total. The total is kept as a string and parsed to int by getTotal on each call.
 */
package app.valrelin.guide.model.javabean.store;

import com.u1city.androidframe.common.number.NumberParser;

import java.io.Serializable;
import java.util.List;

public class MyStoreProductTypeBean implements Serializable {
    private List<MyStoreProTypeFirstBean> oneTypes;
    private String total;

    /**
     * Returns the stored list itself; it is null until setOneTypes is called.
     */
    public List<MyStoreProTypeFirstBean> getOneTypes() {
        return oneTypes;
    }

    public void setOneTypes(List<MyStoreProTypeFirstBean> oneTypes) {
        this.oneTypes = oneTypes;
    }

    public int getTotal() {
        return NumberParser.parseInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "MyStoreProductTypeBean{" +
                "oneTypes=" + oneTypes +
                ", total='" + total + '\'' +
                '}';
    }
}
