/*
 * Wraps an item view, binds its un_know_type_iv image through ButterKnife and hands the root back
 * from getView.
 */
package app.valrelin.a15852.view.customized.viewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.guide.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.click.ClickAvoider;

public class UnknowTypeHolder {

    private Activity activity;

    protected View itemView;

    @Bind(R.id.un_know_type_iv)
    ImageView unKnowView;

    public UnknowTypeHolder(final View itemView, Activity activity) {
        this.activity = activity;
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
        unKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fastClickAvoider.isFastClick()){

                }
            }
        });
    }
    /**
     * Initialised before the constructor body runs, even though it is declared after it, so the
     * click listener set there sees a non-null avoider.
     */
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    public View getView() {
        return itemView;
    }
}
