/*
 * Pairs a view callback that receives the resulting module bean with presenter calls that add a
 * group-buy module to a page or modify an existing one.
 */
package app.valrelin.guide.view.microshop.groupbuy;

import app.valrelin.guide.model.javabean.storeDecorate.GroupModularBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * 描述：处理拼团的模块添加或修改
 */

public class GroupBuyEditContract {
    public interface View extends MvpView {
        void modularDataResult(GroupModularBean modularBean);
    }

    public interface Presenter {
        void addGroupModularData(String pageId, int num, String groupId, String modularId, String title);

        void modifyGroupModularData(String groupId, String modularId, int num, String title);
    }
}
