/*
 * Binds decoration modules in a draggable list. Each view type code maps to a layout, and convert
 * chooses which child buttons are clickable and which binder on DecorateViewHolder fills the row.
 * Codes it does not handle fall through to the unknown-module view.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.content.Context;

import app.valrelin.guide.R;
import app.valrelin.a15852.contract.ItemDragAdapter;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.view.microshop.decorate.viewholder.DecorateViewHolder;

/**
 * comments :店铺装修列表适配器
 */

public class DecorateHomeListAdapter extends ItemDragAdapter<HomeDataBean, DecorateViewHolder> {

    /**
     * Passed to every binder on the view holder.
     */
    private Context context;

    public DecorateHomeListAdapter(Context context) {
        super();
        this.context = context;
        // Types 101-103 share the goods layout and differ only in the binder convert calls. Type
        // 1000 is the fallback layout for unknown modules.
        addItemType(100, R.layout.item_decorate_shopsign);
        addItemType(101, R.layout.item_decorate_goods);
        addItemType(102, R.layout.item_decorate_goods);
        addItemType(103, R.layout.item_decorate_goods);
        addItemType(104, R.layout.item_decorate_coupon);
        addItemType(1000, R.layout.item_modular_unknow_decorate);
    }

    @Override
    protected void convert(DecorateViewHolder helper, HomeDataBean item) {

        switch (helper.getItemViewType()) {

            case 100:
                //店招
                helper.addOnClickListener(R.id.tv_edit);
                // Registered child clicks are reported through the adapter's child-click listener,
                // which the screen uses to tell buttons apart by id.
                helper.addOnClickListener(R.id.tv_insert);
                helper.setShopSignViewHolder(context, item);
                break;

            case 101:
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_insert);
                helper.addOnClickListener(R.id.tv_up);
                helper.addOnClickListener(R.id.tv_delete);
                helper.setGoodsViewHolder(context, item);
                break;

            case 102:
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_insert);
                helper.addOnClickListener(R.id.tv_up);
                helper.addOnClickListener(R.id.tv_delete);
                helper.setGoodsViewHolder(context, item);
                break;

            case 103:
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_insert);
                helper.addOnClickListener(R.id.tv_up);
                helper.addOnClickListener(R.id.tv_delete);
                // Type 103 uses the goods layout but is filled by the group binder.
                helper.setGroupViewHolder(context, item);
                break;

            case 104:
                //优惠券模块
                helper.addOnClickListener(R.id.tv_edit);
                helper.addOnClickListener(R.id.tv_insert);
                helper.addOnClickListener(R.id.tv_up);
                helper.addOnClickListener(R.id.tv_delete);
                helper.setCouponViewHolder(context, item);
                break;

            default:
                //未知模块
                helper.unKnowView();
                break;

        }

    }
}
