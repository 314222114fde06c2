/*
 * Copies the activity's layout views into its fields, and later clears them, as a ButterKnife view
 * binder for CustomerInfoNewActivity. bind looks up each view by its resource id through the
 * finder, casts it, and assigns it to the matching package-visible field of the target; unbind
 * sets those same fields back to null. bind must run before any code reads these fields, so the
 * activity calls ButterKnife.bind at the start of its view setup and ButterKnife.unbind in
 * onDestroy.
 */
package app.valrelin.guide.view.customer;

import android.view.View;

import app.valrelin.guide.R;

/**
 * The bound on T lets one binder serve the activity and any subclass of it, because every field
 * written here is declared on CustomerInfoNewActivity itself.
 */
public class CustomerInfoNewActivity$$ViewBinder<T extends app.valrelin.guide.view.customer.CustomerInfoNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Binds 28 fields, each with the same two steps: findRequiredView fetches the view from source
   * by id and fails with an error quoting the given field text if the id is absent, then castView
   * converts it to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    // castView returns the type inferred from the assignment, here RelativeLayout, and reports the
    // id and field text if the view found under that id is of another type.
    target.mToolBar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tool_bar_title, "field 'mToolBarTitle'");
    target.mToolBarTitle = finder.castView(view, R.id.tool_bar_title, "field 'mToolBarTitle'");
    view = finder.findRequiredView(source, R.id.customer_info_head_ll, "field 'mHeadLl'");
    target.mHeadLl = finder.castView(view, R.id.customer_info_head_ll, "field 'mHeadLl'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.card_voucher, "field 'mCardVoucher'");
    target.mCardVoucher = finder.castView(view, R.id.card_voucher, "field 'mCardVoucher'");
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_level, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.user_level, "field 'mUserLevel'");
    // The view under customer_info_detail also gets a click handler in the activity, looked up
    // again there by the same id, so this id must stay a clickable view in the layout.
    view = finder.findRequiredView(source, R.id.customer_info_detail, "field 'mCustomerInfoDetail'");
    target.mCustomerInfoDetail = finder.castView(view, R.id.customer_info_detail, "field 'mCustomerInfoDetail'");
    view = finder.findRequiredView(source, R.id.month_consumption, "field 'mMonthConsumption'");
    target.mMonthConsumption = finder.castView(view, R.id.month_consumption, "field 'mMonthConsumption'");
    view = finder.findRequiredView(source, R.id.total_consumption, "field 'mTotalConsumption'");
    target.mTotalConsumption = finder.castView(view, R.id.total_consumption, "field 'mTotalConsumption'");
    view = finder.findRequiredView(source, R.id.total_order_num, "field 'mTotalOrderNum'");
    target.mTotalOrderNum = finder.castView(view, R.id.total_order_num, "field 'mTotalOrderNum'");
    view = finder.findRequiredView(source, R.id.voucher_num, "field 'mVoucherNum'");
    target.mVoucherNum = finder.castView(view, R.id.voucher_num, "field 'mVoucherNum'");
    view = finder.findRequiredView(source, R.id.integral_num, "field 'mIntegralNum'");
    target.mIntegralNum = finder.castView(view, R.id.integral_num, "field 'mIntegralNum'");
    view = finder.findRequiredView(source, R.id.customer_integral, "field 'mCustomerIntegral'");
    target.mCustomerIntegral = finder.castView(view, R.id.customer_integral, "field 'mCustomerIntegral'");
    view = finder.findRequiredView(source, R.id.last_login_time, "field 'mLastLoginTime'");
    target.mLastLoginTime = finder.castView(view, R.id.last_login_time, "field 'mLastLoginTime'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'");
    target.mTagFlowLayout = finder.castView(view, R.id.customer_tag_flow_layout, "field 'mTagFlowLayout'");
    view = finder.findRequiredView(source, R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'");
    target.mAddCustomerTagTips = finder.castView(view, R.id.add_customer_tag_tips, "field 'mAddCustomerTagTips'");
    view = finder.findRequiredView(source, R.id.remark_info_list_view, "field 'mRemarkListView'");
    target.mRemarkListView = finder.castView(view, R.id.remark_info_list_view, "field 'mRemarkListView'");
    view = finder.findRequiredView(source, R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'");
    target.mAddRemarkInfoTips = finder.castView(view, R.id.add_remark_info_tips, "field 'mAddRemarkInfoTips'");
    view = finder.findRequiredView(source, R.id.black_list_iv, "field 'mBlackListIv'");
    target.mBlackListIv = finder.castView(view, R.id.black_list_iv, "field 'mBlackListIv'");
    view = finder.findRequiredView(source, R.id.to_remark_message, "field 'mToRemarkMessageRl'");
    target.mToRemarkMessageRl = finder.castView(view, R.id.to_remark_message, "field 'mToRemarkMessageRl'");
    view = finder.findRequiredView(source, R.id.account_balance_ll, "field 'mAccountBalanceLl'");
    target.mAccountBalanceLl = finder.castView(view, R.id.account_balance_ll, "field 'mAccountBalanceLl'");
    view = finder.findRequiredView(source, R.id.account_balance_tv, "field 'mAccountBalanceTv'");
    target.mAccountBalanceTv = finder.castView(view, R.id.account_balance_tv, "field 'mAccountBalanceTv'");
    // These two field names lack the m prefix but are bound the same way; the quoted text must
    // match the activity's field name for the error message to point at the right field.
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'storeNameTv'");
    target.storeNameTv = finder.castView(view, R.id.tv_store_name, "field 'storeNameTv'");
    view = finder.findRequiredView(source, R.id.user_black_vip, "field 'userBlackVip'");
    target.userBlackVip = finder.castView(view, R.id.user_black_vip, "field 'userBlackVip'");
  }

  /**
   * Drops the references to all 28 views, so the target no longer holds the old layout; any code
   * that reads one of these fields after this call gets null, so nothing may touch them once
   * onDestroy has run.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mToolBarTitle = null;
    target.mHeadLl = null;
    target.mScrollView = null;
    target.mCardVoucher = null;
    target.mUserAvatar = null;
    target.mGender = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mCustomerInfoDetail = null;
    target.mMonthConsumption = null;
    target.mTotalConsumption = null;
    target.mTotalOrderNum = null;
    target.mVoucherNum = null;
    target.mIntegralNum = null;
    target.mCustomerIntegral = null;
    target.mLastLoginTime = null;
    target.mMore = null;
    target.mTagFlowLayout = null;
    target.mAddCustomerTagTips = null;
    target.mRemarkListView = null;
    target.mAddRemarkInfoTips = null;
    target.mBlackListIv = null;
    target.mToRemarkMessageRl = null;
    target.mAccountBalanceLl = null;
    target.mAccountBalanceTv = null;
    target.storeNameTv = null;
    target.userBlackVip = null;
  }
}
