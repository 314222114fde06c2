/*
 * Connects LoginActivity's annotated fields to views in its layout and wires the three click
 * targets to onViewClicked. bind looks up each id with findRequiredView, which fails with the
 * given description if the view is absent, then casts it to the field's type through castView.
 * Each click target gets a DebouncingOnClickListener, which ignores clicks that come too soon
 * after the previous one before calling onViewClicked. unbind clears every field that bind set.
 */
package app.valrelin.a15852.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in any error raised when the id is missing or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = (ImageView) finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.activity_taobaologin_phone_et, "field 'phoneEt'");
    target.phoneEt = (EditText) finder.castView(view, R.id.activity_taobaologin_phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.activity_taobaologin_password_et, "field 'passwordEt'");
    target.passwordEt = (EditText) finder.castView(view, R.id.activity_taobaologin_password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = (ImageView) finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = (RelativeLayout) finder.castView(view, R.id.layout2, "field 'layout2'");
    // This view fills a field and also takes a click listener, so its lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.activity_taobaologin_login_tv, "field 'activityTaobaologinLoginTv' and method 'onViewClicked'");
    target.activityTaobaologinLoginTv = (TextView) finder.castView(view, R.id.activity_taobaologin_login_tv, "field 'activityTaobaologinLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_taobaologin_forget_tv, "field 'activityTaobaologinForgetTv' and method 'onViewClicked'");
    target.activityTaobaologinForgetTv = (TextView) finder.castView(view, R.id.activity_taobaologin_forget_tv, "field 'activityTaobaologinForgetTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview3, "field 'textview3'");
    target.textview3 = (TextView) finder.castView(view, R.id.textview3, "field 'textview3'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is declared as a plain View, so no cast is needed.
    target.view = view;
    view = finder.findRequiredView(source, R.id.activity_taobaologin_taobao_login_tv, "field 'activityTaobaologinTaobaoLoginTv' and method 'onViewClicked'");
    target.activityTaobaologinTaobaoLoginTv = (TextView) finder.castView(view, R.id.activity_taobaologin_taobao_login_tv, "field 'activityTaobaologinTaobaoLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the target from holding on to views it no longer shows.
    target.imageView1 = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.imageView3 = null;
    target.layout2 = null;
    target.activityTaobaologinLoginTv = null;
    target.activityTaobaologinForgetTv = null;
    target.textview3 = null;
    target.view = null;
    target.activityTaobaologinTaobaoLoginTv = null;
  }
}
