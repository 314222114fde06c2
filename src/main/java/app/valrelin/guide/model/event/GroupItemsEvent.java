package app.valrelin.guide.model.event;

import java.util.List;

import app.valrelin.guide.model.javabean.GroupListBean;

/** EventBus event carrying the group buys picked for the microshop group buy module. */
public class GroupItemsEvent {

    private List<GroupListBean.GroupBean> items;

    public GroupItemsEvent setGroupList(List<GroupListBean.GroupBean> groupList) {
        this.items = groupList;
        return this;
    }

    public List<GroupListBean.GroupBean> getItems() {
        return items;
    }
}
