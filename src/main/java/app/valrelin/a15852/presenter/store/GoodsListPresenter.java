/*
 * MVP presenter for GoodsListActivity that loads goods and brand lists from GoodsListWork as Rx
 * streams. attachView or setActivity must run before any load or count: it stores the activity and
 * takes the GoodsListWork from getInstance, which also supplies the total goods count. Each load
 * parses the JSON string inside map on an IO thread, delivers the list on the main thread within
 * the activity lifecycle, and only logs errors. detachView and destroy do nothing, so the activity
 * reference stays until the presenter itself is dropped.
 */
package app.valrelin.a15852.presenter.store;

import android.support.annotation.NonNull;
import android.util.Log;

import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.a15852.model.modelWork.tradetype.GoodsListWork;
import app.valrelin.guide.view.store.GoodsListActivity;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.JsonParser;

import java.util.List;

import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GoodsListPresenter implements MvpPresenter {
    private GoodsListActivity activity;
    private GoodsListWork goodsModel;

    @Override
    public void attachView(@NonNull MvpView mvpView) {
        // The cast throws ClassCastException for any view that is not a GoodsListActivity.
        setActivity((GoodsListActivity) mvpView);
    }

    public void setActivity(@NonNull GoodsListActivity activity) {
        this.activity = activity;
        // The model is looked up again for this activity on every attach.
        goodsModel = GoodsListWork.getInstance(activity);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void destroy() {

    }

    public int getGoodsCount() {
        // Delegates to the model. Before setActivity has run, goodsModel is null and this throws.
        return goodsModel.getTotal();
    }





    public void loadGoodsList(int listType, String keyword, int pageIndex, int pageSize, String sortField, int sortOrder, String brandId, String categoryId) {
        // Filters go to the model as given, and brand and category ids stay strings. JSON is parsed into
        // beans inside map, on the subscribeOn thread. The list is delivered to the activity on
        // the observeOn thread, bound to its lifecycle.
        goodsModel.getGoodsList(listType, keyword, pageIndex, pageSize, sortField, sortOrder, brandId, categoryId)
                .map(new Func1<String, List<GoodsBean>>(){
                    @Override
                    public List<GoodsBean> call(String s) {
                        return parseGoods(s);
                    }

                    List<GoodsBean> parseGoods(String s){
                        // 耗时操作，再流中执行
                        JsonParser<GoodsBean> jsonParser = new JsonParser<>();
                        return jsonParser.parseList(s, GoodsBean.class);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.<List<GoodsBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodsBeen) {
                        showGoods(goodsBeen);
                    }

                    void showGoods(List<GoodsBean> goodsBeans){
                        // The activity receives only the parsed list for this request. No paging
                        // state is kept here, so combining pages is left to the activity.
                        activity.loadGoodsBean(goodsBeans);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors, including any thrown while parsing, are only logged, and
                        // loadGoodsBean is not called.
                        Log.e("GoodsListPresenter", "loadGoodsList failed", throwable);
                    }
                });
    }


    /**
     * Same pipeline as loadGoodsList, with no filters. It parses GoodsAllBrandBean items and hands
     * them to loadBrandBean.
     */
    public void loadBrandList() {
        goodsModel.getBrandList()
                .map(new Func1<String, List<GoodsAllBrandBean>>(){
                    @Override
                    public List<GoodsAllBrandBean> call(String s) {
                        return parseBrands(s);
                    }

                    List<GoodsAllBrandBean> parseBrands(String s){
                        // 耗时操作，在流中执行
                        JsonParser<GoodsAllBrandBean> jsonParser = new JsonParser<>();
                        return jsonParser.parseList(s, GoodsAllBrandBean.class);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.<List<GoodsAllBrandBean>>bindToLifecycle())
                .subscribe(new Action1<List<GoodsAllBrandBean>>() {
                    @Override
                    public void call(List<GoodsAllBrandBean> goodsAllBrandBeen) {
                        showBrands(goodsAllBrandBeen);
                    }

                    void showBrands(List<GoodsAllBrandBean> brandBeens){
                        activity.loadBrandBean(brandBeens);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As with the goods list, a failure is only logged and loadBrandBean is
                        // not called.
                        Log.e("GoodsListPresenter", "loadBrandList failed", throwable);
                    }
                });
    }
}
