/*
 * Loads one page of goods for a keyword through GoodsImpl, parses the response into a
 * GoodsBeanResponse and hands it to GoodsView, or tells the view the load failed. Paging state
 * lives in the BasePresenter page index, which this class resets and advances around each request.
 */
package app.valrelin.guide.view.product;

import android.content.Context;

import app.valrelin.a15852.model.javabean.customized.GoodsBeanResponse;

import com.u1city.androidframe.framework.BasePresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

public class GoodsListPresenter extends BasePresenter {
    private Context context;
    private GoodsImpl goodsImpl;
    private GoodsView goodsView;

    public GoodsListPresenter(Context context, GoodsImpl goodsImpl, GoodsView goodsView) {
        this.context = context;
        this.goodsImpl = goodsImpl;
        this.goodsView = goodsView;
    }

    public void loadProducts(boolean bHaveDialog, final String keyWords) {
        if (bHaveDialog) {
            // A true flag restarts at page 1 for a fresh load; false keeps whatever page the
            // previous success left.
            setPageIndex(1);
        }
        goodsImpl.getProductList(keyWords, getPageIndex(), getPageSize(), new ApiCallback(context, true) {
            @Override
            public void onResult(ApiResponse response) throws Exception {
                GoodsBeanResponse res = new JsonParser<GoodsBeanResponse>().fromJson(response.getData(),
                        GoodsBeanResponse.class);
                goodsView.getGoodsSuccess(res);
                // The page only advances after the view has received the result, so a failed
                // request retries the same page next time.
                GoodsListPresenter.this.nextPage();
            }

            @Override
            public void onFailure(int i) {
               goodsView.getGoodsFail();
            }
        });

    }
}
