/*
 * Connects the activity's view fields to views found by id in the given source, and sends clicks
 * on six of those views to the activity's single onClick method. bind looks up every id as
 * required, casts the view where the field type is narrower than View, and attaches a debouncing
 * listener to the clickable ones. unbind sets every field that bind assigned back to null so the
 * activity stops holding views. bind must run before any of these fields is read.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;

public class GuiderTalkingActivity$$ViewBinder<T extends GuiderTalkingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view is a PullToRefreshRecyclerView; the description
        // string names the field in the error raised when the id is missing or the type does not
        // match.
        target.mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'"), R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
        target.mToolbar = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_top, "field 'mToolbar'");
        // A single lookup serves both the field and the click listener, which is why the
        // description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.iv_setting, "field 'backIv' and method 'onClick'");
        target.backIv = (ImageView) finder.castView(view, R.id.iv_setting, "field 'backIv'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'toastIv' and method 'onClick'");
        target.toastIv = (ImageView) finder.castView(view, R.id.iv_share, "field 'toastIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_dynamic_rl, "field 'sendDynamic' and method 'onClick'");
        // The field is declared as a plain View, so no cast is needed here.
        target.sendDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a field only; no listener is attached because this id is not in the activity's
        // click set.
        target.sendPhotos = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_photo_ll, "field 'sendPhotos'");
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_add_photo_rl, "field 'addPhotos' and method 'onClick'");
        target.addPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_edit_photo_rl, "field 'editPhotos' and method 'onClick'");
        target.editPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.activity_shoppers_said_photo_done_rl, "field 'doneEditPhotos' and method 'onClick'");
        target.doneEditPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    }

    /**
     * Clears the same ten fields that bind assigned, so views are not reached through the activity
     * after teardown.
     */
    @Override
    public void unbind(T target) {
        target.mPullToRefreshRecyclerView = null;
        target.mToolbar = null;
        target.backIv = null;
        target.toastIv = null;
        target.sendDynamic = null;
        target.sendPhotos = null;
        target.addPhotos = null;
        target.editPhotos = null;
        target.doneEditPhotos = null;
        target.titleTv = null;
    }
}
