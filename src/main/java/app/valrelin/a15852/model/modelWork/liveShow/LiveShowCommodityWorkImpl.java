/*
 * Implements the live-show goods contract with RxJava 1 pipelines built around ApiClient calls.
 * Each method wraps an ApiCallback in Observable.create, which emits a string on success; the
 * pipeline maps that string to beans on the io scheduler and hands the result to the caller's
 * callback on the main thread. Server errors and failures go straight from the ApiCallback to the
 * caller's fail method. Only the two list methods also route pipeline exceptions to fail. The
 * instance is a lazily created singleton, and totalCount holds the total from the latest list or
 * selected-list response.
 */
package app.valrelin.a15852.model.modelWork.liveShow;

import android.app.Activity;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

import com.u1city.androidframe.common.javabean.ErrorInfo;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class LiveShowCommodityWorkImpl implements LiveShowCommodityWork {

    /**
     * Written by both the list and selected-list success handlers and shared by every caller of
     * the singleton, so it reflects whichever response arrived last.
     */
    private int totalCount;
    private static volatile LiveShowCommodityWorkImpl instance = null;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Uses double-checked locking on the class, and the volatile field makes the new object
     * visible to other threads. The Activity argument is not stored.
     */
    public static LiveShowCommodityWorkImpl getInstance(Activity mContext) {
        if (instance == null) {
            synchronized (LiveShowCommodityWorkImpl.class) {
                if (instance == null) {
                    instance = new LiveShowCommodityWorkImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void getGuiderList(final Activity mActivity, final String goodsName, final String businessId, final int pageIndex, final int pageSize, final String siteId, final OnGuiderListCallBack callback) {
        // A per-call holder for this request's total, so the success action reports its own count
        // even if another request has since changed totalCount.
        final int[] total = new int[1];
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiCallback mApiCallback = new ApiCallback(mActivity, false, false) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        // For example, a response with total 37 stores 37 in both the holder and
                        // the shared field before the item list is emitted.
                        total[0] = apiResponse.getInt("total");
                        totalCount = total[0];
                        // Only the itemList string is passed on; the map step parses it into
                        // GoodsBean objects.
                        subscriber.onNext(apiResponse.getString("itemList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        callback.getnGuiderListDataFail("", pageIndex);
                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        ErrorInfo mErrorMsg = new ErrorInfo();
                        mErrorMsg.setType(1);
                        mErrorMsg.setMessage(apiResponse.getMessage());
                        callback.getnGuiderListDataFail(apiResponse.getMessage(), pageIndex);
                    }
                };
                // The request is sent from inside the subscribe call, so it starts only once
                // subscribe runs on the io scheduler.
                ApiClient.getService().getGuiderGoodsList(AppSettings.guider.getGuiderId(), goodsName, businessId, pageIndex, pageSize, siteId, mApiCallback);
            }
        }).map(new Func1<String, List<GoodsBean>>() {
            @Override
            public List<GoodsBean> call(String pResult) {
                return new JsonParser<GoodsBean>().parseList(pResult, GoodsBean.class);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GoodsBean>>() {
            @Override
            public void call(List<GoodsBean> lists) {
                // Runs on the main thread. It reads the total captured for this request.
                callback.getGuiderListDataSuccess(lists,total[0]);
            }
        }, new Action1<Throwable>() {
            // Exceptions raised in the pipeline, such as a parse failure, end here and are
            // reported as a failure with an empty message for the same page.
            @Override
            public void call(Throwable throwable) {
                callback.getnGuiderListDataFail("", pageIndex);
            }
        });
    }

    @Override
    public void getGuiderSelectedList(final Activity mActivity, final String ids, final OnGuiderSelectedListCallBack callback) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiCallback mApiCallback = new ApiCallback(mActivity, false, false) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        // This writes the same shared totalCount as getGuiderList, although this
                        // callback passes no count on.
                        totalCount = apiResponse.getInt("total");
                        subscriber.onNext(apiResponse.getString("itemList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        callback.getnGuiderSelectedListDataFail("");
                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        ErrorInfo mErrorMsg = new ErrorInfo();
                        mErrorMsg.setType(1);
                        mErrorMsg.setMessage(apiResponse.getMessage());
                        callback.getnGuiderSelectedListDataFail(apiResponse.getMessage());
                    }
                };
                ApiClient.getService().getSelectedGoods(AppSettings.guider.getGuiderId(), ids, mApiCallback);
            }
        }).map(new Func1<String, List<GoodsBean>>() {
            @Override
            public List<GoodsBean> call(String pResult) {
                return new JsonParser<GoodsBean>().parseList(pResult, GoodsBean.class);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<GoodsBean>>() {
            @Override
            public void call(List<GoodsBean> lists) {
                callback.getGuiderSelectedListDataSuccess(lists);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.getnGuiderSelectedListDataFail("");
            }
        });
    }

    /**
     * The response data is parsed as a single GoodsCategoryBean. Unlike the list methods,
     * subscribe gets no error action here, so only ApiCallback errors and failures reach the fail
     * method.
     */
    @Override
    public void getGuiderItemCategoryList(final Activity mActivity, final String businessId, final String siteId, final OnGuiderItemCateroryListCallBack callback) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiCallback mApiCallback = new ApiCallback(mActivity, false, false) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        // The whole data field is emitted, not a sub-field as in the list methods.
                        subscriber.onNext(apiResponse.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        callback.getnGuiderListDataFail("");
                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        ErrorInfo mErrorMsg = new ErrorInfo();
                        mErrorMsg.setType(2);
                        mErrorMsg.setMessage(apiResponse.getMessage());
                        callback.getnGuiderListDataFail(apiResponse.getMessage());
                    }
                };
                ApiClient.getService().getGuiderCategories(AppSettings.guider.getGuiderId(), businessId, siteId, mApiCallback);
            }
        }).map(new Func1<String, GoodsCategoryBean>() {
            @Override
            public GoodsCategoryBean call(String pResult) {
                return new JsonParser<GoodsCategoryBean>().parseObject(pResult, GoodsCategoryBean.class);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GoodsCategoryBean>() {
            @Override
            public void call(GoodsCategoryBean data) {
                callback.getGuiderListDataSuccess(data);
            }
        });
    }

    /**
     * Emits the server message on success, and the identity map passes it unchanged to the success
     * callback; as with categories, only ApiCallback errors and failures reach the fail method.
     */
    @Override
    public void submitGuiderList(final Activity mActivity, final String goodsIds, final String guiderTouristId, final OnGuiderItemSubmitCallBack callback) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ApiCallback mApiCallback = new ApiCallback(mActivity, false, false) {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) throws Exception {
                        subscriber.onNext(apiResponse.getMessage());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int i) {
                        callback.getnGuiderListSubmitFail("");
                    }

                    @Override
                    public void onFailure(ApiResponse apiResponse) {
                        ErrorInfo mErrorMsg = new ErrorInfo();
                        mErrorMsg.setType(2);
                        mErrorMsg.setMessage(apiResponse.getMessage());
                        callback.getnGuiderListSubmitFail(apiResponse.getMessage());
                    }
                };
                ApiClient.getService().submitGuiderGoods(AppSettings.guider.getGuiderId(), goodsIds, guiderTouristId, mApiCallback);
            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String pResult) {
                return pResult;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String data) {
                callback.getGuiderListSubmitSuccess(data);
            }
        });
    }

    @Override
    public void cancel() {

    }

}
