/*
 * Lists payment methods; each row shows the method's image, its title and a check box tied to the
 * model's check flag. setCheck keeps at most one item checked and redraws the whole list.
 */
package app.valrelin.a15852.view.pay;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.pay.PayModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayModel,BaseViewHolder>{



    public PayTypeAdapter(@LayoutRes int layoutResId, @Nullable List<PayModel> data) {
        super(layoutResId, data);

    }


    /**
     * 设置当前项选中
     * @param position
     */
    public void setCheck(int position) {

        // Every other item is cleared, so exactly one is checked when position is in range; an
        // out-of-range position leaves none checked.
        for(int i=0; i < getData().size(); i++) {
            if (i == position) {
                getData().get(i).setCheck(true);
            }else {
                getData().get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayModel item) {

        ImageLoader.getInstance().display(item.getPicUrl(),(ImageView)helper.getView(R.id.img_pay));
        helper.setText(R.id.name_pay,item.getTitle());
        // The check state is read from the model on each bind, so recycled rows show the state of
        // the item they now display.
        helper.setChecked(R.id.check,item.isCheck());
    }
}
