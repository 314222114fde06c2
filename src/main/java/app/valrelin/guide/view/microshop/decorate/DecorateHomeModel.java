/*
 * Builds RxJava Observables around the ApiClient calls for loading, deleting and reordering shop
 * modules. Each call starts its request when the Observable is subscribed to. A success emits one
 * value and completes; an error status or a failure response becomes onError. The load path parses
 * the module JSON array into typed beans, wraps each one in a HomeDataBean, and collects them in a
 * list field that the model keeps and reuses between loads.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.model.javabean.storeDecorate.CouponModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.HomeDataBean;
import app.valrelin.guide.model.javabean.storeDecorate.MicroShopBean;
import app.valrelin.guide.model.javabean.storeDecorate.ShopSignModularBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DecorateHomeModel implements DecorateHomeContract.Model{

    /**
     * One list reused by every load. parseHomeData clears and refills it, and the same list object
     * is handed to each new MicroShopBean.
     */
    private List<HomeDataBean> homeDataList = new ArrayList<>();

    /**
     * Replaced with a new bean on each successful load.
     */
    private MicroShopBean microShopBean;

    @Override
    public Observable<MicroShopBean> getMicroShopList(final Context context, final String shopId, final String guiderId) {
        return Observable.create(new Observable.OnSubscribe<MicroShopBean>() {
            @Override
            public void call(final Subscriber<? super MicroShopBean> subscriber) {
                // A new request is sent each time the Observable is subscribed to, so subscribing
                // twice makes two network calls.
                ApiClient.getInstance().getMicroShopList(shopId,guiderId, new ApiCallback(context,true,true) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // Holds the module array as JSON text; parseHomeData turns it into
                        // homeDataList before the list is attached to the bean on the following
                        // lines.
                        String homeDataJson=response.getString("homeDataList");
                        microShopBean = new MicroShopBean();
                        // The total from the response is stored as a string.
                        microShopBean.setTotal(response.getTotal()+"");
                        // If the array text is empty, nothing is parsed or cleared, so the bean
                        // gets whatever the list held from the previous load. A parse exception
                        // propagates out of onSuccess.
                        parseHomeData(homeDataJson);
                        microShopBean.setHomeDataList(homeDataList);
						microShopBean.setShopCodeUrl(response.getString("shopCodeUrl"));
						microShopBean.setWxMiniProgramUserName(response.getString("wxMiniProgramUserName"));
						microShopBean.setWxMiniProgramQrCode(response.getString("wxMiniProgramQrCode"));
                        subscriber.onNext(microShopBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Non-success HTTP-level results carry only the status code in the error
                        // message.
                        subscriber.onError(new Exception("Request failed, error code " + statusCode));
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        // Server-side failures pass the server's message through as the error
                        // text.
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    public Observable<String> reRangeModularData(final Context context, final String ids, final String belowId) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {


                // Emits the server's result string on success. That string reaches the view's
                // reRangeModularDataSuccess through the presenter.
                ApiCallback reRangeModularCallback = new ApiCallback(context) {

                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Exception("Request failed, error code " + statusCode));
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                };

                // The request is sent only now, after the callback is built, so it happens once
                // per subscription.
                ApiClient.getInstance().reRangeModularData(ids,belowId, reRangeModularCallback);
            }
        });

    }

    @Override
    public Observable<String> deleteMicroShopModularData(final Context context, final String ids) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                ApiCallback delteCallback = new ApiCallback(context) {

                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Exception("Request failed, error code " + statusCode));
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                };

                // Same shape as the reorder call: one request per subscription, and either the
                // result string or an error.
                ApiClient.getInstance().deleteMicroShopModularData(ids, delteCallback);
            }
        });

    }


    /**
     * Parses a JSON array of modules by reading each object's modularType. The object is then
     * re-serialised and read with Gson into the bean class for that type. A missing modularType
     * reads as 0 and takes the default branch.
     */
    public void parseHomeData(String response) {
        if (!StringUtils2.isEmpty(response)) {
            // Cleared only when there is text to parse, so old entries are replaced rather than
            // appended to.
            homeDataList.clear();
            JSONArray jsonArray = JSON.parseArray(response);
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // fastjson locates each object and Gson builds the typed bean, which costs one
                    // serialisation round trip per element.
                    JSONObject json = jsonArray.getJSONObject(i);
                    int modularType = json.getIntValue("modularType");
                    HomeDataBean homeDataBean;
                    switch (modularType) {
                        //店招
                        case 1:
                            //parse
                            ShopSignModularBean shopSignModularBean = JsonHelper.getGson().fromJson(json.toJSONString(),
                                    ShopSignModularBean.class);

                            homeDataBean = new HomeDataBean<>();
                            // Type, style and id go through String.valueOf because HomeDataBean
                            // stores them as strings.
                            homeDataBean.setModularType(String.valueOf(shopSignModularBean.getModularType()));
                            homeDataBean.setModularStyle(String.valueOf(shopSignModularBean.getModularStyle()));
                            homeDataBean.setModularId(String.valueOf(shopSignModularBean.getModularId()));
                            homeDataBean.setData(shopSignModularBean);
                            homeDataList.add(homeDataBean);
                            break;
                        //商品模块
                        case 2:
                            //parse
                            GoodsModularBean goodsModularBean =JsonHelper.getGson() .fromJson(json.toJSONString(),
                                    GoodsModularBean.class);
                            homeDataBean = new HomeDataBean<>();
                            homeDataBean.setModularType(String.valueOf(goodsModularBean.getModularType()));
                            homeDataBean.setModularStyle(String.valueOf(goodsModularBean.getModularStyle()));
                            homeDataBean.setModularId(String.valueOf(goodsModularBean.getModularId()));
                            homeDataBean.setData(goodsModularBean);
                            homeDataList.add(homeDataBean);
                            break;
                        //拼团
                        case 3:
                            //parse
                            GroupModularBean groupMoudlarBean = JsonHelper.getGson().fromJson(json.toJSONString(),
                                    GroupModularBean.class);
                            homeDataBean = new HomeDataBean<>();
                            // Unlike the other cases, style and type are set straight from the
                            // getters and only the id is converted.
                            homeDataBean.setModularStyle(groupMoudlarBean.getModularStyle());
                            homeDataBean.setModularType(groupMoudlarBean.getModularType());
                            homeDataBean.setModularId(String.valueOf(groupMoudlarBean.getModularId()));
                            homeDataBean.setData(groupMoudlarBean);
                            homeDataList.add(homeDataBean);
                            break;
                        //优惠券模块
                        case 4:
                            //parse
                            CouponModularBean couponModularBean = JsonHelper.getGson().fromJson(json.toJSONString(),
                                    CouponModularBean.class);
                            homeDataBean = new HomeDataBean<>();
                            homeDataBean.setModularType(String.valueOf(couponModularBean.getModularType()));
                            homeDataBean.setModularStyle(String.valueOf(couponModularBean.getModularStyle()));
                            homeDataBean.setModularId(String.valueOf(couponModularBean.getModularId()));
                            homeDataBean.setData(couponModularBean);
                            homeDataList.add(homeDataBean);
                            break;
                        default:
                            //parse
                            ShopSignModularBean modularBean = JsonHelper.getGson().fromJson(json.toJSONString(),
                                    ShopSignModularBean.class);

                            // An unknown type, e.g. modularType 7, is read with the shop sign
                            // shape and added with type "7". setData is not called, so its data
                            // stays unset.
                            homeDataBean = new HomeDataBean<>();
                            homeDataBean.setModularType(modularBean.getModularType() + "");
                            homeDataBean.setModularStyle(modularBean.getModularStyle() + "");
                            homeDataBean.setModularId(modularBean.getModularId());
                            homeDataList.add(homeDataBean);
                            break;
                    }
                }
            }
        }
    }
}
