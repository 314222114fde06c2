/*
 * Presenter for the goods-module screen. Each method asks GoodsModuleModel for an Observable,
 * composes it with the activity's lifecycle, and hands the view the icon list, the saved module,
 * or the error message as a toast. The context given to the constructor must be an
 * RxAppCompatActivity, because each call casts it. destroy drops the model, so no request method
 * may be called after it.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class GoodsModulePresenter extends BasePresenter<GoodsModuleContract.View> implements GoodsModuleContract.Presenter {

    private GoodsModuleModel model;

    public GoodsModulePresenter(Context context) {
        super(context);
        // One model per presenter; the model keeps no state of its own.
        model = new GoodsModuleModel();
    }

    @Override
    public void destroy() {
        model = null;
    }

    @Override
    public void getModularIconList(int type) {
        model.getModularIconList(context, type)
                .compose(RxTransformers.bindToLifecycle((RxAppCompatActivity) context, this.getView()))
                .subscribe(new BaseSubscriber<GoodsModuleIconListBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModuleIconListBean info) {
                        GoodsModulePresenter.this.getView().showModularIconList(info);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Errors built by the model arrive here, so the toast shows either the
                        // failure code text or the server's message.
                        GoodsModulePresenter.this.getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void addItemModularData(String type, int modularStyle, String modularTitle, String modularIcon, int modularIconType, String itemIdArray) {
        // Arguments pass through in order: type becomes the model's page_id, modularStyle its
        // type, and itemIdArray its data.
        model.addtemModularData(context, type, modularStyle, modularTitle, modularIcon, modularIconType, itemIdArray)
                .compose(RxTransformers.bindToLifecycle((RxAppCompatActivity) context, this.getView()))
                .subscribe(new BaseSubscriber<GoodsModularBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModularBean info) {
                        GoodsModulePresenter.this.getView().modularDataResult(info);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        GoodsModulePresenter.this.getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void modifyItemModularData(String pageDataId, String modularTitle, int modularStyle, String modularIcon, int modularIconType, String itemIdArray) {
        // Same flow as adding. Both results go to modularDataResult, so the view handles add and
        // modify alike.
        model.modifyItemModularData(context, pageDataId, modularTitle, modularStyle, modularIcon, modularIconType, itemIdArray)
                .compose(RxTransformers.bindToLifecycle((RxAppCompatActivity) context, this.getView()))
                .subscribe(new BaseSubscriber<GoodsModularBean>(getView()) {
                    @Override
                    public void onSuccess(GoodsModularBean info) {
                        GoodsModulePresenter.this.getView().modularDataResult(info);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        GoodsModulePresenter.this.getView().showToast(e.getMessage());
                    }
                });
    }

}
