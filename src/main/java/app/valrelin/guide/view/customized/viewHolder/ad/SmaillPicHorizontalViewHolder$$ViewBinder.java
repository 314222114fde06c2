/*
 * Connects the holder's container layout and five image fields to views found by id in a source
 * view. It attaches a debouncing click listener to each image that forwards to the holder's
 * onViewClicked, and unbind clears every reference again. The fields must be package-visible to
 * the holder for these direct assignments to work.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.guide.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SmaillPicHorizontalViewHolder$$ViewBinder<T extends SmaillPicHorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id, and the description string names the field for
        // that error; castView then checks the type before the assignment.
        view = (View) finder.findRequiredView(source, R.id.pic_main, "field 'mMainLayout'");
        target.mMainLayout = (LinearLayout) finder.castView(view, R.id.pic_main, "field 'mMainLayout'");
        view = (View) finder.findRequiredView(source, R.id.img1, "field 'img1' and method 'onViewClicked'");
        target.img1 = (ImageView) finder.castView(view, R.id.img1, "field 'img1'");
        // The same debounced listener shape is attached to all five images, so each image reports
        // itself as the clicked view and the holder tells them apart by the index tag set in
        // setData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onViewClicked(view5);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img2, "field 'img2' and method 'onViewClicked'");
        target.img2 = (ImageView) finder.castView(view, R.id.img2, "field 'img2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onViewClicked(view5);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img3, "field 'img3' and method 'onViewClicked'");
        target.img3 = (ImageView) finder.castView(view, R.id.img3, "field 'img3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onViewClicked(view5);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img4, "field 'img4' and method 'onViewClicked'");
        target.img4 = (ImageView) finder.castView(view, R.id.img4, "field 'img4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onViewClicked(view5);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img5, "field 'img5' and method 'onViewClicked'");
        target.img5 = (ImageView) finder.castView(view, R.id.img5, "field 'img5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view5) {
                target.onViewClicked(view5);
            }
        });
    }

    /**
     * Nulls the six bound fields so the holder stops pointing at views from a layout it no longer
     * shows; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mMainLayout = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.img5 = null;
    }
}
