package app.valrelin.guide.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.valrelin.guide.R;
import app.valrelin.a15852.model.javabean.guiderTalking.DynamicDetailPraiseBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.module.base.U1CityAdapter;

import java.util.List;

/**
 * Round avatars of the users who liked a dynamic, in the detail page's header grid. At most
 * MAX_SHOWN are shown; the page's "more" key opens the full list.
 */
public class DynamicDetailPraiseAdapter extends U1CityAdapter<DynamicDetailPraiseBean> {

    private static final int MAX_SHOWN = 7;
    private static final int AVATAR_DP = 32;

    public DynamicDetailPraiseAdapter(Context context, List<DynamicDetailPraiseBean> praises) {
        super(context, praises);
    }

    @Override
    public int getCount() {
        return Math.min(super.getCount(), MAX_SHOWN);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView avatarView = (ImageView) convertView;
        if (avatarView == null) {
            int size = DimensUtils.dpToPx(getContext(), AVATAR_DP);
            avatarView = new ImageView(getContext());
            avatarView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        DynamicDetailPraiseBean praise = (DynamicDetailPraiseBean) getItem(position);
        ImageLoader.getInstance().displayCircleImage(praise == null ? null : praise.getPraiseLogo(),
                R.drawable.img_default_customer, avatarView);
        return avatarView;
    }
}
