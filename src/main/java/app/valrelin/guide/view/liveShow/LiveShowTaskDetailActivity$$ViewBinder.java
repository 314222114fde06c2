/*
 * Connects a LiveShowTaskDetailActivity to its inflated layout. bind looks up each required view
 * by id through the ButterKnife Finder, casts it into the matching field on the target, and
 * attaches debounced click listeners that forward taps to the activity's handler methods. unbind
 * clears the same fourteen fields so the activity no longer holds its views. bind has to run
 * before any of these fields are read, and the activity calls unbind when it is destroyed.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowTaskDetailActivity$$ViewBinder<T extends LiveShowTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses finder on source. The quoted description names the field and method, and it
   * appears in the error raised when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view both fills a field and gets a listener, so it is kept in the reusable local view
    // instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'back' and method 'onTitleViewClick'");
    target.back = finder.castView(view, R.id.ibt_back, "field 'back'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a rapid double tap reaches onTitleViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTitleViewClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression. castView fails with the
    // description if the view is not of the field's type.
    target.actionBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'actionBarTitle'"), R.id.tv_title, "field 'actionBarTitle'");
    target.textInfo = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_info, "field 'textInfo'"), R.id.tv_accept_task_info, "field 'textInfo'");
    target.taskTitle = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_title, "field 'taskTitle'"), R.id.tv_accept_task_title, "field 'taskTitle'");
    target.starTime = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_start_time, "field 'starTime'"), R.id.tv_accept_task_start_time, "field 'starTime'");
    target.longTime = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_long_time, "field 'longTime'"), R.id.tv_accept_task_long_time, "field 'longTime'");
    view = finder.findRequiredView(source, R.id.iv_accept_task_pic, "field 'pic' and method 'onContextViewClick'");
    target.pic = finder.castView(view, R.id.iv_accept_task_pic, "field 'pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    // pic, submit, setPic and liveDisplayRl all route to onContextViewClick, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'submit' and method 'onContextViewClick'");
    target.submit = finder.castView(view, R.id.tv_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    target.selectProduct = finder.castView(finder.findRequiredView(source, R.id.tv_accept_task_has_select, "field 'selectProduct'"), R.id.tv_accept_task_has_select, "field 'selectProduct'");
    target.modify = finder.castView(finder.findRequiredView(source, R.id.llyt_accept_task_modify, "field 'modify'"), R.id.llyt_accept_task_modify, "field 'modify'");
    view = finder.findRequiredView(source, R.id.setting_cover_fl, "field 'setPic' and method 'onContextViewClick'");
    target.setPic = finder.castView(view, R.id.setting_cover_fl, "field 'setPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    target.refuseTaskTv = finder.castView(finder.findRequiredView(source, R.id.refuse_task_tv, "field 'refuseTaskTv'"), R.id.refuse_task_tv, "field 'refuseTaskTv'");
    view = finder.findRequiredView(source, R.id.live_display_rl, "field 'liveDisplayRl' and method 'onContextViewClick'");
    target.liveDisplayRl = finder.castView(view, R.id.live_display_rl, "field 'liveDisplayRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onContextViewClick(v);
      }
    });
    // onViewClicked takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every field that bind set. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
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
    target.refuseTaskTv = null;
    target.liveDisplayRl = null;
    target.ivShare = null;
  }
}
