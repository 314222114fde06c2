/*
 * Presenter for the decoration home screen. It subscribes to the model's Observables on the
 * schedulers set up by RxTransformers and forwards each outcome to the view. On failure it calls
 * the view's fail method and then shows the error message as a toast. The context must be an
 * RxAppCompatActivity, because each request casts it to one.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.content.Context;

import app.valrelin.guide.model.javabean.storeDecorate.MicroShopBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;

public class DecorateHomePresenter extends BasePresenter<DecorateHomeContract.View> {

    /**
     * Set to null by destroy, so none of the request methods may be called after that.
     */
    private DecorateHomeModel model;

    public DecorateHomePresenter(Context context) {
        super(context);
        model = new DecorateHomeModel();
        // The page size is 50, and loadMicroShopList sends it along with the page index.
        super.setPageSize(50);
    }

    @Override
    public void destroy() {
        model = null;
    }

    public void loadMicroShopList(){
        // Page index and page size are turned into strings with +"" to match the model's String
        // parameters.
        model.getMicroShopList(context,getPageIndex()+"",getPageSize()+"")
                .compose(com.u1city.androidframe.rx.RxTransformers.applySchedulers((RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<MicroShopBean>(getView()) {
                    @Override
                    public void onSuccess(MicroShopBean microShopBean) {
                        // Receives the bean built in DecorateHomeModel, including its module list.
                        DecorateHomePresenter.this.getView().getMicroShopListSuccess(microShopBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DecorateHomePresenter.this.getView().getMicroShopListFail();
                        // The toast text is the message of the model's Exception: either the
                        // status code text or the server message.
                        DecorateHomePresenter.this.getView().showToast(e.getMessage());
                    }
        });
    }

    public void deleteModularData(String id){
        model.deleteMicroShopModularData(context,id)
                .compose(com.u1city.androidframe.rx.RxTransformers.applySchedulers((RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String s) {
                        // The string is the server's result from the delete request.
                        DecorateHomePresenter.this.getView().deleteMicroShopModularDataSuccess(s);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DecorateHomePresenter.this.getView().deleteMicroShopModularDataFail();
                        DecorateHomePresenter.this.getView().showToast(e.getMessage());
                    }
                });

    }

    public void reorderModularData(String ids,String belowId) {
        // ids and belowId are passed to the reorder request unchanged.
        model.reRangeModularData(context,ids,belowId)
                .compose(com.u1city.androidframe.rx.RxTransformers.applySchedulers((RxAppCompatActivity) context, getView()))
                .subscribe(new BaseSubscriber<String>(getView()) {
                    @Override
                    public void onSuccess(String s) {
                        DecorateHomePresenter.this.getView().reRangeModularDataSuccess(s);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DecorateHomePresenter.this.getView().reRangeModularDataFail();
                        DecorateHomePresenter.this.getView().showToast(e.getMessage());
                    }
                });
    }
}
