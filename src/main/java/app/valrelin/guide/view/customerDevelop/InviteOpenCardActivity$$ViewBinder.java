/*
 * Puts the invite record screen's views into its fields. bind looks up each required view id in
 * the source, casts it to the field's declared type and stores it on the target. unbind clears the
 * same fields, so a screen that is unbound no longer holds its views. A missing id or a wrong
 * widget type is reported through the finder, using the field description string passed with each
 * call.
 */
package app.valrelin.guide.view.customerDevelop;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteOpenCardActivity$$ViewBinder<T extends InviteOpenCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn until it is cast and stored.
        View view;
        // Each field takes two steps: findRequiredView requires the id to be present in the
        // layout, and castView turns the view into the field's type. The same field label goes to
        // both, so any failure names the field.
        view = finder.findRequiredView(source, R.id.toolbar_iv_left, "field 'mToolbarIvLeft'");
        target.mToolbarIvLeft = (ImageView) finder.castView(view, R.id.toolbar_iv_left, "field 'mToolbarIvLeft'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        target.mToolbarRightIv = (ImageView) finder.castView(view, R.id.toolbar_right_iv, "field 'mToolbarRightIv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        target.mToolbarRightTv = (TextView) finder.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTv'");
        view = finder.findRequiredView(source, R.id.toolbar_right_layout, "field 'mToolbarRightLayout'");
        target.mToolbarRightLayout = (LinearLayout) finder.castView(view, R.id.toolbar_right_layout, "field 'mToolbarRightLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'");
        target.inviteOpenCardBtn = (TextView) finder.castView(view, R.id.invite_open_card_btn, "field 'inviteOpenCardBtn'");
        view = finder.findRequiredView(source, R.id.success_invite_tv, "field 'successInviteTv'");
        target.successInviteTv = (TextView) finder.castView(view, R.id.success_invite_tv, "field 'successInviteTv'");
        // The view id and the field name differ here, and the field label string follows the field
        // name.
        view = finder.findRequiredView(source, R.id.invite_record_ry, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.invite_record_ry, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // All ten fields set in bind are nulled here in the same order, so a field added to bind
        // also needs a matching line here.
        target.mToolbarIvLeft = null;
        target.mToolbarTitle = null;
        target.mToolbarRightIv = null;
        target.mToolbarRightTv = null;
        target.mToolbarRightLayout = null;
        target.mToolbar = null;
        target.inviteOpenCardBtn = null;
        target.successInviteTv = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
