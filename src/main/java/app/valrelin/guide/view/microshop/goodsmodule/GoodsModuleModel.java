/*
 * Turns three callback-style server calls into RxJava Observables: the icon list for a module
 * type, adding a module and modifying a module. Each Observable sends its request when subscribed
 * and parses the response data JSON into a bean. It then emits that bean once and completes, or it
 * ends with an error carrying either the failure code or the server's message. Nothing is cached,
 * so each subscription sends a new request.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class GoodsModuleModel implements GoodsModuleContract.Model {

    @Override
    public Observable<GoodsModuleIconListBean> getModularIconList(final Context context, final int type) {
        // Observable.create runs this body for each subscriber, so subscribing twice sends the
        // request twice.
        return Observable.create(new Observable.OnSubscribe<GoodsModuleIconListBean>() {
            @Override
            public void call(final Subscriber<? super GoodsModuleIconListBean> subscriber) {
                ApiClient.getService().getModularIconList(type, new ApiCallback(context) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // The data field is parsed into the bean, emitted, and the stream
                        // completed, so a subscriber sees one item on success.
                        GoodsModuleIconListBean bean = JsonHelper.getInstance().fromJson(response.getData(), GoodsModuleIconListBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int failureCode) {
                        // Example: failure code 500 reaches the subscriber as a Throwable whose
                        // message is Request failed, error code 500.
                        subscriber.onError(new Throwable("Request failed, error code " + failureCode));
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        // The base ApiCallback handling runs first. The server's message is then
                        // passed on as the error so the presenter can show it.
                        super.onError(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });

    }

    @Override
    public Observable<GoodsModularBean> addtemModularData(final Context context, final String page_id, final int type, final String title, final String icon, final int iconType, final String data) {
        return Observable.create(new Observable.OnSubscribe<GoodsModularBean>() {
            @Override
            public void call(final Subscriber<? super GoodsModularBean> subscriber) {
                // Arguments reach the service in the order they arrive.
                ApiClient.getService().addItemModularData(page_id, type, title, icon, iconType, data, new ApiCallback(context) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        GoodsModularBean bean = JsonHelper.getInstance().fromJson(response.getData(), GoodsModularBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int failureCode) {
                        subscriber.onError(new Throwable("Request failed, error code " + failureCode));
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<GoodsModularBean> modifyItemModularData(final Context context, final String id, final String title, final int type, final String icon, final int iconType, final String data) {
        return Observable.create(new Observable.OnSubscribe<GoodsModularBean>() {
            @Override
            public void call(final Subscriber<? super GoodsModularBean> subscriber) {
                // Unlike the add call, the module is addressed by its id rather than a page id.
                // The result handling matches the other two methods.
                ApiClient.getService().modifyItemModularData(id, title, type, icon, iconType, data, new ApiCallback(context) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        GoodsModularBean bean = JsonHelper.getInstance().fromJson(response.getData(), GoodsModularBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int failureCode) {
                        subscriber.onError(new Throwable("Request failed, error code " + failureCode));
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }

}
