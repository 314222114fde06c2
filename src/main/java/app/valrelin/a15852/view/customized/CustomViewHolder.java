/*
 * Holds lazily built sub-holders for each kind of custom-page module and forwards each bind to one
 * of them. The adapter calls one setter per bind, chosen by view type. Each setter builds its
 * sub-holder from this row's itemView on first use, then rebinds it with the new model on every
 * later call. RecyclerView recycles holders only within a view type, so one instance keeps reusing
 * the same sub-holder. Arguments that go only to a sub-holder's constructor, such as the count in
 * setAdStyleFourPicHolder, take effect on first creation only.
 */
package app.valrelin.a15852.view.customized;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.model.javabean.customized.SpaceItemBean;
import app.valrelin.a15852.view.customized.viewHolder.UnknowTypeHolder;
import app.valrelin.a15852.view.customized.viewHolder.space.SpaceItemHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.BannerByStyleEightHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.BannerByStyleFiveHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.BannerStyleServenHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.DivideImageHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.ImagesViewPageHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.MoreAdRecycyleViewHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.SingleImageHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.SmaillPicHorizontalViewHolder;
import app.valrelin.guide.view.customized.viewHolder.ad.ViewPageBannerHolder;
import app.valrelin.guide.view.customized.viewHolder.goods.GridViewHolder;
import app.valrelin.guide.view.customized.viewHolder.goods.HorizontalViewHolder;
import app.valrelin.guide.view.customized.viewHolder.goods.SingleGoodCarouseHolder;
import app.valrelin.guide.view.customized.viewHolder.storeNews.StoreHotNewsHolder;
import app.valrelin.guide.view.customized.viewHolder.storeNews.StoreNewsWithSmallPicHolder;
import app.valrelin.guide.view.customized.viewHolder.storeNews.StoreNewsWithTitleHolder;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 定制自定义页面 holder集合
 */
public class CustomViewHolder extends BaseViewHolder {

    /**
     * Each sub-holder field stays null until its setter first runs, then lives as long as this row
     * holder.
     */
    private SingleImageHolder singleImageHolder;//单图
    private ViewPageBannerHolder viewPageBannerHolder;//轮播图
    private DivideImageHolder divideImageHolder;//2分图
    private MoreAdRecycyleViewHolder moreAdRecycyleViewHolder;//多图
    private SmaillPicHorizontalViewHolder fourPicHorizontalViewHolder;//2、3、4小图
    private BannerByStyleEightHolder bannerByStyleEightHolder;//左右两广告
    private ImagesViewPageHolder imagesViewPageHolder;//不等比图片(贴边)
    private BannerByStyleFiveHolder bannerByStyleFiveHolder;//上下海报
    private BannerStyleServenHolder styleServen;//上下海报带标签
    private HorizontalViewHolder horizontalViewHolder;//横滑商品
    private GridViewHolder gridViewHolder;//矩阵商品
    private Activity activity;
    private UnknowTypeHolder unknowTypeHolder;
    private SingleGoodCarouseHolder singleGoodCarouseHolder;//单个商品轮播
    private StoreNewsWithTitleHolder storeNewsWithTitleHolder;//文字资讯
    private StoreNewsWithSmallPicHolder storeNewsWithSmallPicHolder;//图片资讯
    private StoreHotNewsHolder storeHotNewsHolder;//图片资讯(店长私草)
    private SpaceItemHolder itemHolder;//间距


    /**
     * Only passes the row view to the library base; sub-holders are built later, on the first
     * bind, not here.
     */
    public CustomViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 单图简洁布局
     *
     * @param context
     * @param model
     * @param pos
     */
    public void setSingleView(Context context, BaseDataBean<BannarAd> model, int pos) {
        // Context is used only when the sub-holder is first created; the position is forwarded on
        // every bind, so the sub-holder gets the row's current adapter position.
        if (singleImageHolder == null) {
            singleImageHolder = new SingleImageHolder(context, itemView);
        }
        singleImageHolder.setPosition(context, model, pos);
    }

    /**
     * Unlike the other setters, binds no model: it records the activity and builds the placeholder
     * holder once, for module types the adapter has no case for.
     */
    public void unKnowView(Activity context) {
        activity = context;
        if (unknowTypeHolder == null) {
            unknowTypeHolder = new UnknowTypeHolder(itemView, context);
        }
    }

    public void horizontalViewHolder(Context context, BaseDataBean<HomeGoodsModulesBean> model) {
        if (horizontalViewHolder == null) {
            horizontalViewHolder = new HorizontalViewHolder(itemView);
        }
        horizontalViewHolder.bindData(model);
    }

    /**
     * 间距
     *
     * @param model
     */
    public void spaceItemHolder(BaseDataBean<SpaceItemBean> model) {
        if (itemHolder == null) {
            // Built from this holder itself rather than from itemView, unlike most of the
            // sub-holders.
            itemHolder = new SpaceItemHolder(this);
        }
        itemHolder.bindData(model);
    }

    /**
     * 二分图片
     *
     * @param model
     * @param number
     */
    public void divideImageHolder(Context context, BaseDataBean model, int number) {
        // number is passed on every bind, not only at construction, so the adapter's 2 for type
        // 102 and 3 for type 103 both reach the sub-holder.
        if (divideImageHolder == null) {
            divideImageHolder = new DivideImageHolder(context, itemView);
        }
        divideImageHolder.bindData(model, number);
    }

    /**
     * 不等比多图横向ViewPaer
     *
     * @param model
     * @param width
     * @param Height
     */
    public void imagesViewPageHolder(BaseDataBean model, int width, int Height) {
        if (imagesViewPageHolder == null) {
            imagesViewPageHolder = new ImagesViewPageHolder(itemView);
        }
        // Width and height come from the adapter, which reads them from the model's modular size.
        imagesViewPageHolder.bindData(model, width, Height);
    }

    public void gridViewHolder(BaseDataBean BaseDataBean) {
        if (gridViewHolder == null) {
            gridViewHolder = new GridViewHolder(itemView);
        }
        gridViewHolder.setData(BaseDataBean);
    }

    /**
     * 设置轮播图
     * model 轮播图数据
     */
    public void setViewPageBannerHolder(BaseDataBean model) {
        if (viewPageBannerHolder == null) {
            viewPageBannerHolder = new ViewPageBannerHolder(itemView);
        }
        // Only the modular height is passed; the banner's width is left to the sub-holder.
        viewPageBannerHolder.setBannerData(model, model.getModularHeight());
    }

    public void setMoreAdRecycyleViewHolder(BaseDataBean model) {
        if (moreAdRecycyleViewHolder == null) {
            moreAdRecycyleViewHolder = new MoreAdRecycyleViewHolder(itemView);
        }
        // Unlike the banner, this forwards both the modular width and height read from the model.
        moreAdRecycyleViewHolder.bindData(model, model.getModularWidth(), model.getModularHeight());
    }

    /**
     * 图片资讯
     *
     * @param model
     */
    public void setStoreNewsWithSmallPicHolder(BaseDataBean model) {
        if (storeNewsWithSmallPicHolder == null) {
            storeNewsWithSmallPicHolder = new StoreNewsWithSmallPicHolder(itemView);
        }
        storeNewsWithSmallPicHolder.bindData(model);
    }

    /**
     * 文字型资讯
     *
     * @param model
     */
    public void setStoreNewsWithTitleHolder(BaseDataBean model) {
        if (storeNewsWithTitleHolder == null) {
            storeNewsWithTitleHolder = new StoreNewsWithTitleHolder(itemView);
        }
        storeNewsWithTitleHolder.bindData(model);
    }


    /**
     * 单个商品轮播
     *
     * @param model
     */
    public void setSingleGoodCarouseHolder(BaseDataBean model) {
        if (singleGoodCarouseHolder == null) {
            singleGoodCarouseHolder = new SingleGoodCarouseHolder(itemView);
        }
        singleGoodCarouseHolder.bindData(model);
    }

    /**
     * 上下图带描述
     *
     * @param model
     */
    public void setBannerByStyleFiveHolder(BaseDataBean model) {
        if (bannerByStyleFiveHolder == null) {
            bannerByStyleFiveHolder = new BannerByStyleFiveHolder(itemView);
        }
        bannerByStyleFiveHolder.setData(model);
    }

    public void setBannerByStyleEightHolder(BaseDataBean model) {
        if (bannerByStyleEightHolder == null) {
            bannerByStyleEightHolder = new BannerByStyleEightHolder(itemView);
        }
        bannerByStyleEightHolder.setData(model);
    }

    /**
     * 上下图带标签的
     *
     * @param model
     * @param context
     */
    public void setBannerStyleServenHolder(BaseDataBean model, Context context) {
        if (styleServen == null) {
            // The only sub-holder built without a view; it receives this holder and the context on
            // every bind instead.
            styleServen = new BannerStyleServenHolder();
        }
        styleServen.bindData(this, model, context);
    }

    /**
     * 横向展示 小尺寸图
     *
     * @param model
     * @param i
     */
    public void setAdStyleFourPicHolder(BaseDataBean model, int i) {
        // The count i is fixed at construction, so a recycled holder keeps the count from its
        // first bind and ignores later values. That holds because 109 and 110 are separate view
        // types, so a holder built with 4 is never rebound as type 110 with 5.
        if (fourPicHorizontalViewHolder == null) {
            fourPicHorizontalViewHolder = new SmaillPicHorizontalViewHolder(itemView, i);
        }
        fourPicHorizontalViewHolder.setData(model);
    }

    public void setStoreHotNewsHolder(BaseDataBean model, Context context) {
        if (storeHotNewsHolder == null) {
            // Context is taken only when the sub-holder is created; later calls just rebind the
            // model.
            storeHotNewsHolder = new StoreHotNewsHolder(itemView, context);
        }
        storeHotNewsHolder.bindData(model);
    }

}
