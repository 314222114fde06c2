/*
 * Shows one month of a guide's offline sales records in a pull-to-refresh list whose rows are
 * grouped under pinned day headers. The presenter is asked for a page using the year and month
 * captured in initView and a fixed dateType. Its results come back through
 * showLineArchievementData, which updates the summary header, groups the orders by day of month in
 * initSectionMap and then hands the list to executeOnLoadDataSuccess. The map from section index
 * to orders, the days lookup from day string to section, and sectionCount are state shared with
 * SectionedAdapter, which reads the sections straight from map. Tapping a row's goods opens
 * AchievementDetailActivity for that record.
 */
package app.valrelin.guide.view.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean;
import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean.StoreOrderBean;
import app.valrelin.a15852.model.javabean.achievement.LineAchievementBean.StoreOrderBean.OrderItemBean;
import app.valrelin.a15852.presenter.achievement.LineAchievementContract;
import app.valrelin.a15852.presenter.achievement.LineAchievementPresenter;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.display.DimensUtils;
import com.u1city.androidframe.common.util.ListUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.pinnedheaderlistview.PinnedHeaderListView;
import com.u1city.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.u1city.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineAchievementFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> implements LineAchievementContract.View {

	private PinnedHeaderListView listView;
	public int currentMonth;
	public String currentYear;
	private LineAchievementContract.Presenter mPresenter;

	/**
	 * Section index to the orders of one day, with sections numbered in the order their day first
	 * appears.
	 */
	private Map<Integer, List<StoreOrderBean>> map = new HashMap<>();
	private final int dateType = 1;
	/**
	 * Next section index to hand out when a new day is seen.
	 */
	int sectionCount = 0;
	/**
	 * Key is the two-character day taken from characters 8–9 of an order's time, such as "07".
	 */
	private Map<String, Integer> days = new HashMap<>();
	/**
	 * Collects every order appended by initSectionMap across pages; a refresh clears it.
	 */
	private List<StoreOrderBean> orders = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
	}


	private TextView totalTv;
	@SuppressLint("WrongConstant")
	@Override
	public void initView() {
		mPresenter = new LineAchievementPresenter(this);
		super.initView();
		Calendar ca = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives 1–12; March comes back as 2 and is
		// stored as 3.
		currentMonth = ca.get(Calendar.MONTH) + 1;// 月份
		currentYear = ca.get(Calendar.YEAR) + "";

		// 空数据显示图片
		((ImageView) this.findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
		((TextView) this.findViewById(R.id.textNoneData)).setText("暂无业绩数据");

		View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
		listView = pullToRefreshAdapterViewBase.getRefreshableView();
		// The base adapter field is replaced by the sectioned adapter, so rows and headers are
		// built by SectionedAdapter rather than by onGetView.
		adapter = new SectionedAdapter();
		listView.setAdapter(adapter);
		listView.addHeaderView(headView);
		// Each request asks for ten records.
		setPageSize(10);
		totalTv = (TextView) headView.findViewById(R.id.tv_total);
	}

	@Override
	public BaseActivity getAppContext() {
		return (BaseActivity) getActivity();
	}

	@Override
	public void toast(String message) {
		ToastUtil.show(getActivity(), message);
	}

	/**
	 * 显示接口返回的线下业绩数据
	 * @param bean	返回的数据
	 */
	@Override
	public void showLineArchievementData(LineAchievementBean bean) {
		// %d needs getTotal to be an integer type; a total of 3 gives "本月有3笔线下消费记录…" followed by
		// the formatted amount.
		totalTv.setText(String.format("本月有%d笔线下消费记录，总共消费金额¥%s",
				bean.getTotal(),StringUtils2.formatAmount(bean.getTotalOutlineAmount())));
		// The summary line is hidden when the total is zero or below.
		totalTv.setVisibility(bean.getTotal() <= 0 ? View.GONE : View.VISIBLE);
		// Grouping runs before executeOnLoadDataSuccess so the sections in map are current by the
		// time the base class gets the new list.
		initSectionMap(isDrawDown(),bean.getStoreOrderList());
		executeOnLoadDataSuccess(bean.getStoreOrderList(),bean.getTotal(),isDrawDown());
	}
	
	/**
	 * Builds a 70 dp square thumbnail with a 10 dp right margin and center crop, used for the
	 * multi-goods strip.
	 */
	private ImageView createImageView(Context context){
		int width = DimensUtils.dp2px(context, 70);
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);
		params.setMargins(0, 0, DimensUtils.dp2px(context, 10), 0);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		return imageView;
	}
	

	/**
	 * Reads characters 5–6 as the month and 8–9 as the day, so a time starting yyyy-MM-dd becomes
	 * "MM月dd日"; a time shorter than 10 characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private void parseTime(String time, TextView view) {
		String month = time.substring(5, 7);
		String date = time.substring(8, 10);
		view.setText(month + "月" + date + "日");
	}

	@Override
	@Deprecated
	public void onRefresh() {
	}

	@Override
	public View onGetView(int i, View view, ViewGroup viewGroup) {
		// Rows are produced by SectionedAdapter, so this base-class hook returns no view.
		return null;
	}

	/**
	 * 清空线下业绩数据并重新加载第一页
	 */
	public void getData() {
		// Goes back to the first page and clears the grouping state before asking for data again.
		indexPage = 1;
		map.clear();
		days.clear();
		orders.clear();
		//获取线下业绩数据接口
		getData(true);
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		// Every argument is sent as a string; year and month stay as captured in initView.
		mPresenter.gtGuiderOutlineArchievementList(AppSettings.guider.getGuiderId()+"",getIndexPage()+"", getPageSize()+"",dateType+"",currentYear,currentMonth+"");

	}

	/**
	 * 按日期对订单分组，刷新时先移除所有的数据信息
	 * @param isRefresh
	 * @param storeOrderList
     */
	public void initSectionMap(boolean isRefresh, List<StoreOrderBean> storeOrderList) {
		//清空map中所有的数据
		if(isRefresh){
			map.clear();
			days.clear();
			orders.clear();
			sectionCount = 0;
		}

		// An empty first page leaves map empty, so the adapter reports no sections.
		if(storeOrderList.isEmpty() && isRefresh){
			map.clear();
			days.clear();
		}else{
			orders.addAll(storeOrderList);
			int count = storeOrderList.size();
			for(int i = 0; i < count; i++){
				StoreOrderBean storeOrder = storeOrderList.get(i);
				// Orders whose time is shorter than 10 characters are skipped and show up in no
				// section.
				if(storeOrder.getTime().length() >= 10){
					// Orders with the same day share a section even when they are not next to each
					// other: days "07", "07", "05" give section 0 with two orders and section 1
					// with one.
					String day = storeOrder.getTime().substring(8,10);
					if(days.get(day) == null){
						days.put(day, sectionCount);
						map.put(sectionCount, new ArrayList<StoreOrderBean>());
						sectionCount++;
					}
					map.get(days.get(day)).add(storeOrder);
				}
			}
		}
	}

	/**
	 * 点击跳转业绩详情界面
	 */
	public class OrderClickListener implements View.OnClickListener{

		private StoreOrderBean order;

		public OrderClickListener(StoreOrderBean order) {
			super();
			this.order = order;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AchievementDetailActivity.class);
			// Type and record id are the extras the detail screen is opened with.
			intent.putExtra("AchievementType", order.getArchievementType()); 	// 传递业绩类型
			intent.putExtra("AchievementId", order.getRecordId());				// 传递业绩记录id
			startActivity(intent);
		}
	}


	public class SectionedAdapter extends SectionedBaseAdapter {

		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			return map.size();
		}

		@Override
		public int getCountForSection(int section) {
			// Every section list gets an order as soon as it is created, so no section is empty.
			return map.get(section).size();
		}

		@Override
		public View getItemView(int section, int position, View view, ViewGroup parent) {
			StoreOrderBean storeOrder = map.get(section).get(position);
			if(view == null){
				view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_line_achievement, null);
			}
			
			TextView achievementTv = (TextView) ViewHolder.get(view, R.id.achievement_tv);
			TextView statusTv= (TextView) ViewHolder.get(view, R.id.status_tv);
			TextView titleTv = (TextView) ViewHolder.get(view, R.id.title_tv);
			TextView customerNameTv = (TextView) ViewHolder.get(view, R.id.customer_name_tv);
			ImageView picIv = (ImageView) ViewHolder.get(view, R.id.pic_iv);
			LinearLayout multipleGoodsLl = (LinearLayout) ViewHolder.get(view, R.id.multiple_goods_ll);
			LinearLayout singleGoodsLl = (LinearLayout) ViewHolder.get(view, R.id.single_goods_ll);
			// Listeners are replaced on every bind so a recycled row opens the order it shows now.
			singleGoodsLl.setOnClickListener(new OrderClickListener(storeOrder));
			multipleGoodsLl.setOnClickListener(new OrderClickListener(storeOrder));
			// The amount is shown only when both amount and type are present; type "1" adds the
			// "业绩已扣减" note.
			if (StringUtils2.isNotEmpty(storeOrder.getArchievementAmount())
					&& StringUtils2.isNotEmpty(storeOrder.getArchievementType())) {
				if (storeOrder.getArchievementType().equals("1")) {
					achievementTv.setText("业绩：¥" + storeOrder.getArchievementAmount() + "（业绩已扣减）");
				} else {
					achievementTv.setText("业绩：¥" + storeOrder.getArchievementAmount());
				}
			} else {
				achievementTv.setText("");
			}
			if (StringUtils2.isNotEmpty(storeOrder.getArchievementType())) {
				// The status label is visible only for type "1".
				statusTv.setVisibility(storeOrder.getArchievementType().equals("1")?View.VISIBLE:View.GONE);
			} else {
				statusTv.setVisibility(View.GONE);
			}
			
			if(StringUtils2.isNotEmpty(storeOrder.getCustomerName())){
				customerNameTv.setText(storeOrder.getCustomerName());
			}else{
				// Orders with no customer name are shown as "游客".
				customerNameTv.setText("游客");
			}
			// A recycled row still holds the thumbnails of its last order, so they are cleared
			// before new ones are added.
			if(multipleGoodsLl.getChildCount() > 0)
				multipleGoodsLl.removeAllViews();
			List<OrderItemBean> goods = storeOrder.getItemList();
			if(ListUtil.isNotEmpty(goods)){
				int count = goods.size();
				// One item uses the single-goods layout; more than one uses the thumbnail strip.
				multipleGoodsLl.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
				singleGoodsLl.setVisibility(count == 1 ? View.VISIBLE : View.GONE);
				if (count == 1) {
					OrderItemBean orderItemBean = goods.get(0);
					ImageLoader.getInstance().displayImage(orderItemBean.getPicPath(), picIv);
					titleTv.setText(orderItemBean.getTitle());
				} else {
					// At most three thumbnails are shown: five items give three images followed by
					// the "more" icon.
					int len = (count > 3 ? 3 : count);
					for (int i = 0; i < len; i++) {
						ImageView iv = createImageView(multipleGoodsLl.getContext());
						ViewGroup oldParent = (ViewGroup)iv.getParent();
						if(oldParent != null) oldParent.removeAllViews();
						multipleGoodsLl.addView(iv);
						ImageLoader.getInstance().displayImage(goods.get(i).getPicPath(), iv);
					}
					// A fourth image slot holds the "more" icon when there are over three items.
					if(count > 3){
						ImageView iv = createImageView(multipleGoodsLl.getContext());
						iv.setImageResource(R.drawable.img_more);
						ViewGroup oldParent = (ViewGroup)iv.getParent();
						if(oldParent != null) oldParent.removeAllViews();
						multipleGoodsLl.addView(iv);
					}
				}
			}else{
				// An order with no items hides both goods layouts.
				singleGoodsLl.setVisibility(View.GONE);
				multipleGoodsLl.setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public View getSectionHeaderView(int section, View view,
				ViewGroup parent) {
			if(view == null){
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_performance_detail_head, null);
			}
			// The header shows the day of the section's first order; every order in that section
			// has the same day characters.
			parseTime(map.get(section).get(0).getTime(), (TextView)view.findViewById(R.id.tv_month));
			return view;
		}
	}
}
