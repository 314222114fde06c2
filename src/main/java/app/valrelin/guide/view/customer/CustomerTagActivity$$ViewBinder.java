/*
 * Binds CustomerTagActivity's title text, its two tag flow layouts and its add-tag text view from
 * the source by id, casting each to its declared type. unbind clears the same four fields so the
 * activity keeps no view references.
 */
package app.valrelin.guide.view.customer;

import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

import com.zhy.view.flowlayout.TagFlowLayout;

public class CustomerTagActivity$$ViewBinder<T extends CustomerTagActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mToolbarTitle'"), R.id.tv_title, "field 'mToolbarTitle'");
        target.mHasSelectTagView = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.already_select_tag_view, "field 'mHasSelectTagView'"), R.id.already_select_tag_view, "field 'mHasSelectTagView'");
        target.mNOSelectTagView = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.un_select_tag_view, "field 'mNOSelectTagView'"), R.id.un_select_tag_view, "field 'mNOSelectTagView'");
        target.mAddTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.add_tag, "field 'mAddTagTv'"), R.id.add_tag, "field 'mAddTagTv'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind in the activity's onDestroy; after this, no code may
        // touch these fields.
        target.mToolbarTitle = null;
        target.mHasSelectTagView = null;
        target.mNOSelectTagView = null;
        target.mAddTagTv = null;
    }
}
