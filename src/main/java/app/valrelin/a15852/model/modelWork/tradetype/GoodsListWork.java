/*
 * Loads either the store's goods or search results, plus the brand list, as RxJava Observables
 * bound to one goods-list activity. getGoodsList chooses the endpoint and the response field by
 * listType. It stores the reported total in a field that getTotal later returns, and emits the
 * list JSON as a string. Failures are reported to the activity through loadFailure, with 0 for
 * goods and 1 for brands, rather than as Rx errors. getInstance keeps one instance and replaces it
 * whenever a different activity is passed.
 */
package app.valrelin.a15852.model.modelWork.tradetype;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.view.store.GoodsListActivity;

import com.u1city.androidframe.common.javabean.ErrorInfo;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class GoodsListWork {
    /**
     * Holds the total from the latest successful goods reply. It stays 0 until a reply arrives and
     * is only written in onResult, so a failure leaves the previous value.
     */
    private int total;
    private static GoodsListWork instance;
    private GoodsListActivity activity;

    private GoodsListWork(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static GoodsListWork getInstance(GoodsListActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new GoodsListWork(activity);
        }
        return instance;
    }

    public int getTotal() {
        return total;
    }

    public Observable<String> getGoodsList(final int listType, final String keyword, final int pageIndex,
                                           final int pageSize, final String sortField, final int sortOrder,
                                           final String brandId, final String categoryId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity, false, false) {

                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        // This is set before onNext, so a subscriber calling getTotal while
                        // handling the item sees this page's total.
                        total = response.getInt("total");
                        // A listType of 0 is the store listing, whose reply carries its items
                        // under "list". Any other value is a search, whose items are under
                        // "itemList".
                        if (listType == 0) {
                            subscriber.onNext(response.getString("list"));
                        } else {
                            subscriber.onNext(response.getString("itemList"));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // On an error code the stream completes without emitting, so subscribers
                        // get no item and no onError.
                        activity.loadFailure(0);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        ErrorInfo baseResponse = new ErrorInfo();
                        baseResponse.setType(1);
                        baseResponse.setMessage(response.getMessage());
                        // This path signals only the activity. The subscriber receives nothing
                        // further from it.
                        activity.loadFailure(0);
                    }
                };
                // The store listing sends an empty keyword and filters by category. The search
                // sends the keyword and sortOrder and does not pass categoryId.
                if (listType == 0) {
                    ApiClient.getService().getStoreGoodsList(AppSettings.guider.getGuiderId(), "", pageIndex, pageSize, categoryId,
                            sortField, brandId, callback);
                } else {
                    ApiClient.getService().searchGoodsItemList(AppSettings.guider.getGuiderId(), keyword, pageIndex, pageSize, sortField,
                            sortOrder, brandId, callback);
                }
            }
        });
    }

    public Observable<String> getBrandList() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiCallback callback = new ApiCallback(activity, false, false) {

                    @Override
                    public void onResult(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getString("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        activity.loadFailure(1);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        ErrorInfo baseResponse = new ErrorInfo();
                        baseResponse.setType(2);
                        baseResponse.setMessage(response.getMessage());
                        activity.loadFailure(1);
                    }
                };
                // The brand endpoint takes the guider ID as a string.
                ApiClient.getService().getBrandList(AppSettings.guider.getGuiderId() + "", callback);
            }
        });
    }
}
