/*
 * Sizes and colours one spacer row of the customized page from its bean. The height in dp becomes
 * the row's layout height in pixels, and the colour string becomes the row's background.
 */
package app.valrelin.a15852.view.customized.viewHolder.space;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.SpaceItemBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;

/**
 * 间距模块：一条给定高度(dp)和颜色的空白
 */
public class SpaceItemHolder {

    private BaseViewHolder holder;

    public SpaceItemHolder(BaseViewHolder holder) {
        this.holder = holder;
    }

    /**
     * A colour that is empty or not a colour leaves the row transparent.
     */
    public void bindData(BaseDataBean<SpaceItemBean> model) {
        SpaceItemBean bean = model.getData();
        View itemView = holder.itemView;
        // A null bean gives a height of 0, so the row collapses.
        int height = bean == null ? 0 : NumberParser.toInt(bean.getSpacingHeight());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // A row that has no layout params yet gets full-width ones, so that the height can be set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = DimensUtils.dpToPx(itemView.getContext(), height);
        itemView.setLayoutParams(params);

        int color = Color.TRANSPARENT;
        if (bean != null && !StringUtils2.isEmpty(bean.getSpacingColor())) {
            try {
                // The string is trimmed before parsing, so " #F5F5F5 " is read like "#F5F5F5".
                color = Color.parseColor(bean.getSpacingColor().trim());
            } catch (IllegalArgumentException e) {
                color = Color.TRANSPARENT;
            }
        }
        // The background is set on every bind, so a recycled row never keeps an earlier colour.
        itemView.setBackgroundColor(color);
    }
}
