/*
 * Shows the guider's goods as a paged pull-to-refresh list filtered by the search keyword, and
 * sends the tapped goods as a product chat message. onDataPrepare requests a page using the
 * current search text and hands the parsed goods and the total to the base list through
 * executeOnLoadDataSuccess. onGetView then draws each row from getModels. A keyboard search hides
 * the keyboard and reloads with isRefresh true. A tap broadcasts the message and closes the
 * screen, and requests made for this screen are cancelled when it is destroyed.
 */
package app.valrelin.guide.view.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.ProductInfoBean;
import app.valrelin.a15852.sdk.IM.IMMessageFactory;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.click.ClickAvoider;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 选择商品发送给顾客
 *
 * Lists the guider's goods (searchable by keyword); a tap sends the goods card to the chat that
 * opened this screen, through the same "action_send_coupon_success" broadcast as coupons and
 * articles, and closes the screen.
 */
public class GoodsChooseActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    private EditText search;
    private LayoutInflater inflater;
    /**
     * Prices always show two decimals, so 12.5 becomes 12.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Filters rapid repeated taps so that one goods item is not sent twice.
     */
    private ClickAvoider fastClickAvoider = new ClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_choose, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        inflater = LayoutInflater.from(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择商品");
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        search = (EditText) findViewById(R.id.goods_choose_search_et);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or an Enter key event, since event is null
                // for plain IME actions. Returning true consumes the key so the field does not
                // handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    getData(true);
                    return true;
                }
                return false;
            }
        });

        initAdapter();
        // The activity itself is the item click listener, so list taps land in onItemClick.
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        String keyword = search.getText().toString().trim();
        // The keyword is read when the request starts, so a pull to refresh keeps the current
        // filter. The page index comes from the base list. The remaining fixed arguments are
        // passed as they stand.
        ApiClient.getInstance().getLocalItemList(AppSettings.guider.getGuiderId() + "", getIndexPage(), "0", "0", keyword, 0, 0,
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(ApiResponse response) throws Exception {
                        // The goods list is taken from the localItemListModel field of the
                        // response. The response total is passed along with the page.
                        List<ProductInfoBean> goods = JsonParser.parseList(response.getJsonString("localItemListModel"), ProductInfoBean.class);
                        executeOnLoadDataSuccess(goods, response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onFailure(int code) {
                        // On failure only the loading state is ended, and no goods are added here.
                        executeOnLoadFinish();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        ProductInfoBean goods = (ProductInfoBean) getModels().get(position);
        // Only new rows are inflated. A reused row has every field set again below, so no old
        // values remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_goods_choose, parent, false);
        }
        ImageLoader.getInstance().displayImage(goods.getPicUrl(), R.drawable.list_loading_goods2,
                (ImageView) ViewHolder.get(convertView, R.id.goods_choose_pic_iv));
        ((TextView) ViewHolder.get(convertView, R.id.goods_choose_title_tv)).setText(goods.getTitle());
        // A promotion price of 0 counts as no promotion. For example, promotion 0 with price 99
        // shows ¥99.00, while a promotion of 79 shows ¥79.00.
        double price = goods.getPromotionPrice() != 0 ? goods.getPromotionPrice() : goods.getPrice();
        ((TextView) ViewHolder.get(convertView, R.id.goods_choose_price_tv)).setText("¥" + priceFormat.format(price));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition reads through the list's own adapter, so the position is taken as the
        // list counts it. The instanceof check skips any row that is not a goods item.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ProductInfoBean && !fastClickAvoider.isFastClick()) {
            sendGoods((ProductInfoBean) item);
        }
    }

    private void sendGoods(ProductInfoBean goods) {
        Intent intent = new Intent();
        // The message rides in the SendMessageModel extra under the same action name that coupon
        // and article sending use.
        intent.putExtra("SendMessageModel", IMMessageFactory.buildProductMessage(goods));
        intent.setAction("action_send_coupon_success");
        sendBroadcast(intent);
        ToastUtil.showShort(this, "已发送");
        finishAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibt_back) {
            hideKeyboard();
            finishAnimation();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests started with this activity as the callback owner, so a late
        // response does not reach a destroyed screen.
        ApiClient.getInstance().cancelRequests(this);
    }
}
