// Stand-in for the maker's framework class com.u1city.androidframe.framework.PagingPresenter: written from its callers in this app.
package com.u1city.androidframe.framework;

/**
 * Paging presenter; loadNextPage is the name some views call for nextPage.
 */
public class PagingPresenter extends BasePresenter {

    public void loadNextPage() {
        nextPage();
    }
}
