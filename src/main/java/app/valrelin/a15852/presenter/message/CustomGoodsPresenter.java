/*
 * Loads the custom goods for CustomGoodsActivity as an Rx stream from CustomGoodsWork. The JSON
 * string is parsed into a CustomGoodsBean inside map, the result is delivered on the Android main
 * thread, and the subscription is bound to the activity lifecycle. The bean goes to the activity's
 * loadObjectData with 0 as the second argument, and errors are only logged.
 */
package app.valrelin.a15852.presenter.message;

import app.valrelin.a15852.model.javabean.message.CustomGoodsBean;
import app.valrelin.guide.model.javabean.store.MyStoreProductTypeBean;
import app.valrelin.a15852.model.modelWork.customgoods.CustomGoodsWork;
import app.valrelin.a15852.presenter.guiderTalking.BaseViewPresenter;
import app.valrelin.guide.view.message.CustomGoodsActivity;

import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;

import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CustomGoodsPresenter extends BaseViewPresenter<CustomGoodsActivity,MyStoreProductTypeBean>{

    private CustomGoodsWork goodsModel;
    /**
     * Kept beside the instance passed to BaseViewPresenter for the typed calls below.
     */
    private CustomGoodsActivity activity;

    public CustomGoodsPresenter(CustomGoodsActivity activity) {
        super(activity);
        this.activity=activity;
        if (goodsModel == null) {
            goodsModel = new CustomGoodsWork();
        }
    }


    public void loadCustomGoods() {
        // The string is parsed inside map, so it runs on the Schedulers.io() scheduler chosen by
        // subscribeOn. observeOn moves only the delivery to the main thread. bindToLifecycle ends
        // the subscription with the activity lifecycle, after which neither callback runs.
        goodsModel.getCustomGoods(activity)
                .map(new Func1<String, CustomGoodsBean>(){
                    @Override
                    public CustomGoodsBean call(String s) {
                        return parseCustomGoods(s);
                    }

                    CustomGoodsBean parseCustomGoods(String s){
                        // 耗时操作，再流中执行
                        Logger.debug("CustomGoodsPresenter", "CustomGoodsBean=" + s);
                        JsonParser<CustomGoodsBean> jsonParser = new JsonParser<>();
                        return jsonParser.parseObject(s,CustomGoodsBean.class);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.<CustomGoodsBean>bindToLifecycle())
                .subscribe(new Action1<CustomGoodsBean>() {
                    @Override
                    public void call(CustomGoodsBean bean) {
                        showCustomGoods(bean);
                    }

                    void showCustomGoods(CustomGoodsBean bean){
                        activity.loadObjectData(bean, 0);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error in the stream, including one thrown in map while parsing, is
                        // only logged, and the activity gets no call.
                        Logger.debug("CustomGoodsPresenter", "loadCustomGoods error: " + throwable);
                    }
                });
    }


}
