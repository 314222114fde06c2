/*
 * MVP view contract for a shop screen: the presenter delivers goods, shop, category or brand data,
 * or reports a failure by data source type.
 */
package app.valrelin.guide.view.store;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public interface IMyShopView<B,C,D> extends MvpView{

    void loadGoodsBean(List<B> beanList);

    void loadMyShopBean(B beanList);

    void loadShopCategoryBean(C beanList);

    void loadBrandBean(List<D> beanList);

    void loadFailure(int DataSourceType);
}
