/*
 * Adapter for a guider rank list built on BaseQuickAdapter, where convert fills one row from a
 * GuiderRankBean. Two settings change how rows look: currentRange turns the image badges for ranks
 * 2 and 3 on or off, and the rank type decides whether the store name is visible. Neither setter
 * redraws rows, so new values show only when rows are next bound.
 */
package app.valrelin.guide.view.achievement;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.achievement.AchievementRankBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

class StoreRankAdapter extends BaseQuickAdapter<AchievementRankBean.GuiderRankBean, BaseViewHolder> {

    /**
     * While this is "0", every rank is shown as plain text, including 2 and 3.
     */
    private String currentRange = "0";

    private int guiderAchievementRankType;

    StoreRankAdapter(@Nullable List<AchievementRankBean.GuiderRankBean> data, int guiderAchievementRankType) {
        super(R.layout.item_store_rank, data);
        this.guiderAchievementRankType = guiderAchievementRankType;
    }

    void setCurrentRange(String currentRange) {
        this.currentRange = currentRange;
    }

    void setGuiderAchievementRankType(int guiderAchievementRankType) {
        this.guiderAchievementRankType = guiderAchievementRankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AchievementRankBean.GuiderRankBean item) {
        helper.setText(R.id.item_guider_name_view, item.getGuiderName());
        ImageView guider_logo_view = helper.getView(R.id.guider_logo_view);
        ImageLoader.getInstance().displayImage(item.getGuiderLogo(), R.drawable.img_default_guider, guider_logo_view);
        ImageView rankNo = helper.getView(R.id.rank_no_view);

        // Example: rank "2" with currentRange "1" shows the second-place image and hides the
        // number; rank "1" always falls through to the number text.
        if (item.getRangeId().equals("2") && !currentRange.equalsIgnoreCase("0")) {
            rankNo.setVisibility(View.VISIBLE);
            rankNo.setImageResource(R.drawable.ic_no2);
            helper.getView(R.id.rank_no_id_view).setVisibility(View.GONE);
        } else if (item.getRangeId().equals("3") && !currentRange.equalsIgnoreCase("0")) {
            rankNo.setVisibility(View.VISIBLE);
            rankNo.setImageResource(R.drawable.ic_no3);
            helper.getView(R.id.rank_no_id_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rank_no_id_view).setVisibility(View.VISIBLE);
            rankNo.setVisibility(View.GONE);
            helper.setText(R.id.rank_no_id_view, item.getRangeId());
        }
        // Store names are shown only for rank types above 1, such as 2.
        if (guiderAchievementRankType > 1) {
            helper.getView(R.id.item_guider_store_view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_guider_store_view).setVisibility(View.GONE);
        }

        // An empty store name clears the text view.
        if (!StringUtils2.isEmpty(item.getStoreName())) {
            helper.setText(R.id.item_guider_store_view, item.getStoreName());
        } else {
            helper.setText(R.id.item_guider_store_view, "");
        }
        // The amount is inserted exactly as returned, with no decimal formatting.
        helper.setText(R.id.guider_achievement_money_view, String.format("¥%s", item.getGuiderSaleMoney()));
    }
}
