/*
 * Loads one page of home modules for a link type through ApiClient and turns the returned JSON
 * into a list of BaseDataBean wrappers for the CustomizedView. loadData sends the request with the
 * paging state kept by BasePresenter. Its callback pulls out the module array string and the
 * total, hands them to parseData, then advances the page. parseData ends by calling either
 * getCustomizeError or getCustomizeSuccess, and a failed request also ends in getCustomizeError.
 */
package app.valrelin.a15852.view.customized.presenter;

import android.content.Context;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.a15852.model.javabean.customized.InfoBean;
import app.valrelin.a15852.model.javabean.customized.SpaceItemBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.framework.BasePresenter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomizedPresenter extends BasePresenter{

    /**
     * Receives the parsed list or the error signal; the context below is used only to build the
     * ApiCallback.
     */
    private CustomizedView view;
    private Context context;
    public CustomizedPresenter(Context context,CustomizedView view){
        this.context = context;
        this.view = view;
    }

    /**
     * isRefresh restarts paging at page 1 before the request. Otherwise the index left by the last
     * nextPage is sent, so successive calls with false fetch successive pages.
     */
    public void loadData(boolean isRefresh,String linkType){
        if(isRefresh){
            setPageIndex(1);
        }
        ApiClient.getApiService()
                .getHomeData(linkType,getPageIndex(),getPageSize(),new ApiCallback(context){
                    @Override
                    public void onResult(ApiResponse apiResponse) throws Exception {
                        // homeDataList is read as a raw string and parsed later with fastjson;
                        // optString and optInt return an empty string and 0 when a key is absent.
                        JSONObject jsonObject = apiResponse.getJsonObject();
                        String homeMudules = jsonObject.optString("homeDataList");
                        int total = jsonObject.optInt("total");
                        parseData(homeMudules,total);
                        // Runs only after parseData returns, so the page index moves on once this
                        // page has been handed to the view; an exception while parsing skips it.
                        CustomizedPresenter.this.nextPage();
                    }

                    @Override
                    public void onError(int i) {
                        // The error code is ignored, so every failure reaches the view the same
                        // way.
                        view.getCustomizeError();
                    }
                });
    }

    /**
     * Empty input is reported as an error, but a JSON array with no elements still yields
     * getCustomizeSuccess with an empty list and the given total. Entries keep the order the
     * server sent them in.
     */
    public void parseData(String homeMudules,int total){
        List<BaseDataBean> baseDataBeanList = new ArrayList<>();
        if(StringUtils2.isEmpty(homeMudules)){
            view.getCustomizeError();
        }else{
            JSONArray jsonArray = JSON.parseArray(homeMudules);
            if(jsonArray.size() > 0){
                for(int i = 0;i < jsonArray.size();i++){
                    com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getIntValue gives 0 when modularType is missing, so such an entry is handled
                    // as case 0.
                    int type = jsonObject.getIntValue("modularType");
                    switch (type){
                        case 0:
                            // Case 0 copies type, style, height and width as strings straight from
                            // the raw JSON, next to the whole element parsed as BannarAd.
                            BannarAd bannarAd = JSON.parseObject(jsonObject.toJSONString(), BannarAd.class);
                            BaseDataBean<BannarAd>  baseDataBean = new BaseDataBean();
                            baseDataBean.setModularType(jsonObject.getString("modularType"));
                            baseDataBean.setModularStyle(jsonObject.getString("modularStyle"));
                            baseDataBean.setModularHeight(jsonObject.getString("modularHeight"));
                            baseDataBean.setModularWidth(jsonObject.getString("modularWidth"));
                            baseDataBean.setData(bannarAd);
                            baseDataBeanList.add(baseDataBean);
                            break;
                        case 1 :
                            // Case 1 takes type and style from the parsed bean and turns them into
                            // strings with +""; height and width are not copied.
                            HomeGoodsModulesBean homeGoodsModulesBean = JSON.parseObject(jsonObject.toJSONString(), HomeGoodsModulesBean.class);
                            BaseDataBean<HomeGoodsModulesBean> baseDataBean1 = new BaseDataBean();
                            baseDataBean1.setModularType(homeGoodsModulesBean.getModularType()+"");
                            baseDataBean1.setModularStyle(homeGoodsModulesBean.getModularStyle()+"");
                            baseDataBean1.setData(homeGoodsModulesBean);
                            baseDataBeanList.add(baseDataBean1);

                            break;
                        case 4 :
                            // Case 4 passes the bean's own style and type getters through with no
                            // conversion.
                            InfoBean infoBean = JSON.parseObject(jsonObject.toJSONString(), InfoBean.class);
                            BaseDataBean<InfoBean> baseDataBean2 = new BaseDataBean();
                            baseDataBean2.setModularStyle(infoBean.getModularStyle());
                            baseDataBean2.setModularType(infoBean.getModularType());
                            baseDataBean2.setData(infoBean);
                            baseDataBeanList.add(baseDataBean2);
                            break;
                        case 5 :
                            // Case 5 reads spacing height and colour from the first element of
                            // modularDataList only; when that list is missing or empty, the module
                            // is left out of the result.
                            String dataList = jsonObject.getString("modularDataList");
                            if(!StringUtils2.isEmpty(dataList)){
                                JSONArray dataArray = JSON.parseArray(dataList);
                                if(dataArray.size() != 0){
                                    com.alibaba.fastjson.JSONObject jsonObject2 = JSON.parseObject(dataArray.getString(0));
                                    String space = jsonObject2.getString("spacingHeight");
                                    String spaceColor = jsonObject2.getString("spacingColor");
                                    SpaceItemBean spaceItemBean = new SpaceItemBean();
                                    spaceItemBean.setSpacingColor(spaceColor);
                                    spaceItemBean.setSpacingHeight(space);
                                    BaseDataBean baseDataBean3 = new BaseDataBean();
                                    baseDataBean3.setData(spaceItemBean);
                                    baseDataBean3.setModularType(jsonObject.getString("modularType"));
                                    baseDataBean3.setModularStyle(jsonObject.getString("modularStyle"));
                                    baseDataBeanList.add(baseDataBean3);
                                }
                            }
                            break;
                        default:
                            // Other types are kept with type and style but no data, so the list
                            // still holds an entry for each such module.
                            BaseDataBean<Object> unKnowData = new BaseDataBean<>();
                            unKnowData.setModularType(jsonObject.getString("modularType"));
                            unKnowData.setModularStyle(jsonObject.getString("modularStyle"));
                            baseDataBeanList.add(unKnowData);
                            break;
                    }
                }
            }
            view.getCustomizeSuccess(baseDataBeanList,total);
        }
    }

}
