// Stand-in for the maker's framework class com.u1city.androidframe.framework.BasePresenter: written from its callers in this app.
package com.u1city.androidframe.framework;

/**
 * Presenter base that keeps the paging state: the page being requested (from 1) and the page size.
 */
public class BasePresenter {
    private int pageIndex = 1;
    private int pageSize = 10;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Number of pages asked for so far, counting the current one.
     */
    public int getPageCount() {
        return pageIndex;
    }

    public void nextPage() {
        pageIndex++;
    }
}
