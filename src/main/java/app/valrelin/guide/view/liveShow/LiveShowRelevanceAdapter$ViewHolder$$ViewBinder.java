/*
 * Fills the five views of a product-statistics row holder from the row's view by id, and nulls
 * them in unbind so the holder no longer refers to that view tree.
 */
package app.valrelin.guide.view.liveShow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;

import butterknife.ButterKnife;

public class LiveShowRelevanceAdapter$ViewHolder$$ViewBinder<T extends LiveShowRelevanceAdapter.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field goes through findRequiredView and then castView. A missing id, or a view of
        // the wrong type, fails at this point with the quoted field name instead of surfacing
        // later when the row is filled.
        target.itemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id
                .item_img, "field 'itemImg'");
        target.itemTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_name, "field " +
                "'itemTvName'"), R.id.item_tv_name, "field 'itemTvName'");
        target.itemTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_price, "field " +
                "'itemTvPrice'"), R.id.item_tv_price, "field 'itemTvPrice'");
        target.itemTvTurnover = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_turnover,
                "field " +
                        "'itemTvTurnover'"), R.id.item_tv_turnover, "field 'itemTvTurnover'");
        target.itemTvVolume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_tv_volume, "field " +
                "'itemTvVolume'"), R.id.item_tv_volume, "field 'itemTvVolume'");
    }

    @Override
    public void unbind(T target) {
        // unbind resets exactly the five fields that bind set.
        target.itemImg = null;
        target.itemTvName = null;
        target.itemTvPrice = null;
        target.itemTvTurnover = null;
        target.itemTvVolume = null;
    }
}
