/*
 * Shows a popup at the bottom-right of the window that lists a live show's goods, with an
 * empty-state panel and a button that opens the commodity editor. The constructor builds the
 * window and then calls initViews, which wires the list adapter and the button, so the listener
 * and live id must be stored before that call. Callers fill rows with setGoods and display the
 * popup with showAt. The editor's result reaches the launching activity's onActivityResult under
 * REQUEST_CODE_COMMODITY.
 */
package app.valrelin.guide.view.liveShow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.ViewStyler;
import app.valrelin.guide.model.javabean.store.GoodsBean;

import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.display.DimensUtils;

import java.util.List;

public class LiveShowGoodsPopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private ViewGroup contentView;
    private RelativeLayout goodsListLayout;
    private ListView goodsListView;
    private LiveShowGoodsAdapter adapter;
    private String liveId;
    private View.OnClickListener recommendClickListener;
    boolean enabled;

    /**
     * Request code passed to startActivityForResult when the modify button opens
     * LiveShowCommodityActivity, so the hosting activity can recognise that result.
     */
    public static final int REQUEST_CODE_COMMODITY=0x63;



    public LiveShowGoodsPopup(Activity activity, String liveId, @NonNull View.OnClickListener recommendClickListener) {
        this.activity = activity;
        this.contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_live_show_goods, null);
        // The popup is full width and as tall as its content, and it takes focus so it receives
        // key and touch input while shown.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setTouchable(true);
        // A non-null background, together with outside-touchable set below, lets a tap outside the
        // window dismiss it on platforms that need a background for that.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.liveId = liveId;
        this.recommendClickListener = recommendClickListener;
        // Runs last because initViews hands recommendClickListener to the adapter and installs a
        // click handler that reads liveId.
        initViews();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showAt(View anchor) {
        // The gravity is relative to the anchor's window, not to the anchor view, which only
        // supplies the window token; with zero offsets the popup sits flush at the bottom-right
        // corner.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void setGoods(List<GoodsBean> goods) {
        adapter.setModels(goods);
        // The placeholder follows the adapter's count after it has taken the new models, so an
        // empty list shows it and a non-empty list hides it.
        if(adapter.getCount()<=0){
            contentView.findViewById(R.id.live_show_goods_empty_rl).setVisibility(View.VISIBLE);
        }else{
            contentView.findViewById(R.id.live_show_goods_empty_rl).setVisibility(View.GONE);
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    private void initViews() {
        goodsListLayout = (RelativeLayout) contentView.findViewById(R.id.layout_live_show_streaming_goods_list_rl);
        //拉直播时的商品集合
        goodsListView = (ListView)contentView.findViewById(R.id.layout_live_show_streaming_goods_list_elv);
        adapter = new LiveShowGoodsAdapter(activity);
        adapter.setOnRecommondClickListener(recommendClickListener);
        goodsListView.setAdapter(adapter);
        TextView tv = (TextView) contentView.findViewById(R.id.layout_live_show_streaming_goods_modify_tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The live id string is parsed into a number before it is sent as the "liveId"
                // extra.
                intent.putExtra("liveId", NumberParser.parse(liveId));
                intent.setClass(activity, LiveShowCommodityActivity.class);
                activity.startActivityForResult(intent, REQUEST_CODE_COMMODITY);
                popupWindow.dismiss();
            }
        });
        // Semi-transparent black fills with alpha 0x80, about half opacity: 3dp corners on the
        // modify button and 6dp corners on the list.
        ViewStyler.getInstance().applyRadiusAndFill(tv, DimensUtils.dpToPx(activity, 3.0F), Color.parseColor("#80000000"));
        ViewStyler.getInstance().applyRadiusAndFill(goodsListView, DimensUtils.dpToPx(activity, 6.0F), Color.parseColor("#80000000"));
    }
}
