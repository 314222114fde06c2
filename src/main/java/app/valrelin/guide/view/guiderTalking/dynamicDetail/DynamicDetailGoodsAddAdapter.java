/*
 * Binds ProductInfoBean items to list rows for DynamicDetailGoodsAddingActivity. Each row shows an
 * image, the title, the price rounded to two places, the commission and a checkbox that mirrors
 * the bean's select flag. The adapter holds the same list object the activity fills, so the
 * activity only has to call notifyDataSetChanged after changing it. Checkbox changes go to a
 * listener set from outside. Taps on the logo or the row body open a web page for the product's
 * local item id. SetTotal builds a position-to-checked map once, on its first call with a positive
 * total.
 */
package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.ProductInfoBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicDetailGoodsAddAdapter extends BaseAdapter {

    /**
     * Set by SetTotal once it has built selectCb, so later calls only update total and never
     * rebuild the map.
     */
    private boolean isLoad = false;

    private LayoutInflater inflater;
    private DynamicDetailGoodsAddingActivity context;
    /**
     * Shared by reference with the owner, so rows added or removed there appear here after
     * notifyDataSetChanged.
     */
    private List<ProductInfoBean> datas;
    /**
     * Set by the constructor and by SetTotal; in this class only SetTotal reads it.
     */
    private int total;

    public DynamicDetailGoodsAddAdapter(DynamicDetailGoodsAddingActivity context, List<ProductInfoBean> datas,
                                        int total) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
        this.total = total;
    }

    /**
     * One listener serves every row's checkbox; while it is null, checkboxes toggle without
     * telling anyone.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ProductInfoBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids move when rows are inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductInfoBean bean = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_insertshopping, null);
        }

        View layoutLogo = ViewHolder.get(convertView, R.id.layout_logo);
        // The bean is re-tagged on every bind because convertView may be recycled from another
        // row, and the shared itemListener reads the tag to know which product was tapped.
        layoutLogo.setOnClickListener(itemListener);
        layoutLogo.setTag(bean);
        View layoutItem = ViewHolder.get(convertView, R.id.layout_item);
        layoutItem.setTag(bean);
        layoutItem.setOnClickListener(itemListener);

        ImageView imgLogo = (ImageView) ViewHolder.get(convertView, R.id.iv_logo);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        TextView tvPrice = (TextView) ViewHolder.get(convertView, R.id.tv_promotion_price);
        ((TextView) ViewHolder.get(convertView, R.id.tv_retail_price)).setVisibility(View.GONE);
        TextView tvYong = (TextView) ViewHolder.get(convertView, R.id.tv_income);
        CheckBox rb = (CheckBox) ViewHolder.get(convertView, R.id.my_select_cb_pro);
        ImageView ivOffline = (ImageView) ViewHolder.get(convertView, R.id.iv_offline);

        String imgUrl = bean.getPicUrl();
        ImageLoader.getInstance().displayImage(imgUrl, R.drawable.list_loading_rectangle, imgLogo);
        tvTitle.setText(bean.getTitle());
        // Rounds half up to two places, so a price of 10 prints as 10.00 and 3.5 as 3.50.
        BigDecimal nowPrice = new BigDecimal(bean.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
        tvPrice.setText("" + nowPrice);
        nowPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
        // The 0.00 pattern always prints two decimals, so a commission of 5 shows as 5.00.
        DecimalFormat myformat = new DecimalFormat("0.00");
        tvYong.setText("" + myformat.format(bean.getCommission()));
        rb.setTag(bean);
        // The listener is detached before setChecked, because a recycled checkbox still holds it
        // and would fire for the new bean, changing the activity's selection without a tap.
        rb.setOnCheckedChangeListener(null);
        rb.setChecked(bean.getIsSelect() == 1);
        // The background also follows the flag, so a recycled row never keeps the previous bean's
        // look.
        if (bean.getIsSelect() == 1) {
            rb.setBackgroundResource(R.drawable.comment_del);
        } else {
            rb.setBackgroundResource(R.drawable.comment_cancel);
        }
        // The listener is reattached only after the state is set, so only user taps reach it.
        if (onCheckedChangeListener != null) {
            rb.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        // Both branches show the commission; only the offline icon depends on the presale flag
        // being 1.
        if (bean.getIsPreSale() == 1) {
            ivOffline.setVisibility(View.VISIBLE);
            tvYong.setVisibility(View.VISIBLE);
        } else {
            ivOffline.setVisibility(View.GONE);
            tvYong.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @SuppressLint("UseSparseArrays")
    public void SetTotal(int myTotal, List<ProductInfoBean> myData) {
        total = myTotal;
        if (!isLoad && total > 0) {
            selectCb = new HashMap<Integer, Boolean>();
            for (int i = 0; i < myData.size(); i++) {
                if (myData.size() <= total) {
                    ProductInfoBean bean = myData.get(i);
                    if (bean != null) {
                        if (bean.getIsSelect() == 1) {
                            selectCb.put(i, true);
                        } else {
                            selectCb.put(i, false);
                        }
                    }
                } else {
                    selectCb.put(i, false);
                }
            }
            isLoad = true;
        }
    }

    /**
     * Serves both the logo area and the row body; the tapped view's tag is the bean set in
     * getView.
     */
    View.OnClickListener itemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Object tag = v.getTag();
            if (tag != null) {
                ProductInfoBean bean = ((ProductInfoBean) tag);
                if (bean != null) {
                    // The local item id is turned into a string before it is passed to the
                    // navigator.
                    AppNavigator.openWebPageWithLocation(context, bean.getLocalItemId() + "", false);
                }
            }
        }
    };

    /**
     * Position-to-checked map, built by SetTotal or replaced through setSelectCb.
     */
    private Map<Integer, Boolean> selectCb;

    /**
     * Declares two callbacks: a delete by group position, and a selection change carrying the
     * position and the new checked state.
     */
    public interface ContentsDeleteListener {
        public void contentDelete(int groupPosotin);

        public void contentsDeleteSelect(final int pos, boolean isChecked);
    }

    /**
     * If SetTotal has not built its map yet, its first call with a positive total will replace the
     * map given here.
     */
    public void setSelectCb(Map<Integer, Boolean> selectCb) {
        this.selectCb = selectCb;
    }
}
