/*
 * Connects a MainFragment's inflated layout to its view fields and its single click handler. bind
 * looks up each view in source by resource id, casts it into the matching target field, and gives
 * clickable views a listener that forwards to target.onClick. Every listener calls the same
 * onClick, so that method must tell views apart by id. unbind clears the fields that bind filled
 * but leaves the listeners on the views. bind needs the fragment's layout to be already inflated.
 */
package app.valrelin.a15852.view.homepage;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets one binder serve MainFragment or any subclass. It writes straight into
 * the target's fields, so those fields must be visible from this package and cannot be private.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup in turn; only the fields on target keep the views.
    View view;
    view = finder.findRequiredView(source, R.id.rivUserLogo, "field 'rivUserLogo' and method 'onClick'");
    target.rivUserLogo = finder.castView(view, R.id.rivUserLogo, "field 'rivUserLogo'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onClick switches on its id to pick the
        // action.
        target.onClick(p0);
      }
    });
    // The scan icon is both stored and clickable; the fragment changes its image in initView.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle' and method 'onClick'");
    target.tvThisMonthTotalFeeTitle = finder.castView(view, R.id.tv_thisMonthTotalFee_title, "field 'tvThisMonthTotalFeeTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee' and method 'onClick'");
    target.tvThisMonthTotalFee = finder.castView(view, R.id.tv_thisMonthTotalFee, "field 'tvThisMonthTotalFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are display-only, so tapping them does nothing through this
    // binder.
    view = finder.findRequiredView(source, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    target.tvThisMonthCommission = finder.castView(view, R.id.tv_thisMonthCommission, "field 'tvThisMonthCommission'");
    view = finder.findRequiredView(source, R.id.textView8, "field 'textView8'");
    target.textView8 = finder.castView(view, R.id.textView8, "field 'textView8'");
    view = finder.findRequiredView(source, R.id.tv_rangking, "field 'tvRangking'");
    target.tvRangking = finder.castView(view, R.id.tv_rangking, "field 'tvRangking'");
    view = finder.findRequiredView(source, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    target.tvCustomerCountToday = finder.castView(view, R.id.tv_customer_count_today, "field 'tvCustomerCountToday'");
    // The three workspace entries (decorate, store, vip) are stored because the fragment changes
    // their padding as well as handling their taps.
    view = finder.findRequiredView(source, R.id.menu_decorate, "field 'menuDecorate' and method 'onClick'");
    target.menuDecorate = finder.castView(view, R.id.menu_decorate, "field 'menuDecorate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    target.ivDecorateLabel = finder.castView(view, R.id.iv_decorate_label, "field 'ivDecorateLabel'");
    view = finder.findRequiredView(source, R.id.menu_store, "field 'menuStore' and method 'onClick'");
    target.menuStore = finder.castView(view, R.id.menu_store, "field 'menuStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_vip, "field 'menuVip' and method 'onClick'");
    target.menuVip = finder.castView(view, R.id.menu_vip, "field 'menuVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'");
    target.llMenu = finder.castView(view, R.id.ll_menu, "field 'llMenu'");
    view = finder.findRequiredView(source, R.id.rivMeUserLogo, "field 'rivMeUserLogo' and method 'onClick'");
    target.rivMeUserLogo = finder.castView(view, R.id.rivMeUserLogo, "field 'rivMeUserLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMeEditInfo, "field 'ivMeEditInfo' and method 'onClick'");
    target.ivMeEditInfo = finder.castView(view, R.id.ivMeEditInfo, "field 'ivMeEditInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMeUserName, "field 'tvMeUserName'");
    target.tvMeUserName = finder.castView(view, R.id.tvMeUserName, "field 'tvMeUserName'");
    view = finder.findRequiredView(source, R.id.tvMeShopName, "field 'tvMeShopName'");
    target.tvMeShopName = finder.castView(view, R.id.tvMeShopName, "field 'tvMeShopName'");
    view = finder.findRequiredView(source, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList' and method 'onClick'");
    target.rlytCustomersOderList = finder.castView(view, R.id.rlytCustomersOderList, "field 'rlytCustomersOderList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeMsg, "field 'rlytMeMsg' and method 'onClick'");
    target.rlytMeMsg = finder.castView(view, R.id.rlytMeMsg, "field 'rlytMeMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeQuestions, "field 'rlytMeQuestions' and method 'onClick'");
    target.rlytMeQuestions = finder.castView(view, R.id.rlytMeQuestions, "field 'rlytMeQuestions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeFeedback, "field 'rlytMeFeedback' and method 'onClick'");
    target.rlytMeFeedback = finder.castView(view, R.id.rlytMeFeedback, "field 'rlytMeFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytMeSettings, "field 'rlytMeSettings' and method 'onClick'");
    target.rlytMeSettings = finder.castView(view, R.id.rlytMeSettings, "field 'rlytMeSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drawer container and the DrawerLayout are kept so the fragment can open and close the
    // side drawer.
    view = finder.findRequiredView(source, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    target.llytMeDrawer = finder.castView(view, R.id.llytMeDrawer, "field 'llytMeDrawer'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rcv_menu, "field 'rcvMenu'");
    target.rcvMenu = finder.castView(view, R.id.rcv_menu, "field 'rcvMenu'");
    // This view and the three after it only take clicks and are never stored in a field. That is
    // why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llyt_thisMonthCommission, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rangking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bank-list row is clickable only; onClick chooses the bind-card or card-list screen from
    // the last parsed bank flag.
    view = finder.findRequiredView(source, R.id.rlytCustomersBankList, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_customer_count_today, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null the 25 fields that bind assigned, so the fragment stops holding views once its
   * hierarchy is gone. The click listeners stay on the views and keep referencing target until
   * those views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.rivUserLogo = null;
    target.ivSearch = null;
    target.tvThisMonthTotalFeeTitle = null;
    target.tvThisMonthTotalFee = null;
    target.tvThisMonthCommission = null;
    target.textView8 = null;
    target.tvRangking = null;
    target.tvCustomerCountToday = null;
    target.menuDecorate = null;
    target.ivDecorateLabel = null;
    target.menuStore = null;
    target.menuVip = null;
    target.llMenu = null;
    target.rivMeUserLogo = null;
    target.ivMeEditInfo = null;
    target.tvMeUserName = null;
    target.tvMeShopName = null;
    target.rlytCustomersOderList = null;
    target.rlytMeMsg = null;
    target.rlytMeQuestions = null;
    target.rlytMeFeedback = null;
    target.rlytMeSettings = null;
    target.llytMeDrawer = null;
    target.drawerLayout = null;
    target.rcvMenu = null;
  }
}
