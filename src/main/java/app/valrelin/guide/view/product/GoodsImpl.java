/*
 * Source of one page of a module's goods, reported through an ApiCallback.
 */
package app.valrelin.guide.view.product;

import com.u1city.module.common.ApiCallback;

/**
 * GoodsImpl
 * 数据接口类
 */

public interface GoodsImpl {

    void getProductList(String modularId, int zdType, int page, ApiCallback callback);

}
