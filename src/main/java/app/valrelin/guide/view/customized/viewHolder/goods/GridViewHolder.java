/*
 * Shows one home-page goods module as a titled two-column grid. The constructor binds the views
 * and attaches a GoodsAdapter once. setData runs for each module: it replaces the adapter's list,
 * shows or hides the title bar and the more link, and installs fresh click handlers. Those
 * handlers read mHomeGoodsModulesBean when tapped, so they act on whichever module was set last. A
 * tap opens the more list, opens an item's web page, or shares an item.
 */
package app.valrelin.guide.view.customized.viewHolder.goods;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.helper.GoodsShareHelper;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.customized.BaseDataBean;
import app.valrelin.a15852.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.guide.view.product.GoodsAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.Logger;

/*GridViewHolder网格列表*/
public class GridViewHolder extends RecyclerView.ViewHolder {

    private final static String Tag = "GridViewHolder";
    @Bind(R.id.goods_more)
    TextView goodsMoreTv;
    @Bind(R.id.multitude_goods_grid_view)
    RecyclerView multitudeGoodsGv;
    @Bind(R.id.modular_title_ll)
    LinearLayout modularTitleLL;
    @Bind(R.id.modular_title)
    TextView modularTitle;

    /**
     * Created once per holder and kept for its whole life. setData only swaps the data inside it.
     */
    GoodsAdapter mutAdapter;

    /**
     * The more-link handler casts this context to BaseActivity, so the holder's view must be
     * inflated with such an activity's context.
     */
    private Context mContext;
    private HomeGoodsModulesBean mHomeGoodsModulesBean;

    public GridViewHolder(View view) {
        super(view);
        // This must come before the lines below, or multitudeGoodsGv would still be null when its
        // adapter is set.
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        mutAdapter = new GoodsAdapter(mContext);
        multitudeGoodsGv.setAdapter(mutAdapter);
        // With two columns, five items fill three rows, and the last row has one cell.
        multitudeGoodsGv.setLayoutManager(new GridLayoutManager(mContext, 2));
        multitudeGoodsGv.setFocusable(false);
    }

    public void setData(BaseDataBean<HomeGoodsModulesBean> homeGoodsModulesBean) {
        // getData() must be non-null, because its toString runs here before anything else.
        Logger.log(Tag, homeGoodsModulesBean.getData().toString());
        mHomeGoodsModulesBean = homeGoodsModulesBean.getData();
        mutAdapter.setNewData(mHomeGoodsModulesBean.getModularDataList());
        // An empty title hides the whole title bar instead of showing a blank one.
        if (!StringUtils2.isEmpty(mHomeGoodsModulesBean.getModularTitle())) {
            modularTitleLL.setVisibility(View.VISIBLE);
            modularTitle.setText(mHomeGoodsModulesBean.getModularTitle());
        } else {
            modularTitleLL.setVisibility(View.GONE);
        }

        // Only 1 shows the link and only 0 hides it. Any other value leaves the visibility from
        // the previous module this reused holder showed.
        if (!StringUtils2.isEmpty(mHomeGoodsModulesBean.getIsShowMore() + "")) {
            if (mHomeGoodsModulesBean.getIsShowMore() == 1) {
                goodsMoreTv.setVisibility(View.VISIBLE);
            } else if (mHomeGoodsModulesBean.getIsShowMore() == 0) {
                goodsMoreTv.setVisibility(View.GONE);
            }
        }

        // Calling setData again replaces this listener. The module id is turned into a string for
        // the navigator.
        goodsMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openGoodsMoreList((BaseActivity) mContext, mHomeGoodsModulesBean.getModularId() + "");
            }
        });


        mutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the module's own list, not the adapter's, so both lists
                // must keep the same order.
                HomeGoodsModulesBean.ModularData item = mHomeGoodsModulesBean.getModularDataList().get(position);
                AppNavigator.openWebPageWithLocation(mContext, item.getLocalItemId(), false);
            }
        });


        mutAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share icon is handled; taps on other child ids do nothing.
                switch (view.getId()) {
                    case R.id.iv_share:
                        HomeGoodsModulesBean.ModularData item = mutAdapter.getData().get(position);
                        GoodsShareHelper.shareGoods(mContext, item);
                        break;
                }
            }
        });
    }
}
