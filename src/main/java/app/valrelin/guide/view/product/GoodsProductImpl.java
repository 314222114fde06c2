/*
 * Fetches a module's goods page by passing modularId, zdType, page and callback unchanged to
 * ApiClient's modular goods list request.
 */
package app.valrelin.guide.view.product;

import app.valrelin.a15852.api.ApiClient;

import com.u1city.module.common.ApiCallback;

public class GoodsProductImpl implements GoodsImpl {
    @Override
    public void getProductList(String modularId, int zdType, int page, ApiCallback callback) {
        ApiClient.getInstance().getModularGoodsList(modularId, zdType, page, callback);
    }
}
