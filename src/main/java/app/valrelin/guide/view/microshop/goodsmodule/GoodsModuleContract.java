/*
 * Declares the MVP pieces of the goods-module screen. The View receives the icon list and the
 * saved module, the Presenter takes the requests the activity makes, and the Model returns each
 * result as an RxJava Observable.
 */
package app.valrelin.guide.view.microshop.goodsmodule;

import android.content.Context;

import app.valrelin.guide.model.javabean.storeDecorate.GoodsModularBean;
import app.valrelin.guide.model.javabean.storeDecorate.GoodsModuleIconListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import rx.Observable;

public class GoodsModuleContract {
    public interface View extends MvpView {

        void showModularIconList(GoodsModuleIconListBean storeRecruitBean);

        void modularDataResult(GoodsModularBean storeRecruitBean);
    }

    public interface Presenter {

        void getModularIconList(int modularType);

        /**
         * addItemModularData takes modularDesc before selectModularIconId, while
         * modifyItemModularData takes them in the opposite order, so callers must follow each
         * signature.
         */
        void addItemModularData(String data,int modularType, String modularTitle,String modularDesc,int selectModularIconId,String sortIds) ;
        void modifyItemModularData(String modularId,String data,int modularType,String modularTitle,int selectModularIconId,String modularDesc);
    }

    public interface Model {

        /**
         * Model methods take a Context in addition to the presenter's arguments and keep the same
         * parameter orders as their presenter counterparts.
         */
        Observable<GoodsModuleIconListBean> getModularIconList(Context context, int modularType);

        Observable<GoodsModularBean> addtemModularData(Context context, String resouceJson, int modularType,String modularTitle, String modularDesc,int selectModularIconId,String sortIds) ;
        Observable<GoodsModularBean> modifyItemModularData(Context context, String modularId, String resouceJson, int modularType, String modularTitle,  int selectModularIconId,String modularDesc);
    }
}
