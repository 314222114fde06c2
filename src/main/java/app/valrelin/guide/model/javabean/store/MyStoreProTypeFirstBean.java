/*
 * Describes one first-level goods category with its list of second-level categories. It implements
 * Serializable, so an instance can be written with Java serialization only if the twoTypes list
 * and its elements can be too.
 */
package app.valrelin.guide.model.javabean.store;

import com.u1city.androidframe.common.number.NumberParser;

import java.io.Serializable;
import java.util.List;

public class MyStoreProTypeFirstBean implements Serializable{
    private String name,id,total;//一级分类名,id,分类内商品数量
    private List<MyStoreProTypeSecondBean> twoTypes;//二级分类列表

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Parses the stored count to int on each call.
     */
    public int getTotal() {
        return NumberParser.parseInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself; it is null until setTwoTypes is called.
     */
    public List<MyStoreProTypeSecondBean> getTwoTypes() {
        return twoTypes;
    }

    public void setTwoTypes(List<MyStoreProTypeSecondBean> twoTypes) {
        this.twoTypes = twoTypes;
    }

    @Override
    public String toString() {
        return "MyStoreProTypeFirstBean{" +
                "name='" + name + "" +
                id + '\'' +
                ", total='" + total + '\'' +
                ", twoTypes=" + twoTypes +
                '}';
    }
}
