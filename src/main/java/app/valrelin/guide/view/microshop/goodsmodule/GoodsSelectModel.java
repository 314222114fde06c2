/*
 * Wraps two callback-based API requests as RxJava Observables so the presenter can compose and
 * subscribe to them. Each Observable sends its request only when subscribed. The callback then
 * parses the response data with Gson into a bean and emits it once, followed by completion. A
 * server failure message or a numeric error code becomes onError instead. One request loads goods
 * categories for a guider, parent category and store; the other loads a page of shop goods for the
 * guider held in AppSettings, filtered by category JSON, keyword and selected item ids.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class GoodsSelectModel implements GoodsSelectContract.Model {


    @Override
    public Observable<GoodsCategoryBean> getGuiderItemCategoryList(final Context context, final int guiderId, final String parentId, final String storeId) {
        return Observable.create(new Observable.OnSubscribe<GoodsCategoryBean>() {
            @Override
            public void call(final Subscriber<? super GoodsCategoryBean> subscriber) {
                ApiClient.getService().getItemCategoryList(guiderId, parentId, storeId, new ApiCallback(context) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        GoodsCategoryBean goodsCategoryBean = JsonHelper.getGson().fromJson(response.getData(), GoodsCategoryBean.class);
                        subscriber.onNext(goodsCategoryBean);
                        // onNext is followed at once by onCompleted, so a subscriber receives at
                        // most one bean per request.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // super.onFailure runs first so the callback's own failure handling still
                        // happens; the server message then becomes the Throwable message that the
                        // presenter shows as a toast.
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }


                    @Override
                    public void onError(int error) {
                        // This path only has an int code, so the code is placed in the message
                        // text.
                        subscriber.onError(new Throwable("Request failed, error code " + error));
                    }
                });
            }
        });
    }


    @Override
    public Observable<MyShopBean> getGuiderShopInfo(final Context context, final int pageIndex, final int pageSize, final String categoryJson, final String keyword, final String selectedItemIds) {
        return Observable.create(new Observable.OnSubscribe<MyShopBean>() {
            @Override
            public void call(final Subscriber<? super MyShopBean> subscriber) {
                // These fixed brand and sort-order JSON payloads are sent on every call, alongside
                // the caller's category JSON, keyword and selected item ids.
                String params = "{\"BrandInfo\": [{\"BrandId\":\"0\"}]}";
                String sortOrderParms = "{\"OrderTypeInfo\": [{\"OrderType\":\"0\",\"OrderTypeIndex\":\"0\"}]}";
                ApiClient.getService().getGuiderShopInfo(AppSettings.guider.getGuiderId(), pageIndex, pageSize, categoryJson, params, sortOrderParms, keyword, selectedItemIds, new ApiCallback(context) {
                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        MyShopBean myShopBean = JsonHelper.getGson().fromJson(response.getData(), MyShopBean.class);
                        subscriber.onNext(myShopBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        super.onFailure(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }

                    @Override
                    public void onError(int error) {
                        subscriber.onError(new Throwable("Request failed, error code " + error));
                    }
                });
            }
        });
    }
}
