/*
 * Callbacks for a horizontal goods module: one for its more link and one for a tapped good, with
 * the tapped view and position.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.view.View;

import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;

public interface HorizontalViewHolderClick {
    //查看更多商品
    void onMoreClick(HomeGoodsModulesBean homeGoodsModulesBean,int position);

    void onGoodClick(View v,HomeGoodsModulesBean goodsBean,int position);
}
