/*
 * Connects MessageAddActivity to its layout. bind looks up each view by id in the source and casts
 * it into the matching field of the target. For five of the seven views it also installs a click
 * listener that passes the clicked view to the target's single onViewClicked handler. unbind
 * clears the same seven fields, so bind must run before those fields are used.
 */
package app.valrelin.guide.view.customerDevelop;

import android.view.View;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageAddActivity$$ViewBinder<T extends MessageAddActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the id is missing from the layout,
		// so every id bound here must exist. The description names both the field and the method
		// when the view also gets a click handler.
		view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
		target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
		view = finder.findRequiredView(source, R.id.img_clear_phone, "field 'imgClearPhone' and method 'onViewClicked'");
		target.imgClearPhone = finder.castView(view, R.id.img_clear_phone, "field 'imgClearPhone'");
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
		// onViewClicked once. The same pattern repeats for each clickable view below.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_toContact, "field 'layoutToContact' and method 'onViewClicked'");
		target.layoutToContact = finder.castView(view, R.id.layout_toContact, "field 'layoutToContact'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMsg' and method 'onViewClicked'");
		target.btnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'btnSendMsg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
		target.ibtBack = finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
		target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	/**
	 * Only the field references are cleared; the click listeners installed in bind are not
	 * detached.
	 */
	@Override public void unbind(T target) {
		target.editPhone = null;
		target.imgClearPhone = null;
		target.layoutToContact = null;
		target.btnSendMsg = null;
		target.ibtBack = null;
		target.tvTitle = null;
		target.tvAdd = null;
	}
}
