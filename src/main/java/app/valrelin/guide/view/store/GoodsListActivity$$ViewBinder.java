/*
 * Connects a GoodsListActivity to its layout. bind finds each required view by id, casts it into
 * the matching field on the target, and sends back-button clicks to target.onClick. unbind nulls
 * those same fields so the activity stops referring to the views.
 */
package app.valrelin.guide.view.store;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button is held in a local because it both fills backIb and receives the click
        // listener.
        view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
        target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
        // The debouncing listener ignores clicks that follow each other too closely, so one quick
        // double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredView fails when the id is absent, so each of these ids must exist in the
        // activity's inflated layout.
        target.titleTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
        target.secondTitleTv = finder.castView((View) finder.findRequiredView(source, R.id.head_goods_secondary_title_tv, "field 'secondTitleTv'"), R.id.head_goods_secondary_title_tv, "field 'secondTitleTv'");
        target.goodsTab = finder.castView((View) finder.findRequiredView(source, R.id.activity_goods_list_tabs, "field 'goodsTab'"), R.id.activity_goods_list_tabs, "field 'goodsTab'");
        target.drawerLayout = finder.castView((View) finder.findRequiredView(source, R.id.activity_goods_list_right_drawer_layout, "field 'drawerLayout'"), R.id.activity_goods_list_right_drawer_layout, "field 'drawerLayout'");
        target.goodsRightRl = finder.castView((View) finder.findRequiredView(source, R.id.activity_goods_list_right_layout, "field 'goodsRightRl'"), R.id.activity_goods_list_right_layout, "field 'goodsRightRl'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, in the same order.
        target.backIb = null;
        target.titleTv = null;
        target.secondTitleTv = null;
        target.goodsTab = null;
        target.drawerLayout = null;
        target.goodsRightRl = null;
    }
}
