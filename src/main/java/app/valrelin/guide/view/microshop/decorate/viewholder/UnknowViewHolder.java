/*
 * Minimal holder that keeps the item view it was built with and returns it from getItemView; it
 * binds no child views and sets no data.
 */
package app.valrelin.guide.view.microshop.decorate.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.click.ClickAvoider;

public class UnknowViewHolder extends BaseViewHolder {

    /**
     * Shadows the inherited itemView; after the constructor both refer to the same view.
     */
    protected View itemView;
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    public UnknowViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

}
