/*
 * Maps each custom-page module's item type to a row layout and, on bind, routes the model to the
 * matching CustomViewHolder setter. The constructor registers every type with the library's
 * multi-item adapter. convert then switches on the row's view type and hands over the model plus
 * any per-type count or size. Several types share a layout and differ only in the number passed,
 * and types with no case fall through to the placeholder view.
 */
package app.valrelin.a15852.view.customized;

import android.app.Activity;
import android.content.Context;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * 描述：自定义页面item适配器
 * <p>
 */

public class CustomizedAdapter extends BaseMultiItemQuickAdapter<BaseDataBean, CustomViewHolder> {
    /**
     * Passed to the sub-holders that need a context; the default branch casts it to Activity, so
     * unlisted types need an Activity here.
     */
    private Context context;

    public CustomizedAdapter(List<? extends BaseDataBean> data, Context context) {
        super(data);
        this.context = context;
        // Types that share a layout, such as 102 and 103 or 109 and 110, stay separate types so
        // recycled rows never mix the counts convert passes for them.
        addItemType(100, R.layout.item_singleimg);//单图简洁
        addItemType(101, R.layout.item_banner_viewpage);//多图(手动 / 自动)
        addItemType(102, R.layout.item_divide);//二图横块
        addItemType(103, R.layout.item_divide);//二图竖块
        addItemType(104, R.layout.item_banner_more_ad_recycle);//多图横块
        addItemType(105, R.layout.item_banner_four_pic);//4图横块.RecycleView
        addItemType(106, R.layout.item_banner_images_viewpage);//不等比多图横向ViewPaer
        addItemType(107, R.layout.banner_top_bottom);//上下图带描述
        addItemType(108, R.layout.left_and_right_banner);//上下图带描述(左右)
        addItemType(109, R.layout.item_custom_page_smallpic);//三图横向
        addItemType(110, R.layout.item_custom_page_smallpic);//四图横向

        addItemType(10, R.layout.item_recy);
        addItemType(11, R.layout.item_custom_page_multitude_goods_new);
        addItemType(12, R.layout.item_custom_page_single_goods_carousel);

        addItemType(40, R.layout.layout_store_news);//多资讯
        addItemType(41, R.layout.item_custom_page_info_new);
        addItemType(42, R.layout.item_custom_page_info_new);

        addItemType(50, R.layout.modular_space_decoration);//间距
        // 1000 has no case in convert and is bound by the default branch.
        addItemType(1000, R.layout.item_modular_unknow);
    }

    @Override
    protected void convert(final CustomViewHolder helper, BaseDataBean model) {
        // The holder's view type is the type registered above for this item's layout.
        switch (helper.getItemViewType()) {
            case 100:
                // The current adapter position is forwarded along with the model.
                helper.setSingleView(context, model, helper.getAdapterPosition());
                break;
            case 101:
                helper.setViewPageBannerHolder(model);
                break;
            case 102:
                helper.divideImageHolder(context, model, 2);
                break;
            case 103:
                helper.divideImageHolder(context, model, 3);
                break;
            case 104:
                helper.setMoreAdRecycyleViewHolder(model);
                break;
            case 105:
                helper.setBannerByStyleFiveHolder(model);
                break;
            case 106:
                // Width and height are read from the model here rather than inside the holder.
                helper.imagesViewPageHolder(model, model.getModularWidth(), model.getModularHeight());
                break;
            case 107:
                helper.setBannerStyleServenHolder(model, mContext);
                break;
            case 108:
                helper.setBannerByStyleEightHolder(model);
                break;
            case 109:
                // Type 109 passes 4 and 110 passes 5; the count only matters the first time a
                // holder is bound.
                helper.setAdStyleFourPicHolder(model, 4);
                break;
            case 110:
                helper.setAdStyleFourPicHolder(model, 5);
                break;
            case 12:
                helper.setSingleGoodCarouseHolder(model);
                break;
            case 40:
                helper.setStoreHotNewsHolder(model, context);
                break;
            case 41:
                helper.setStoreNewsWithTitleHolder(model);
                break;
            case 42:
                helper.setStoreNewsWithSmallPicHolder(model);
                break;
            case 50:
                helper.spaceItemHolder(model);
                break;
            case 10:
                helper.horizontalViewHolder(context, model);
                break;
            case 11:
                helper.gridViewHolder(model);
                break;
            default:
                // Covers 1000 and any registered type without a case; the cast throws
                // ClassCastException if context is not an Activity.
                helper.unKnowView((Activity) context);
                break;


        }

    }
}
