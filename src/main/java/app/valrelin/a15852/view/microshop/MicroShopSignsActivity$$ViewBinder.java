/*
 * Binds MicroShopSignsActivity's views to its fields through ButterKnife. bind looks up each
 * required view by resource id in the source, casts it to the field's type and stores it on the
 * target. It also hooks the two show/hide tabs to onViewClicked. unbind clears the same thirteen
 * fields.
 */
package app.valrelin.a15852.view.microshop;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MicroShopSignsActivity$$ViewBinder<T extends MicroShopSignsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the views that need both a field and a click listener, so one lookup serves both uses.
    View view;
    target.mToolbarRightTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'"), R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mMsgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.msg_iv, "field 'mMsgIv'"), R.id.msg_iv, "field 'mMsgIv'");
    target.mHeadShopNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_name_tv, "field 'mHeadShopNameTv'"), R.id.head_shop_name_tv, "field 'mHeadShopNameTv'");
    target.mHeadShopNoticeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_notice_tv, "field 'mHeadShopNoticeTv'"), R.id.head_shop_notice_tv, "field 'mHeadShopNoticeTv'");
    view = (View) finder.findRequiredView(source, R.id.shop_msg_show_tv, "field 'mShopMsgShowTv' and method 'onViewClicked'");
    target.mShopMsgShowTv = (TextView) finder.castView(view, R.id.shop_msg_show_tv, "field 'mShopMsgShowTv'");
    // DebouncingOnClickListener suppresses rapid repeat clicks. Both tabs call the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the show tab: one lookup, then the field, then the click listener.
    view = (View) finder.findRequiredView(source, R.id.shop_msg_unshow_tv, "field 'mShopMsgUnshowTv' and method 'onViewClicked'");
    target.mShopMsgUnshowTv = (TextView) finder.castView(view, R.id.shop_msg_unshow_tv, "field 'mShopMsgUnshowTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShopNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_name_tv, "field 'mShopNameTv'"), R.id.shop_name_tv, "field 'mShopNameTv'");
    target.mShopNameLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.shop_name_layout, "field 'mShopNameLayout'"), R.id.shop_name_layout, "field 'mShopNameLayout'");
    target.mShopNoticeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shop_notice_tv, "field 'mShopNoticeTv'"), R.id.shop_notice_tv, "field 'mShopNoticeTv'");
    target.mShopNoticeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.shop_notice_layout, "field 'mShopNoticeLayout'"), R.id.shop_notice_layout, "field 'mShopNoticeLayout'");
    target.mShopBgLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.shop_bg_layout, "field 'mShopBgLayout'"), R.id.shop_bg_layout, "field 'mShopBgLayout'");
    target.mShopBgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shop_bg_iv, "field 'mShopBgIv'"), R.id.shop_bg_iv, "field 'mShopBgIv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity keeps no references to views after unbinding.
    // The click listeners stay attached to the views themselves.
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mMsgIv = null;
    target.mHeadShopNameTv = null;
    target.mHeadShopNoticeTv = null;
    target.mShopMsgShowTv = null;
    target.mShopMsgUnshowTv = null;
    target.mShopNameTv = null;
    target.mShopNameLayout = null;
    target.mShopNoticeTv = null;
    target.mShopNoticeLayout = null;
    target.mShopBgLayout = null;
    target.mShopBgIv = null;
  }
}
