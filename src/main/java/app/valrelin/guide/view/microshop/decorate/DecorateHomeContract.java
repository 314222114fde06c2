/*
 * Defines the MVP contract for the shop decoration home screen. The Model returns Observables for
 * loading, deleting and reordering modules. The View gets a success or a fail callback for each of
 * those requests.
 */
package app.valrelin.guide.view.microshop.decorate;

import android.content.Context;

import app.valrelin.guide.model.javabean.storeDecorate.MicroShopBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public interface DecorateHomeContract {
    /**
     * Each request has a success/fail pair. The success methods for delete and reorder receive the
     * server's result string.
     */
    interface View extends MvpView {


        void getMicroShopListSuccess(MicroShopBean microShopBean);
        void getMicroShopListFail();

        void deleteMicroShopModularDataSuccess(String msg);
        void deleteMicroShopModularDataFail();

        void reRangeModularDataSuccess(String msg);
        void reRangeModularDataFail();

    }

    interface Presenter{
        void getMicroShopList(String shopId,String guiderId);

        void deleteMicroShopModularData(String modularId);

        void reRangeModularData(String ids,String belowId);
    }

    /**
     * Each Observable is expected to emit one value and complete, or to signal an error.
     */
    interface Model{
        Observable<MicroShopBean> getMicroShopList(Context context, String shopId, String guiderId);

        Observable<String> deleteMicroShopModularData(Context context, String ids);

        Observable<String> reRangeModularData(Context context, String ids,String belowId);
    }
}
