/*
 * Turns two callback-based API requests, one for the layout type and one for a template's tab
 * list, into cold RxJava Observables. Each subscription sends a new request through ApiClient's
 * service. On success the callback parses the response data into the bean with JsonParser, emits
 * it once and then completes. A failure code or a server error message becomes onError instead.
 * Nothing is cached, and CustomizedPageFragment chains the layout-type result into the tab
 * request.
 */
package app.valrelin.a15852.view.customized;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.customized.CustomerLayoutTypeBean;
import app.valrelin.a15852.model.javabean.customized.TemplateTabListBean;

import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.Observable;
import rx.Subscriber;

public class CustomizedDataSource {

    /**
     * 获取模板
     *
     * @param templateId 模板id
     */
    public Observable<TemplateTabListBean> fetchTemplateTabs(final Context context, final String templateId) {
        // Nothing is sent when the Observable is created; each subscribe call runs call() and
        // issues its own request.
        return Observable.create(new Observable.OnSubscribe<TemplateTabListBean>() {
            @Override
            public void call(Subscriber<? super TemplateTabListBean> subscriber) {
                subscribeTemplateTabs(subscriber);
            }

            private void subscribeTemplateTabs(final Subscriber<? super TemplateTabListBean> subscriber) {
                // The callback is built with both flags false, while fetchLayoutType passes true
                // for both; what the flags do lies inside ApiCallback.
                ApiClient.getService().getTemplateTabList(templateId, new ApiCallback(context, false, false) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        TemplateTabListBean bean = new JsonParser<TemplateTabListBean>().parse(apiResponse.getData(), TemplateTabListBean.class);
                        // onNext is followed by onCompleted, so a successful request delivers
                        // exactly one item and then ends the stream.
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFail(int i) {
                        // Only the numeric code survives, as the message text; for example, code
                        // 500 yields an Exception whose message is "500".
                        subscriber.onError(new Exception(String.valueOf(i)));
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        // The server's message is carried as the exception text, so subscribers
                        // cannot tell this case from onFail by type.
                        subscriber.onError(new Exception(apiResponse.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * 获取布局类型
     *
     * @param context 上下文
     */
    public Observable<CustomerLayoutTypeBean> fetchLayoutType(final Context context) {
        return Observable.create(new Observable.OnSubscribe<CustomerLayoutTypeBean>() {
            @Override
            public void call(Subscriber<? super CustomerLayoutTypeBean> subscriber) {
                subscribeLayoutType(subscriber);
            }

            private void subscribeLayoutType(final Subscriber<? super CustomerLayoutTypeBean> subscriber) {
                // Requests the layout type with no parameters; the result's home template id feeds
                // fetchTemplateTabs in CustomizedPageFragment.
                ApiClient.getService().getCustomizedLayoutType(new ApiCallback(context, true, true) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        CustomerLayoutTypeBean bean = new JsonParser<CustomerLayoutTypeBean>().parse(apiResponse.getData(), CustomerLayoutTypeBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFail(int i) {
                        subscriber.onError(new Exception(String.valueOf(i)));
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        subscriber.onError(new Exception(apiResponse.getMessage()));
                    }
                });
            }
        });
    }

}
