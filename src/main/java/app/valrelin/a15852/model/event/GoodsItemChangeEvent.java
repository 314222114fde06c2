/*
 * Carries one of three outcomes from a goods picker: a close flag, a single replacement item, or a
 * list of added items. Each setter converts the shop's goods beans into module items through
 * toItem. Nothing ties the three together, so a receiver checks each getter and treats null or
 * false as absent.
 */
package app.valrelin.a15852.model.event;

import java.util.ArrayList;
import java.util.List;

import app.valrelin.guide.model.javabean.store.MyShopBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsItemBean;

/**
 * EventBus event from the goods picker to the goods module editor: goods added, one goods swapped
 * in, or the editor to be closed. Picked shop goods are handed on as module goods items.
 */
public class GoodsItemChangeEvent {

    private boolean closeModule;
    private GoodsItemBean changedItem;
    private List<GoodsItemBean> addedItems;

    public void setCloseModule(boolean closeModule) {
        this.closeModule = closeModule;
    }

    public boolean shouldFinish() {
        return closeModule;
    }

    public void setChangedGoods(MyShopBean.ShopGoodsBean goods) {
        // A null goods clears the changed item instead of reaching toItem, which would throw on
        // null.
        this.changedItem = goods == null ? null : toItem(goods);
    }

    public GoodsItemBean getChangedItem() {
        return changedItem;
    }

    public void setSelectedGoods(List<MyShopBean.ShopGoodsBean> goodsList) {
        // A null list keeps addedItems null, so a receiver can tell "nothing added" apart from an
        // empty pick, which gives an empty list.
        if (goodsList == null) {
            addedItems = null;
            return;
        }
        addedItems = new ArrayList<>();
        // Entries are converted in list order; a null entry would throw inside toItem.
        for (MyShopBean.ShopGoodsBean goods : goodsList) {
            addedItems.add(toItem(goods));
        }
    }

    public List<GoodsItemBean> getAddedItems() {
        return addedItems;
    }

    private static GoodsItemBean toItem(MyShopBean.ShopGoodsBean goods) {
        GoodsItemBean item = new GoodsItemBean();
        item.setLocalItemId(goods.getLocalItemId());
        item.setPicUrl(goods.getPicUrl());
        item.setTitle(goods.getTitle());
        // String.valueOf turns each value into its text form. The goods' promotion price is stored
        // as the item's member price.
        item.setPrice(String.valueOf(goods.getPrice()));
        item.setMemberPrice(String.valueOf(goods.getPromotionPrice()));
        item.setItemTradeType(String.valueOf(goods.getItemTradeType()));
        item.setServerCommission(String.valueOf(goods.getServerCommission()));
        item.setSpreadCommission(String.valueOf(goods.getSpreadCommission()));
        return item;
    }
}
