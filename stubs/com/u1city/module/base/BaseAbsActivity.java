// Stand-in for the maker's framework class com.u1city.module.base.BaseAbsActivity: written from its callers in this
// app.
//
// A BaseActivity showing one paged pull-to-refresh list (T: the list's type). initView() finds the list in the
// layout (or, if it has none, adds one of type T); initAdapter() gives it an adapter whose rows come from
// onGetView(). initData() and a pull down load page 1 (getData(true)), a pull up or reaching the end loads the next
// page (getData(false)); both ask onDataPrepare(refresh) to send the request for getIndexPage()/getPageSize(), and
// the reply is handed back with executeOnLoadDataSuccess(page, total, refresh). While the list is empty the
// layout's empty-state views show (ids named custom_empty_view, data_none_layout, image_nogoods, textNoneData,
// empty_view_iv, empty_view_tv). Below the rows sits a footer whose content the screen sets.
package com.u1city.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class BaseAbsActivity<T extends PullToRefreshAdapterViewBase<?>> extends BaseActivity
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
        U1CityAdapter.OnGetViewListener, ListPaging.Screen {

    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    protected int indexPage = 1;
    private ListPaging paging;

    public void showToast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        View layout = getLayoutView();
        ViewGroup container = layout instanceof ViewGroup ? (ViewGroup) layout
                : (ViewGroup) findViewById(android.R.id.content);
        pullToRefreshAdapterViewBase = (T) ListScreens.findOrCreate(findViewById(android.R.id.content), container,
                getClass(), BaseAbsActivity.class, this);
        paging = new ListPaging(pullToRefreshAdapterViewBase, this);
    }

    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    /** Gives the list a plain adapter whose rows come from onGetView(). */
    public void initAdapter() {
        U1CityAdapter plain = new U1CityAdapter(this);
        plain.setOnGetViewListener(this);
        initAdapter(plain);
    }

    public void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
        pullToRefreshAdapterViewBase.setAdapter(adapter);
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    /** The loaded models. */
    public List getModels() {
        return adapter == null ? new ArrayList() : adapter.getModels();
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Builds the row at a position for the plain adapter of initAdapter(). */
    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }

    /** Loads page 1 (refresh) or the page after the last one loaded. */
    public void getData(boolean refresh) {
        indexPage = paging.pageToLoad(refresh);
        if (isFirstLoading()) {
            startLoading();
        }
        onDataPrepare(refresh);
    }

    /** Sends the request for page getIndexPage(); refresh is true for page 1. */
    protected void onDataPrepare(boolean refresh) {
    }

    /** True while the load under way (or last made) is a refresh of page 1. */
    public boolean isDrawDown() {
        return paging.drawDown;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return paging.pageSize;
    }

    public void setPageSize(int pageSize) {
        paging.pageSize = pageSize;
    }

    /** A loaded page: replaces the models (refresh) or adds to them; total is the size of the whole list. */
    public void executeOnLoadDataSuccess(List data, int total, boolean refresh) {
        paging.loaded(data, total, refresh);
        executeOnLoadFinish();
    }

    /** Ends a load without data: stops the refresh and the first loading, updates the empty state. */
    public void executeOnLoadFinish() {
        pullToRefreshAdapterViewBase.onRefreshComplete();
        if (isFirstLoading()) {
            stopLoading();
            setFirstLoading(false);
        }
        viewHandler();
    }

    /** Shows or hides the empty-state views after a load. */
    protected void viewHandler() {
        ListScreens.showEmptyViews(findViewById(android.R.id.content), getCount() == 0);
    }

    public LinearLayout getFooterLl() {
        return paging.footerLl;
    }

    public void setFooter(View view) {
        paging.setFooter(view);
    }

    public void setFooter(int layoutId) {
        setFooter(getLayoutInflater().inflate(layoutId, paging.footerLl, false));
    }

    public void setFooterVisible(int visibility) {
        paging.footerLl.setVisibility(visibility);
    }

    /** Colours the footer with a colour resource. */
    public void setFooterViewBgColor(int colorId) {
        paging.footerLl.setBackgroundColor(getResources().getColor(colorId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        paging.pulledUp(refreshView);
    }
}
