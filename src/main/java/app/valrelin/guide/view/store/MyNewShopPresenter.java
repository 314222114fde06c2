/*
 * Presenter for a store's goods list with brand, category and sort filters. Its three load methods
 * take a string Observable from StoreModel, parse it into beans with JsonHelper, and tie the
 * stream to the screen's lifecycle before delivering the result to the view. The context must be
 * an RxAppCompatActivity, because each load casts it. The build methods turn filter choices into
 * the JSON strings that loadShopInfo sends. fetchItemCategory returns the model's raw Observable
 * for the caller to subscribe to.
 */
package app.valrelin.guide.view.store;

import android.content.Context;

import app.valrelin.guide.model.javabean.store.GoodsAllBrandBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;
import app.valrelin.guide.model.javabean.store.MyShopBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxHelper;
import com.u1city.androidframe.rx.ViewSubscriber;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.Logger;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyNewShopPresenter extends BasePresenter<MyNewShopContract.View>{
    /**
     * Built in the constructor from the same context as the presenter.
     */
    StoreModel storeModel;

    public MyNewShopPresenter(Context context) {
        super(context);
        storeModel = new StoreModel(context);
    }

    @Override
    public void destroy() {
    }

    /**
     * The page and page size come from BasePresenter. showLoading is passed back to the view in
     * both outcomes.
     */
    public void loadShopInfo(final boolean showLoading,String brandJson, String categoryJson, String orderJson) {
        if(showLoading){
            startLoading();
        }
        // The model sends no request until subscribe below, and unsubscribes with the activity's
        // lifecycle.
        storeModel.getShopInfo(getPages(), getPageSize(), brandJson, categoryJson, orderJson)
                .map(new Func1<String, MyShopBean>() {
                    @Override
                    public MyShopBean call(String s) {
                        return parseShop(s);
                    }

                    private MyShopBean parseShop(String s) {
                        return JsonHelper.getInstance().fromJson(s, MyShopBean.class);
                    }
                }).compose(RxHelper.bindLifecycle((RxAppCompatActivity) context))
                .subscribe(new ViewSubscriber<MyShopBean>(getView()) {
                    @Override
                    public void onResult(MyShopBean shopBean) {
                        // The view gets the bean before loading stops. On failure it gets null
                        // instead, so getShopInfoFinish must accept null.
                        MyNewShopPresenter.this.getView().getShopInfoFinish(showLoading,shopBean);
                        MyNewShopPresenter.this.stopLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MyNewShopPresenter.this.getView().getShopInfoFinish(showLoading, null);
                        MyNewShopPresenter.this.stopLoading();
                    }
                });
    }

    /**
     * Errors are only logged, and the view gets no call when this request fails.
     */
    public void loadItemCategory(String firstCategoryId, String secondCategoryId){
        storeModel.getCategoryInfo(firstCategoryId,secondCategoryId)
                .map(new Func1<String, GoodsCategoryBean>() {
                    @Override
                    public GoodsCategoryBean call(String s) {
                        return parseCategory(s);
                    }
                    private GoodsCategoryBean parseCategory(String s) {
                        return JsonHelper.getInstance().fromJson(s, GoodsCategoryBean.class);
                    }
                }).compose(RxHelper.bindLifecycle((RxAppCompatActivity)context)).
                subscribe(new Action1<GoodsCategoryBean>() {
                    @Override
                    public void call(GoodsCategoryBean goodsCategoryBean) {
                        getView().getItemCategoryListFinish(goodsCategoryBean );
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.debug("loadItemCategory error=" + throwable);
                    }
                });
    }

    /**
     * The model emits only the brandList value, which is parsed as a JSON array into a list.
     */
    public void loadAllBrands() {
        storeModel.getBrandList().map(new Func1<String, List<GoodsAllBrandBean>>() {
            @Override
            public List<GoodsAllBrandBean> call(String s) {
                return parseBrands(s);
            }

            private List<GoodsAllBrandBean> parseBrands(String s) {
                return JsonHelper.getInstance().listFromJson(s,  GoodsAllBrandBean.class);
            }

        }).compose(RxHelper.bindLifecycle((RxAppCompatActivity)context)).subscribe(new Action1<List<GoodsAllBrandBean>>() {
            @Override
            public void call(List<GoodsAllBrandBean> shopBrandBean) {
                getView().getAllBrandListFinish(shopBrandBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.debug("loadAllBrands error=" + throwable);
            }
        });
    }

    /**
     * Nothing is parsed or bound to a lifecycle here, and no request is sent until the caller
     * subscribes.
     */
    public Observable<String> fetchItemCategory(String firstCategoryId, String secondCategoryId, String thirdCategoryId){
        return storeModel.getItemCategory(firstCategoryId,secondCategoryId,thirdCategoryId);
    }

    /**
     * Ids are inserted as quoted text. ("1","2","3") gives
     * {"CategoryInfo":[{"FirstCategoryId":"1","SecondCategoryId":"2","ThirdCategoryId":"3"}]}, and
     * a null id appears as "null".
     */
    public String buildCategoryJson(String firstCategoryId, String secondCategoryId, String thirdCategoryId){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"CategoryInfo\":[{\"FirstCategoryId\":\""+firstCategoryId+"\",");
        stringBuffer.append("\"SecondCategoryId\":\""+secondCategoryId+"\",");
        stringBuffer.append("\"ThirdCategoryId\":\""+thirdCategoryId+"\"}]}");
        Logger.debug("getJsonItemCategoryId stringBuffer="+stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * Both numbers are quoted as strings: (2,1) gives
     * {"OrderTypeInfo":[{"OrderType":"2","OrderTypeIndex":"1"}]}.
     */
    public String buildOrderTypeJson(int orderType,int orderTypeIndex){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("{\"OrderTypeInfo\":[{\"OrderType\":\""+orderType+"\",");
        stringBuffer.append("\"OrderTypeIndex\":\""+orderTypeIndex+"\"}]}");
        Logger.debug("JsonOrderType stringBuffer="+stringBuffer.toString());
        return stringBuffer.toString();
    }

    //选择品牌JSon的拼接
    public String buildBrandJson(boolean isAll, GoodsSecondDrawerLayoutView.SpinnerAdapter spinnerAdapter) {
        // The empty string is returned both for isAll and when no brand is checked.
        String brandJson = "";
        if (!isAll) {
            //处理品牌，区分单选 多选
            StringBuffer secondaryBuffer = new StringBuffer();
            if (spinnerAdapter != null) {
                for (int i = 0, k = spinnerAdapter.getCount(); i < k; i++) {
                    // The cast assumes every adapter item is a GoodsAllBrandBean.
                    GoodsAllBrandBean mybrandBean = (GoodsAllBrandBean) spinnerAdapter.getItem(i);
                    if (isAll) {//如果是全部
                        mybrandBean.setChecked(true);
                    }
                    // Each checked brand adds an entry that ends in a comma, so the last comma is
                    // always the buffer's final character.
                    if (mybrandBean.isChecked()) {
                        String _brandId = mybrandBean.getBrandId()+"";
                        secondaryBuffer.append("{\"BrandId\":\"" + _brandId + "\"},");
                    }
                    if (isAll) {//如果是全部
                        mybrandBean.setChecked(false);
                    }
                }
            }
            // With brands 5 and 9 checked the buffer is {"BrandId":"5"},{"BrandId":"9"}, and the
            // final comma becomes "]}", giving {"BrandInfo":[{"BrandId":"5"},{"BrandId":"9"}]}.
            // With no comma, from a null adapter or nothing checked, the result is empty.
            int lastIndexOfSecondaryBuffer = secondaryBuffer.lastIndexOf(",");
            if (-1 != lastIndexOfSecondaryBuffer) {
                secondaryBuffer.replace(lastIndexOfSecondaryBuffer, lastIndexOfSecondaryBuffer + 1, "]}");
                brandJson = "{\"BrandInfo\":[" + secondaryBuffer.toString();
            } else {
                brandJson = "";
            }
            Logger.debug("secondaryBuffer={\"BrandInfo\":[" + secondaryBuffer.toString());
        }
        return brandJson;
    }

}
