/*
 * A mutable holder for one microshop module event: a type, a from-home flag and one slot per
 * module kind. Several setter/getter pairs alias the same slot: setType and setModularType both
 * write modularType; get/setModularBean(GoodsModularBean) use goodsModular; get/setBean use
 * groupModular; setModularBean(CouponModularBean) writes couponModular. The class itself does not
 * link modularType to which slot is filled.
 */
package app.valrelin.guide.model.event;

import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignItemBean;

/**
 * EventBus event carrying one microshop module between the decorate home and the module editors.
 * The module type is 1 shop sign, 2 goods, 3 group buy, 4 coupons.
 */
public class CouponModularEvent {

    /**
     * Set on its own; nothing here checks that it matches the filled slot.
     */
    private int modularType;
    private boolean fromDecorateHome;
    private ShopSignItemBean shopSignItem;
    private GoodsModularBean goodsModular;
    private GroupModularBean groupModular;
    private CouponModularBean couponModular;

    public int getModularType() {
        return modularType;
    }

    public void setModularType(int modularType) {
        this.modularType = modularType;
    }

    public void setType(int type) {
        this.modularType = type;
    }

    public boolean isFromDecorateHome() {
        return fromDecorateHome;
    }

    public void setFromDecorateHome(boolean fromDecorateHome) {
        this.fromDecorateHome = fromDecorateHome;
    }

    public ShopSignItemBean getShopSignItem() {
        return shopSignItem;
    }

    /**
     * Fills shopSignItem, which getShopSignItem returns.
     */
    public void setItem(ShopSignItemBean item) {
        this.shopSignItem = item;
    }

    /** Whether the event carries a goods module. */
    public boolean isGoodsModular() {
        // Looks only at the goods slot, not at modularType.
        return goodsModular != null;
    }

    public GoodsModularBean getGoodsModular() {
        return goodsModular;
    }

    public void setGoodsModular(GoodsModularBean goodsModular) {
        this.goodsModular = goodsModular;
    }

    public GoodsModularBean getModularBean() {
        return goodsModular;
    }

    /**
     * The overload is picked by the argument's static type, so a literal null here will not
     * compile without a cast.
     */
    public void setModularBean(GoodsModularBean modularBean) {
        this.goodsModular = modularBean;
    }

    public GroupModularBean getGroupModular() {
        return groupModular;
    }

    public void setGroupModular(GroupModularBean groupModular) {
        this.groupModular = groupModular;
    }

    public GroupModularBean getBean() {
        return groupModular;
    }

    public void setBean(GroupModularBean bean) {
        this.groupModular = bean;
    }

    public CouponModularBean getCouponModular() {
        return couponModular;
    }

    public void setCouponModular(CouponModularBean couponModular) {
        this.couponModular = couponModular;
    }

    /**
     * This overload writes couponModular, while getModularBean returns only goodsModular.
     */
    public void setModularBean(CouponModularBean modularBean) {
        this.couponModular = modularBean;
    }
}
