/*
 * Generic presenter that forwards list results, single results and failure codes, along with any
 * total count, straight to an IBaseView. Subclasses add the requests that produce these results.
 */
package app.valrelin.a15852.presenter.guiderTalking;

import app.valrelin.a15852.view.guiderTalking.IBaseView;

import java.util.List;

public class BaseViewPresenter<V extends IBaseView, T> {

    private IBaseView view;

    public BaseViewPresenter(V view) {
        this.view = view;
    }

    public void loadList(List<T> list, int totalCount) {
        view.loadListData(list, totalCount);
    }

    public void loadObject(T object, int totalCount) {
        view.loadObjectData(object, totalCount);
    }

    public void loadFailure(int type) {
        view.loadFailure(type);
    }
}
