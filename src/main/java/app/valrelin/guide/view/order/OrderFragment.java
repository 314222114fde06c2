/*
 * Shows one page of a guider's orders in a pull-to-refresh list, filtered by a dataType fixed when
 * the fragment is made. initView sets up the empty view, the adapter, item clicks and a refresh
 * broadcast. The base class then calls onDataPrepare, which runs requestOrderList. That sends the
 * guider id, paging values, dataType and the activity's orderId to getOrderList, parses
 * "orderList" into OrderBean items and hands them to executeOnLoadDataSuccess. onGetView binds
 * each stored order to a row. dataType values 8 and 9 change the time field, amount, commission
 * visibility and detail screen used.
 */
package app.valrelin.guide.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.guide.center.AppNavigator;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.order.OrderBean;
import app.valrelin.a15852.model.javabean.order.OrderGoodsBean;
import app.valrelin.a15852.presenter.H5.WebPageLauncher;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The type is kept in the fragment arguments and read back in onCreate, so it survives the
 * fragment's recreation. An instance made without arguments has dataType 0.
 */
@SuppressLint("ValidFragment")
public class OrderFragment extends BaseAbsFragment<PullToRefreshListView> {
	private static final String TAG = "OrderFragment";

	/**
	 * Sent to the server as the list filter. Values 8 and 9 also switch rows and clicks to the
	 * refund fields and refund detail screens.
	 */
	private int dataType = 0;
	/**
	 * Replaced in initView by the host activity's "orderId" extra, which is null when the extra is
	 * absent. It is sent unchanged with every page request.
	 */
	private String orderId = "";

	/**
	 * Two-decimal formatter shared by the price, amount and commission texts; 4.5 becomes "4.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one has to
	 * exist. It leaves dataType at 0 unless arguments are set.
	 */
	public OrderFragment() {
	}

	/**
	 * Private so that callers go through newInstance, which puts the type in the arguments.
	 */
	private OrderFragment(int type) {
		Bundle args = new Bundle();
		args.putInt("dataType", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built with the no-argument constructor and
		// nothing else set them, so dataType stays 0.
		if (getArguments() != null) {
			dataType = getArguments().getInt("dataType");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
	}

	public static OrderFragment newInstance(int type) {
		return new OrderFragment(type);
	}

	@Override
	public void initView() {
		super.initView();
		// Needs the fragment to be attached to an activity, because it reads that activity's
		// launch intent.
		orderId = getActivity().getIntent().getStringExtra("orderId");
		initNoneDataView();
		initAdapter();
		// Row taps reach onItemClick below.
		pullToRefreshAdapterViewBase.setOnItemClickListener(this);
		// Broadcasts with this action arrive in onReceiveBroadCast.
		setIntentFilter(new IntentFilter("ACTION_REFRESH_ORDER_LIST"));
	}

	@Override
	public void onReceiveBroadCast(final Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		if (intent.getAction().equals("ACTION_REFRESH_ORDER_LIST")) {
			int targetType = intent.getIntExtra("EXTRA_ORDER_TYPE", -1);
			// A missing EXTRA_ORDER_TYPE reads as -1 and reloads every listening fragment. A
			// broadcast carrying 8 reloads only the fragment whose dataType is 8.
			if (targetType == -1 || dataType == targetType) {
				initData();
			}
		}
	}

	/****
	 * 初始化空数据的View
	 */
	private void initNoneDataView() {
		ImageView img = (ImageView) findViewById(R.id.image_nogoods);
		img.setImageResource(R.drawable.empty_image_order);
		TextView tv = (TextView) findViewById(R.id.textNoneData);
		tv.setText("暂时还没有订单");
		findViewById(R.id.textNoneData).setOnClickListener(onClickListener);
		findViewById(R.id.image_nogoods).setOnClickListener(onClickListener);
	}

	/****
	 * 初始化无数据页点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the empty image or text reloads from the start, in first-loading mode.
			setFirstLoading(true);
			initData();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The clicked position is taken as one ahead of the model index, so position 1 opens item
		// 0.
		if (position <= adapter.getCount()) {
			OrderBean order = (OrderBean) adapter.getItem(position - 1);

			// Self-purchase orders whose status is not 1 open a web detail page by tid. Because
			// this test comes first, it wins even in the dataType 8 and 9 lists.
			if (order.isSelfPurchaseOrder()&&order.getOrderStatus()!=1){
				new WebPageLauncher(getActivity()).showOrderDetail(order.getTid());
			} else if (dataType == 8) {
				AppNavigator.openRefundGoodsDetail((BaseActivity) getActivity(), order);
			} else if (dataType == 9) {
				AppNavigator.openRefundOrderDetail((BaseActivity) getActivity(), order);
			}
			else {
				AppNavigator.openOrderDetail((BaseActivity) getActivity(), order);
			}
		}
	}

	@Override
	public View onGetView(int position, View convertView,  ViewGroup parent) {
		// Rows come from the models the base class collected through executeOnLoadDataSuccess.
		OrderBean order = (OrderBean) getModels().get(position);
		Logger.e(TAG, "getRealView:" + order.toString());
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customers_order, null);
		}

		TextView nameTv = ViewHolder.get(convertView, R.id.customers_order_name_tv);
		//绑定顾宝名
		nameTv.setText(order.getCustomerName());

		ImageView blackVipIcon = ViewHolder.get(convertView, R.id.customer_order_black_vip);
		if (!StringUtils2.isEmpty(order.getSvipLabel())) {
			blackVipIcon.setVisibility(View.VISIBLE);
		} else {
			blackVipIcon.setVisibility(View.GONE);
		}

		// Both date fields are parsed with the pattern "yyyy-MM-dd HH:mm:ss" in the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		//下单时间

		TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.customers_order_date_tv);

		// Refund lists (8 and 9) show the apply time; all other lists show the creation time.
		if (dataType == 8||dataType==9){

			try {

				Log.d("debug", "time:" + order.getApplyTime());
				long time = sdf.parse(order.getApplyTime()).getTime();
				// The calendar is moved to midnight of the current day to act as the cutoff
				// between "today" and earlier days.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				// Times after midnight today show the part after the space, which is the clock
				// time. Earlier times show the part before the space, which is the date.
				if (time > calendar.getTimeInMillis()) {
					tvTime.setText(order.getApplyTime().split(" ")[1]);
				} else {
					tvTime.setText(order.getApplyTime().split(" ")[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			try {
				Log.d("debug", "time:" + order.getCreateDate());
				long time = sdf.parse(order.getCreateDate()).getTime();
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				if (time > calendar.getTimeInMillis()) {
					tvTime.setText(order.getCreateDate().split(" ")[1]);
				} else {
					tvTime.setText(order.getCreateDate().split(" ")[0]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//商品项
		OrderGoodsBean[] orderGoodsArray = order.getItemList();
		RelativeLayout rlPicture = (RelativeLayout) ViewHolder.get(convertView, R
				.id.customers_order_single_goods_rl);
		LinearLayout llPicture = (LinearLayout) ViewHolder.get(convertView, R.id
				.customers_order_more_goods_ll);
		// With a null item list, the single and multi goods layouts and the ellipsis are left as
		// they are.
		if (orderGoodsArray != null) {
			// One item shows the full single-goods block with picture, title and SKU. Two or more
			// items show only the first two pictures.
			if (orderGoodsArray.length == 1) {
				//单个商品
				rlPicture.setVisibility(View.VISIBLE);
				llPicture.setVisibility(View.GONE);

				ImageView singlePictureIv = (ImageView) ViewHolder.get(convertView, R.id
						.customers_order_single_iv);
				String singlePath=orderGoodsArray[0].getPicPath();
				ImageLoader.getInstance().displayImage(singlePath, R.drawable.list_loading_goods, singlePictureIv);
				TextView tvName=(TextView) ViewHolder.get(convertView, R.id.customers_order_title_tv);

				StringUtils2.setText(tvName,orderGoodsArray[0].getTitle());

				TextView tvSku=(TextView) ViewHolder.get(convertView, R.id.customers_order_sku_tv);


				StringUtils2.setText(tvSku,orderGoodsArray[0].getProductSKU());
				TextView tvIntegrationTc= (TextView) ViewHolder.get(convertView,R.id.customers_order_integration_tv);
				TextView tvPrice=(TextView) ViewHolder.get(convertView, R.id.customers_order_price_tv);
				RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) tvIntegrationTc
				.getLayoutParams();


				int marginBottom= DimensUtils.dpToPx(getActivity(),10);

				boolean isIntegralOrder = order.isIntegralOrder();
				// An integral order hides the SKU and price and shows the integration view at wrap
				// height with a 10 dp bottom margin. Otherwise that view is made invisible with
				// zero height and margin, so it takes no space.
				if (isIntegralOrder){
					tvSku.setVisibility(View.GONE);
					tvPrice.setVisibility(View.GONE);
					tvIntegrationTc.setVisibility(View.VISIBLE);
					lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
					lp.bottomMargin=marginBottom;
				}else {
					tvSku.setVisibility(View.VISIBLE);
					tvPrice.setVisibility(View.VISIBLE);
					tvIntegrationTc.setVisibility(View.INVISIBLE);
					lp.height=0;
					lp.bottomMargin=0;
					String orderGoodsPrice = df.format(orderGoodsArray[0].getProductPrice());
					// In the dataType 8 list the quantity is the returned count. A price of 59.9
					// with 2 returned prints "¥59.90" over "× 2".
					if (dataType == 8) {
						tvPrice.setText(String.format("¥%s\n× %d", orderGoodsPrice, orderGoodsArray[0].getReturnNum()));
					} else {
						tvPrice.setText(String.format("¥%s\n× %d", orderGoodsPrice, orderGoodsArray[0].getNum()));
					}
				}

			} else if (orderGoodsArray.length >= 2) {
				//两个以上商品
				//前两个商品
				llPicture.setVisibility(View.VISIBLE);
				rlPicture.setVisibility(View.GONE);
				ImageView firstImg = (ImageView) ViewHolder.get(convertView, R.id
						.customers_order_first_pic_iv);
				ImageView secondImg = (ImageView) ViewHolder.get(convertView, R.id
						.customers_order_second_pic_iv);
				String mediumPathOne = orderGoodsArray[0].getPicPath();
				String mediumPathTwo = orderGoodsArray[1].getPicPath();
				ImageLoader.getInstance().displayImage(mediumPathOne, R.drawable.list_loading_goods, firstImg);
				ImageLoader.getInstance().displayImage(mediumPathTwo, R.drawable.list_loading_goods, secondImg);
			}
			int length = orderGoodsArray.length;

			View ellipsizeView = ViewHolder.get(convertView, R.id.customers_order_ellipsize_ll);
			// The ellipsis appears only when there are more than two goods. INVISIBLE hides it but
			// still reserves its space in the row.
			if (length <= 2) {
				ellipsizeView.setVisibility(View.INVISIBLE);
			} else {
				ellipsizeView.setVisibility(View.VISIBLE);
			}
		}
		// 花费详情
		TextView allPriceTv = ViewHolder.get(convertView, R.id.customers_order_all_price_tv);
		// dataType 8 shows getBackMoney and 9 shows getRefundMoney. Other lists show the item
		// total and the payment, for example "共 3 件商品，订单金额：¥120.00".
		if (dataType == 8) {
			allPriceTv.setText(String.format("退款金额：¥%s", df.format(order.getBackMoney())));
		} else if (dataType == 9) {
			allPriceTv.setText(String.format("退款金额：¥%s", df.format(order.getRefundMoney())));
		} else {// 其他状态
			allPriceTv.setText(String.format("共 %d 件商品，订单金额：¥%s", order.getTotalItemNum(), df
					.format(order
							.getPayment())));
		}

		TextView statueTv = ViewHolder.get(convertView, R.id.customers_order_statue_tv);
		statueTv.setText(order.getStatus());


		ImageView tradeTypeIv= (ImageView) ViewHolder.get(convertView,R.id.customers_order_trade_type_iv);


		// Trade types 3 and 4 share one icon, type 2 uses another, and any other value hides the
		// icon.
		if (order.getItemTradeType()==3||order.getItemTradeType()==4){
			tradeTypeIv.setVisibility(View.VISIBLE);
			tradeTypeIv.setImageResource(R.drawable.ic_haiwaizhiyou);
		}else if (order.getItemTradeType()==2){
			tradeTypeIv.setVisibility(View.VISIBLE);
			tradeTypeIv.setImageResource(R.drawable.ic_kuajingbaoshui);
		}else {
			tradeTypeIv.setVisibility(View.GONE);
		}

		View commissionLayoutView = ViewHolder.get(convertView, R.id.item_customers_order_commission_ll);
		// The commission row is hidden when both commissions are zero or less, in the 8 and 9
		// lists, and when the status equals "待付款". The status check runs after the switch, so it
		// overrides it.
		if (order.getServerCommission() <= 0 && order.getSpreadCommission() <= 0) {
			commissionLayoutView.setVisibility(View.GONE);
		} else {
			switch (dataType){
				case 8:
				case 9:
					commissionLayoutView.setVisibility(View.GONE);
					break;
					default:
						commissionLayoutView.setVisibility(View.VISIBLE);
						break;
			}
			if ("待付款".equals(order.getStatus())) {
				commissionLayoutView.setVisibility(View.GONE);
			}
		}

		//佣金提示
		TextView commissionTv = ViewHolder.get(convertView, R.id.item_customers_order_commission_tv);
		String warningStr = "";
		double serverCommission = order.getServerCommission();
		double supreadCommission = order.getSpreadCommission();
		// The two commissions are added before formatting, so 3.5 and 1.25 show as "佣金：¥4.75". The
		// text is then colored through SpanUtils.colorText.
		double commissionAll = serverCommission + supreadCommission;
		warningStr = "佣金：¥" + df.format(commissionAll);
		Spanned oderCommissionTxt = SpanUtils.colorText(warningStr, "#ff5252", 3);
		commissionTv.setText(oderCommissionTxt);
		return convertView;
	}

	@Override
	protected void onDataPrepare(boolean refresh) {
		// The refresh flag passes straight through to the request and then to
		// executeOnLoadDataSuccess.
		requestOrderList(refresh);
	}

	@Override
	@Deprecated
	public void onRefresh() {
	}

	/***
	 * 请求订单列表
	 *
	 * @param refresh
	 */
	private void requestOrderList(final boolean refresh) {
		// Paging comes from the base class's getPageSize and getIndexPage; the type and order id
		// come from this fragment's fields.
		ApiClient.getApiService().getOrderList(AppSettings.guider.getGuiderId(), getPageSize(),
				getIndexPage(), dataType,
				orderId, new ApiCallback
						(this) {

					@Override
					public void onResult(ApiResponse response) {
						List<OrderBean> list = new ArrayList<OrderBean>();
						try {
							JsonParser<OrderBean> parser = new JsonParser<OrderBean>();
							String result = response.getResult();
							// An empty result is still reported as success, with an empty list and
							// the response's total.
							if (!StringUtils2.isEmpty(response.getResult())) {
								// The order array is read from the "orderList" key of the result,
								// not from the raw result string.
								result = response.getString("orderList");
								list = parser.parseList(result, OrderBean.class);
							}
							executeOnLoadDataSuccess(list, response.getTotal(), refresh);
						} catch (Exception e) {
							e.printStackTrace();
							// Any parse or delivery exception goes to onError, which only ends the
							// refresh indicator; the list keeps its current rows.
							onError(1);
						}
					}

					@Override
					public void onError(int state) {
						pullToRefreshAdapterViewBase.onRefreshComplete();
					}
				});
	}
}
