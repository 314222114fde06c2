/*
 * Wires the customer fragment's layout views into its fields and routes clicks on four of them to
 * a single handler, then clears those fields again. bind looks up each view by resource id, casts
 * it to the field's type and stores it on the target. For left_tv, iv_share, et_search and
 * customer_type_tv it also attaches a listener that forwards to target.onViewClicked, which
 * switches on the view id. unbind is the counterpart that the fragment calls from onDestroyView,
 * so the fields are only valid between the two calls.
 */
package app.valrelin.guide.view.customer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.u1city.androidframe.customView.ClearEditText;

public class MyCustomerNewFragment$$ViewBinder<T extends MyCustomerNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: if the id is missing from the layout the lookup fails, and this
    // description, naming the field and the method, goes into the error message. Every field is
    // therefore non-null after bind.
    view = finder.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = finder.castView(view, R.id.left_tv, "field 'leftTv'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // dispatched, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack'");
    target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_type_tv, "field 'customerTypeTv' and method 'onViewClicked'");
    target.customerTypeTv = finder.castView(view, R.id.customer_type_tv, "field 'customerTypeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // titleLayout is declared as a plain View, so no cast is needed.
    target.titleLayout = view;
  }

  /**
   * Nulls all nine fields set in bind so the fragment keeps no references to the destroyed views;
   * the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.leftTv = null;
    target.ibtBack = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.etSearch = null;
    target.customerTypeTv = null;
    target.tabs = null;
    target.viewPager = null;
    target.titleLayout = null;
  }
}
