/*
 * Binds an ad module of two posters side by side. It reads the module's ad list, applies optional
 * spacing, computes one image height from the screen width, and fills the left and right posters
 * in order. Drawing each poster is left to BannerStyleServenHolder.bindPoster, so this holder only
 * sets visibility, padding and height.
 */
package app.valrelin.guide.view.customized.viewHolder.ad;

import android.content.Context;
import android.view.View;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.BannerAdHelper;
import app.valrelin.a15852.model.javabean.customized.BannarAd;
import app.valrelin.a15852.model.javabean.customized.BannerAdBean;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;

import com.u1city.androidframe.common.display.DimensUtils;

import java.util.List;

/**
 * 左右两广告：两张带标题和描述的海报并排，各占一半屏宽
 */
public class BannerByStyleEightHolder {

    private Context context;
    private View mainLayout;
    private View leftPoster;
    private View rightPoster;

    public BannerByStyleEightHolder(View itemView) {
        context = itemView.getContext();
        mainLayout = itemView.findViewById(R.id.ad_left_right_ll);
        leftPoster = itemView.findViewById(R.id.ad_left_poster);
        rightPoster = itemView.findViewById(R.id.ad_right_poster);
    }

    /**
     * The module height is the pictures' design height for a 750 wide screen; each picture is half
     * as wide.
     */
    public void setData(BaseDataBean model) {
        BannarAd ad = (BannarAd) model.getData();
        // A null ad or a null list counts as zero items, which hides both posters.
        List<BannerAdBean> list = ad == null ? null : ad.getModularDataList();
        int size = list == null ? 0 : list.size();
        // Only an isShowSpace of 1 gives 4 dp of spacing on the outer edges and between the
        // posters; any other value, or a null ad, gives none.
        int space = ad != null && ad.getIsShowSpace() == 1 ? DimensUtils.dpToPx(context, 4) : 0;
        mainLayout.setPadding(space, space, space, space);
        leftPoster.setPadding(space, 0, space, 0);
        rightPoster.setPadding(space, 0, space, 0);
        // A module height of 0 or less falls back to 375. The height is then scaled by
        // BannerAdHelper against a width of 750.
        int imageHeight = BannerAdHelper.scaleByScreenWidth(context, 750,
                model.getModularHeight() > 0 ? model.getModularHeight() : 375);

        View[] posters = {leftPoster, rightPoster};
        for (int i = 0; i < posters.length; i++) {
            // Items past the second are ignored. With one item the right poster becomes INVISIBLE,
            // which keeps its space in the row empty.
            if (i < size) {
                posters[i].setVisibility(View.VISIBLE);
                BannerStyleServenHolder.bindPoster(context, posters[i], list.get(i), imageHeight);
            } else {
                posters[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
