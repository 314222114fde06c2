/*
 * Defines how goods are loaded and submitted for a live show. The list request, the selected-list
 * request, the category request and the submit each report back through their own callback
 * interface, which has a success method and a failure method.
 */
package app.valrelin.a15852.model.modelWork.liveShow;

import android.app.Activity;

import app.valrelin.guide.model.javabean.store.GoodsBean;
import app.valrelin.guide.model.javabean.store.GoodsCategoryBean;

import java.util.List;

public interface LiveShowCommodityWork {

    public interface OnGuiderListCallBack{
        void getGuiderListDataSuccess(List<GoodsBean> list,int totalNum);
        /**
         * The implementation passes the requested page index as requestType, so a caller can tell
         * which page failed.
         */
        void getnGuiderListDataFail(String msg,int requestType);
    }

    public interface OnGuiderItemSubmitCallBack{
        void getGuiderListSubmitSuccess(String str);
        void getnGuiderListSubmitFail(String msg);
    }

    public interface OnGuiderItemCateroryListCallBack{
        void getGuiderListDataSuccess(GoodsCategoryBean data);
        void getnGuiderListDataFail(String msg);
    }

    public interface OnGuiderSelectedListCallBack{
        void getGuiderSelectedListDataSuccess(List<GoodsBean> list);
        void getnGuiderSelectedListDataFail(String msg);
    }

    void getGuiderSelectedList(Activity mActivity, String ids, OnGuiderSelectedListCallBack callBack);
    /**
     * The implementation names the second argument businessId and sends it as the business id of
     * the category request.
     */
    void getGuiderItemCategoryList(Activity mActivity,String categoryType,String siteId,OnGuiderItemCateroryListCallBack callBack);
    void getGuiderList(Activity mActivity,String goodsName,String businessId,int pageIndex,int pageSize,String siteId,OnGuiderListCallBack callback);
    void submitGuiderList(Activity mActivity,String goodsIds,String guiderTouristId,OnGuiderItemSubmitCallBack callBack);
    void cancel();
}
