/*
 * Lists the guider's goods. initData asks CustomGoodsPresenter to load them, and the result
 * arrives through loadObjectData. That method copies the bean's items into goodsList, writes the
 * total line and refreshes the adapter. GoodsAdapter reads goodsList directly, so the list and the
 * adapter share one state, and the list must be changed before notifyDataSetChanged is called.
 * Tapping a row opens a web page for that goods' local item id.
 */
package app.valrelin.guide.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.model.javabean.message.CustomGoodsBean;
import app.valrelin.a15852.presenter.message.CustomGoodsPresenter;
import app.valrelin.a15852.view.guiderTalking.IBaseView;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我卖的商品
 *
 * The goods the guider sells, loaded by CustomGoodsPresenter; a tap opens the goods page.
 */
public class CustomGoodsActivity extends BaseActivity implements IBaseView<CustomGoodsBean>, View.OnClickListener {

    /**
     * Backs both the adapter and the item-click handler, and ListView positions index straight
     * into it.
     */
    private List<ProductInfoBean> goodsList = new ArrayList<>();
    private GoodsAdapter adapter;
    private TextView totalView;
    /**
     * Formats prices with two fixed decimals, so 12.5 shows as 12.50 and 3 shows as 3.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_custom_goods, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("我卖的商品");
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        totalView = (TextView) findViewById(R.id.custom_goods_total_tv);

        ListView listView = (ListView) findViewById(R.id.custom_goods_lv);
        // When there are no goods, the empty view is shown in place of the list.
        listView.setEmptyView(findViewById(R.id.custom_goods_empty_tv));
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches goodsList because the adapter's getCount and getItem read
                // the same list. The local item id is passed on as a string.
                AppNavigator.openWebPageWithLocation(CustomGoodsActivity.this,
                        String.valueOf(goodsList.get(position).getLocalItemId()), false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        new CustomGoodsPresenter(this).loadCustomGoods();
    }

    @Override
    public void loadObjectData(CustomGoodsBean bean, int code) {
        // The list is cleared first, so a null bean or a null item list leaves no old rows behind,
        // and the total then shows 0.
        goodsList.clear();
        if (bean != null && bean.getItemList() != null) {
            goodsList.addAll(bean.getItemList());
        }
        totalView.setText("共" + (bean == null ? 0 : bean.getTotal()) + "件商品");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadListData(List<CustomGoodsBean> list, int code) {
    }

    @Override
    public void loadFailure(int code) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public ProductInfoBean getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so rows carry no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is. Picture, title and price are all set again
                // below, so no earlier goods shows through.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_choose, parent, false);
            }
            ProductInfoBean goods = getItem(position);
            ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.list_loading_goods2,
                    (ImageView) ViewHolder.get(convertView, R.id.goods_choose_pic_iv));
            ((TextView) ViewHolder.get(convertView, R.id.goods_choose_title_tv)).setText(goods.getTitle());
            // A promotion price of exactly 0 counts as none. Price 99 with promotion 79 shows
            // ¥79.00, and price 99 with promotion 0 shows ¥99.00.
            double price = goods.getPromotionPrice() != 0 ? goods.getPromotionPrice() : goods.getPrice();
            ((TextView) ViewHolder.get(convertView, R.id.goods_choose_price_tv)).setText("¥" + priceFormat.format(price));
            return convertView;
        }
    }
}
