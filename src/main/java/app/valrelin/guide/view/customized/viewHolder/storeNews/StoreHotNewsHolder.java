/*
 * Shows a store hot-news strip: a rolling carousel of one-line news titles and a tappable row that
 * opens the guide information screen. The constructor binds the views and installs both click
 * handlers once. bindData keeps the latest non-empty list in infoBean and rebuilds the carousel
 * views from it. The item click handler reads infoBean to find the tapped item's wiki id and opens
 * it as a web page.
 */
package app.valrelin.guide.view.customized.viewHolder.storeNews;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.App;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.InfoBean;
import app.valrelin.a15852.model.javabean.customized.InfoItemBean;
import app.valrelin.a15852.view.customView.RollingCarouselView;
import app.valrelin.a15852.view.homepage.GuideInformationActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class StoreHotNewsHolder {
    @Bind(R.id.hot_news_border_tv)
    TextView hotNewsBorderTv;
    @Bind(R.id.hot_news_iv)
    ImageView hotNewsIv;
    @Bind(R.id.hot_news_border_view)
    View hotNewsBorderView;
    @Bind(R.id.hot_news_message_note_tv)
    TextView hotNewsMessageNoteTv;
    @Bind(R.id.rolling_carousel_news_view)
    RollingCarouselView rollingCarouselNewsView;
    @Bind(R.id.hot_news_ll)
    LinearLayout hotNewsLl;

    private View rootView;
    private Context context;
    private InfoBean infoBean;

    public StoreHotNewsHolder(View view, final Context context) {
        this.context = context;
        this.rootView = view;
        ButterKnife.bind(this, view);
        rollingCarouselNewsView.setOnItemClickListener(new RollingCarouselView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes the most recently rendered infoBean. This relies on the
                // carousel views being built from the same list in the same order.
                AppNavigator.openWebPage(context, infoBean.getModularDataList().get(position).getItemWikipediaId() + "", false);
            }
        });

        hotNewsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GuideInformationActivity.class));
            }
        });
    }

    public void bindData(BaseDataBean<InfoBean> dataBean) {
        InfoBean bean = dataBean.getData();
        // A null bean or an empty list is ignored, so the carousel keeps showing the previous
        // items instead of going blank.
        if (bean != null && bean.getModularDataList().size() != 0) {
            this.infoBean = bean;
            renderItems(infoBean.getModularDataList());
        }
    }

    private void renderItems(List<InfoItemBean> dataList) {
        List<View> newsViewList = new ArrayList<>();
        for (InfoItemBean infoItemBean : dataList) {
            // Views are built with the application context rather than the holder's context. The
            // list follows dataList order, so carousel positions map back to infoBean's items.
            TextView view = new TextView(App.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTextColor(App.getContext().getResources().getColor(R.color.normal_text_color));
            view.setEllipsize(TextUtils.TruncateAt.END);
            // With a single argument, setTextSize uses scaled pixels, so 15 means 15sp.
            view.setTextSize(15);
            view.setSingleLine();
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setText(infoItemBean.getTitle());
            newsViewList.add(view);
        }
        rollingCarouselNewsView.setViews(newsViewList);
    }

    /**
     * Returns the view passed to the constructor, unchanged.
     */
    public View getRootView() {
        return rootView;
    }
}
