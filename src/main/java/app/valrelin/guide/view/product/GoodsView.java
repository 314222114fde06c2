/*
 * Callbacks through which the goods-list presenter reports a loaded page or a failure.
 */
package app.valrelin.guide.view.product;

import app.valrelin.a15852.model.javabean.customized.GoodsBeanResponse;

/**
 * GoodsView
 * 商品列表更多逻辑视图类
 */

public interface GoodsView {

    void getGoodsSuccess(GoodsBeanResponse data);

    void getGoodsFail();

}
