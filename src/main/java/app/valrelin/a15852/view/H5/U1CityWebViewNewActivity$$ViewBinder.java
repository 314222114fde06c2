/*
 * Connects the web page activity's header views to its handlers. Three views get click listeners
 * that call the activity's share, back and close methods; DebouncingOnClickListener suppresses
 * rapid repeated taps. Four views are also collected into the activity's titleViews list in a
 * fixed order. unbind clears only that list.
 */
package app.valrelin.a15852.view.H5;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class U1CityWebViewNewActivity$$ViewBinder<T extends U1CityWebViewNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id. The description string
    // names the member in that failure message.
    view = finder.findRequiredView(source, R.id.iv_head_share, "method 'shareData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.shareData(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onBackClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onCloseClick(clicked);
        }
      });
    // The order here (title, close, share, layout) is the index order WebTitleBar reads, so
    // reordering these ids changes which view it treats as the title, back or share control.
    target.titleViews = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleViews'"), 
        (View) finder.findRequiredView(source, R.id.tv_close, "field 'titleViews'"), 
        (View) finder.findRequiredView(source, R.id.iv_head_share, "field 'titleViews'"), 
        (View) finder.findRequiredView(source, R.id.activity_webview_title_layout, "field 'titleViews'"));
  }

  @Override
  public void unbind(T target) {
    // Only the list is released; the click listeners set above stay attached to their views.
    target.titleViews = null;
  }
}
