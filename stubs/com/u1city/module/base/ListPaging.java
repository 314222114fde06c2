// Part of the stand-in for the maker's framework (com.u1city.module.base): the paging and footer of the one
// pull-to-refresh list of a BaseAbsActivity or BaseAbsFragment.
package com.u1city.module.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.u1city.module.pulltorefresh.PullToRefreshAdapterViewBase;
import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

final class ListPaging {
    /** What the paging asks of its screen. */
    interface Screen extends PullToRefreshBase.OnRefreshListener2 {
        void getData(boolean refresh);

        int getIndexPage();

        U1CityAdapter getAdapter();
    }

    private final Screen screen;
    final LinearLayout footerLl;
    int pageSize = 10;
    boolean drawDown = true;
    private int loadedPage;
    private int total;

    /** Listens to the list's pulls and its end, and puts an empty footer below its rows. */
    ListPaging(PullToRefreshAdapterViewBase<?> list, Screen screen) {
        this.screen = screen;
        list.setOnRefreshListener(screen);
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (hasMore() && loadedPage == ListPaging.this.screen.getIndexPage()) {
                    ListPaging.this.screen.getData(false);
                }
            }
        });
        footerLl = new LinearLayout(list.getContext());
        footerLl.setOrientation(LinearLayout.VERTICAL);
        if (list.getRefreshableView() instanceof ListView) {
            ((ListView) list.getRefreshableView()).addFooterView(footerLl, null, false);
        }
    }

    /** The page a load asks for: 1 on refresh, else the one after the last loaded. */
    int pageToLoad(boolean refresh) {
        drawDown = refresh;
        return refresh ? 1 : loadedPage + 1;
    }

    /** A loaded page: replaces the models (refresh) or adds to them; total is the size of the whole list. */
    @SuppressWarnings("unchecked")
    void loaded(List data, int total, boolean refresh) {
        this.total = total;
        loadedPage = screen.getIndexPage();
        U1CityAdapter adapter = screen.getAdapter();
        if (adapter != null) {
            List page = data == null ? new ArrayList() : new ArrayList(data);
            if (refresh) {
                adapter.getModels().clear();
            }
            adapter.getModels().addAll(page);
            adapter.notifyDataSetChanged();
        }
    }

    /** A pull up loads the next page, if there is one. */
    void pulledUp(PullToRefreshBase refreshView) {
        if (hasMore()) {
            screen.getData(false);
        } else {
            refreshView.onRefreshComplete();
        }
    }

    void setFooter(View view) {
        footerLl.removeAllViews();
        if (view != null) {
            footerLl.addView(view);
        }
    }

    private boolean hasMore() {
        U1CityAdapter adapter = screen.getAdapter();
        return adapter != null && adapter.getModels().size() < total;
    }
}
