/*
 * Lists the shop's goods from the guider statistics response. initView sets up the list and its
 * empty view. initData then requests the statistics for the current guider and hands each itemList
 * entry, as a raw JSONObject, to the adapter. The adapter's getView binds the picture, title and
 * counts from those objects.
 */
package app.valrelin.a15852.view.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分析: the goods of the shop with their visits and sales of the last days, best sellers
 * first as the server sends them.
 */
public class ProductAnalysisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView, so it exists before the response can arrive and fill it.
     */
    private GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_product_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("商品分析");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.product_analysis_lv);
        // The empty text shows while the adapter has no rows, both before the response arrives and
        // when it lists no goods.
        listView.setEmptyView(findViewById(R.id.product_analysis_empty_tv));
        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Same request as the shop analysis screen; only its itemList is read here.
        ApiClient.getInstance().getGuiderStatistics(String.valueOf(AppSettings.guider.getGuiderId()), new ApiCallback(this) {
            @Override
            public void onSuccess(ApiResponse response) throws Exception {
                // {"title":"...","picUrl":"...","visitCount":12,"saleNum":3}
                List<JSONObject> goods = new ArrayList<>();
                JSONArray itemList = response.getJSONArray("itemList");
                // The null check in the loop condition leaves the list empty when itemList is
                // absent.
                for (int i = 0; itemList != null && i < itemList.length(); i++) {
                    goods.add(itemList.getJSONObject(i));
                }
                // Replaces the adapter's models with the whole list, in the order the server sent
                // it.
                adapter.setModels(goods);
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            finishAnimation();
        }
    }

    private class GoodsAdapter extends U1CityAdapter<JSONObject> {

        GoodsAdapter() {
            super(ProductAnalysisActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row layout is inflated only when there is no recycled row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_product_analysis, parent, false);
            }
            // Each row reads its object by position straight from the adapter's models.
            JSONObject goods = getModels().get(position);
            // The opt getters give an empty string or 0 for missing fields, so a partial object
            // still fills its row.
            ImageLoader.getInstance().displayImage(goods.optString("picUrl"), R.drawable.list_loading_goods,
                    (ImageView) ViewHolder.get(convertView, R.id.product_analysis_pic_iv));
            ((TextView) ViewHolder.get(convertView, R.id.product_analysis_title_tv)).setText(goods.optString("title"));
            ((TextView) ViewHolder.get(convertView, R.id.product_analysis_count_tv)).setText(
                    String.format("访问 %d    销量 %d", goods.optInt("visitCount"), goods.optInt("saleNum")));
            // The recycled or new row is returned with every field overwritten, so no value from
            // its previous goods remains.
            return convertView;
        }
    }
}
