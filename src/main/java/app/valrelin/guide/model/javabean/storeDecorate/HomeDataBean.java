package app.valrelin.guide.model.javabean.storeDecorate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One module of the microshop home being decorated, holding the module bean of its type (1 shop
 * sign, 2 goods, 3 group buy, 4 coupons). Its list item type is 100 for a shop sign, 101 or 102 for
 * goods (one or two columns), 103 for group buys, 104 for coupons and 1000 for anything else.
 */
public class HomeDataBean<T> implements MultiItemEntity, Serializable {

    private T data;
    private String modularId;
    private String modularType;
    private String modularStyle;
    private boolean underShopSign;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public boolean isUnderShopSign() {
        return underShopSign;
    }

    public void setUnderShopSign(boolean underShopSign) {
        this.underShopSign = underShopSign;
    }

    @Override
    public int getItemType() {
        if ("1".equals(modularType)) {
            return 100;
        } else if ("2".equals(modularType)) {
            return "2".equals(modularStyle) ? 102 : 101;
        } else if ("3".equals(modularType)) {
            return 103;
        } else if ("4".equals(modularType)) {
            return 104;
        }
        return 1000;
    }
}
