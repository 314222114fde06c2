/*
 * Thin wrappers that call ApiClient's service with the current guider's id from AppSettings.guider
 * and pass the response to the caller's ApiCallback. Some endpoints receive the id as an int and
 * others as a string. The number argument is converted with NumberParser.toInt before the data
 * request is sent.
 */
package app.valrelin.a15852.model.modelWork.liveShow;

import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.module.common.ApiCallback;

public class GuiderCommodityApi {

	/**获取导购数据*/
	public void loadGuiderData(String number,ApiCallback apiCallback){
		ApiClient.getService().getGuiderData(AppSettings.guider.getGuiderId(),
				NumberParser.toInt(number), apiCallback);
	}
	/**获取导购所在商店数据*/
	public void loadBusinessData(String siteId,ApiCallback callback){
		// The business id comes from the cached guider, not from the caller, so only siteId varies
		// between calls.
		ApiClient.getService().getBusinessData(String.valueOf(AppSettings.guider.getGuiderId()),
				AppSettings.guider.getBusinessId(),siteId,callback);
	}
	/**获取商店详情*/
	public void loadBusinessInfo(String siteId,ApiCallback callback){
		ApiClient.getService().getBusinessInfo(String.valueOf(AppSettings.guider.getGuiderId()), AppSettings.guider.getBusinessId()
				, siteId, callback);
	}
	/**获取商品列表*/
	public void loadGoodsList(String goodsName,String businessId,int pageIndex,ApiCallback apiCallback){
		ApiClient.getService().getGoodsList(String.valueOf(AppSettings.guider.getGuiderId()), businessId, goodsName, pageIndex, apiCallback);
	}
	/**获取已选中推荐的商品列表*/
	public void loadSelectedGoods(String ids,ApiCallback apiCallback){
		ApiClient.getService().getSelectedGoods(AppSettings.guider.getGuiderId(), ids, apiCallback);
	}
	/**查询所有分类*/
	public void loadGoodsCategories(String businessId,ApiCallback apiCallback){
		ApiClient.getService().getGoodsCategories(AppSettings.guider.getGuiderId(), businessId, apiCallback);
	}

}
