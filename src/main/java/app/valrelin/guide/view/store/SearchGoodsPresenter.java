/*
 * Runs a goods search for the current guider and passes the parsed result to the view. searchGoods
 * derives parent and class ids from the category bean, and search and sort types from the tab
 * bean. It then sends them with the current page and keyword through ApiClient. It parses the
 * response data into a SearchGoodsBean, or passes null on error.
 */
package app.valrelin.guide.view.store;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.TabItemBean;
import app.valrelin.guide.model.javabean.store.SearchGoodsBean;
import app.valrelin.guide.model.javabean.store.ShopCategoryBean;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

public class SearchGoodsPresenter extends BasePresenter<SearchGoodsContract.View> {
    public SearchGoodsPresenter(Context context) {
        super(context);
        // Sets BasePresenter's page size to 20.
        setPageSize(20);
    }

    @Override
    public void destroy() {

    }

    public void searchGoods(final boolean showLoading,  ShopCategoryBean shopCategoryBean, TabItemBean tabItemBean, String keyword){
        if(showLoading){
            startLoading();
        }
        int guiderID=AppSettings.guider.getGuiderId();
        int searchType=2;
        int orderType=0;
        String ParentClassId="0";
        String classId="0";
        // Category 0 makes the parsed typeId the parent with class "0". For example, typeId "12"
        // gives parent "12" and class "0". Any other category takes its parent id and uses typeId
        // as the class.
        if(shopCategoryBean!=null){
            if(shopCategoryBean.getCategory()==0){
                ParentClassId= NumberParser.parseInt(shopCategoryBean.getTypeId())+"";
                classId="0";
            }else{
                ParentClassId=shopCategoryBean.getParentId()+"";
                classId=shopCategoryBean.getTypeId();
            }
        }
        // Resulting (searchType, orderType): type 0 gives (0,0), 1 gives (1,1), -1 gives (1,0), 2
        // gives (2,1), -2 gives (2,0). Any other type, or no tab, gives (0,0).
        if(tabItemBean!=null){
            int type = tabItemBean.getType();
            if(type==0){
                searchType=0;
            }else if(type==1){
                searchType=1;
                orderType=1;
            }else if(type==-1){
                searchType=1;
            }else if(type==2){
                orderType=1;
            }else if(type==-2){
            }else{
                searchType=0;
            }
        }else{
            searchType=0;
        }
        // The guider id goes as a string, and only the page number is sent.
        ApiClient.getService().searchGoods(guiderID+"", getPages(), ParentClassId, classId, keyword, searchType, orderType, new ApiCallback(context, true) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                SearchGoodsBean searchGoodsBean=JsonHelper.getInstance().fromJson(response.getData(),SearchGoodsBean.class);
                SearchGoodsPresenter.this.getView().searchGoodsFinish(showLoading,searchGoodsBean);
                SearchGoodsPresenter.this.stopLoading();
            }

            @Override
            public void onError(int errorCode) {
                // On error the view receives null, and loading stops after it is told.
                SearchGoodsPresenter.this.getView().searchGoodsFinish(showLoading, null);
                SearchGoodsPresenter.this.stopLoading();
            }
        });
    }
}
