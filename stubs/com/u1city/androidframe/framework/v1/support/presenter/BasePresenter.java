// Stand-in for the maker's framework class com.u1city.androidframe.framework.v1.support.presenter.BasePresenter
// (callers of the same class under v1.support.mvp point here): written from its callers in this app.
package com.u1city.androidframe.framework.v1.support.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.v1.support.MvpPresenter;
import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * Presenter base: holds the context and the attached view, shows the view's loading indicator,
 * and keeps the paging state (the page to request, from 1, and the page size). Several names are
 * called for the same step; each delegates to one.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected Context mContext;
    protected Context context;
    private V view;
    private int pageIndex = 1;
    private int pageSize = 10;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The attached view, or null once detached.
     */
    public V getView() {
        return view;
    }

    public void showLoading() {
        if (view != null) {
            view.showRequestLoading();
        }
    }

    public void dismissLoading() {
        if (view != null) {
            view.dismissRequestLoading();
        }
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        dismissLoading();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getIndexPage() {
        return getPageIndex();
    }

    public int getPages() {
        return getPageIndex();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void resetPageIndex() {
        pageIndex = 1;
    }

    public void resetPaging() {
        resetPageIndex();
    }

    public void increasePageIndex() {
        pageIndex++;
    }

    /**
     * Called after a page has been handed to the view: the next request asks for the next page.
     */
    public void onDataLoaded() {
        increasePageIndex();
    }
}
