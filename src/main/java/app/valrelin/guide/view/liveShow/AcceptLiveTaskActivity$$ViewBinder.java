/*
 * Connects the live-task screen's layout to its activity. bind finds each required view by id in
 * source and casts it into the matching field of target. It also hooks debounced click listeners
 * that forward to onTitleViewClick or onContextViewClick. The fields must be assigned before the
 * activity touches them, so bind has to run before initTitle or refreshView. unbind nulls the same
 * eleven fields that bind assigned, so the activity drops its view references on destroy.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AcceptLiveTaskActivity$$ViewBinder<T extends app.valrelin.guide.view.liveShow.AcceptLiveTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is
    // missing, so every id here has to exist in the layout passed as source. The same view object
    // is used both for the field and for its listener.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'back' and method 'onTitleViewClick'");
    target.back = finder.castView(view, R.id.ibt_back, "field 'back'");
    // A debounced listener drops extra clicks that land before it re-enables, so a quick double
    // tap on back triggers onTitleViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleViewClick(v);
      }
    });
    target.actionBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'"), R.id.tv_title, "field 'actionBarTitle'");
    target.textInfo = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_info, "field 'textInfo'"), R.id.tv_accept_task_info, "field 'textInfo'");
    target.taskTitle = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_title, "field 'taskTitle'"), R.id.tv_accept_task_title, "field 'taskTitle'");
    target.starTime = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_start_time, "field 'starTime'"), R.id.tv_accept_task_start_time, "field 'starTime'");
    target.longTime = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_long_time, "field 'longTime'"), R.id.tv_accept_task_long_time, "field 'longTime'");
    view = finder.findRequiredView(source, R.id.iv_accept_task_pic, "field 'pic' and method 'onContextViewClick'");
    target.pic = finder.castView(view, R.id.iv_accept_task_pic, "field 'pic'");
    // pic, submit, setPic and live_display_rl all go to onContextViewClick, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onContextViewClick'");
    target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    target.selectProduct = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_has_select, "field 'selectProduct'"), R.id.tv_accept_task_has_select, "field 'selectProduct'");
    target.modify = finder.castView(finder.findRequiredView(source, R.id.llyt_accept_task_modify, "field 'modify'"), R.id.llyt_accept_task_modify, "field 'modify'");
    view = finder.findRequiredView(source, R.id.setting_cover_fl, "field 'setPic' and method 'onContextViewClick'");
    target.setPic = finder.castView(view, R.id.setting_cover_fl, "field 'setPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    // refuse_task_tv and live_display_rl are looked up only to attach listeners. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.refuse_task_tv, "method 'onTitleViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_display_rl, "method 'onContextViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the listeners attached in bind stay on the views.
    target.back = null;
    target.actionBarTitle = null;
    target.textInfo = null;
    target.taskTitle = null;
    target.starTime = null;
    target.longTime = null;
    target.pic = null;
    target.submit = null;
    target.selectProduct = null;
    target.modify = null;
    target.setPic = null;
  }
}
