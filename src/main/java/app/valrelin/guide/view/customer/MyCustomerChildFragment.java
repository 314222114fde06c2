/*
 * Shows a guider's customers as a paged, pull-to-refresh list whose rows open a chat or a customer
 * detail screen. MyCustomerPresenter fetches pages and returns each one through showCustomerList.
 * That method keeps rows sorted by login status and, while the server reports more customers, asks
 * the presenter for the next page itself. Full reloads also come from a sticky EventBus event, an
 * app broadcast, a successful return from the detail screen and refreshData. Every load goes
 * through mPresenter, which initData creates, so nothing can load before initData has run.
 */
package app.valrelin.guide.view.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.guide.center.AppPrefs;
import app.valrelin.a15852.contract.customer.MyCustomerContract;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.data.CustomerListData;
import app.valrelin.a15852.model.javabean.MyInvitationCustomerListBean;
import app.valrelin.a15852.model.javabean.customer.CustomerBean;
import app.valrelin.a15852.model.javabean.customer.CustomerTagBean;
import app.valrelin.a15852.presenter.GuiderNameHelper;
import app.valrelin.a15852.presenter.customer.CustomerTagFormatter;
import app.valrelin.a15852.presenter.customer.MyCustomerPresenter;
import app.valrelin.a15852.sdk.IM.IMLoginHelper;
import app.valrelin.guide.view.customerDevelop.DownShareActivity;
import app.valrelin.guide.view.recycler.CommonLoadMoreView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.customView.loading.MonCitySwipeRefreshLayout;
import com.u1city.androidframe.framework.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerChildFragment extends BaseFragment implements MyCustomerContract.View {
	@Bind(R.id.refresh_layout)
	MonCitySwipeRefreshLayout refreshLayout;
	@Bind(R.id.customer_rv)
	RecyclerView customerRv;

	private BroadcastReceiver mReceiver;
	private String mKeyWord;
	private MyCustomerPresenter mPresenter;
	private CustomerAdapter mAdapter;
	private int mPosition;
	/**
	 * Count of customers not logged in to the App, refreshed from each response and shown in the
	 * header above that group of rows.
	 */
	private int mNoLoginNum = 0;
	/**
	 * Latest WeChat public-account binding flag from the server, forwarded to the invite screen
	 * opened from the empty view.
	 */
	private int isBindWechatPulic;
	private Comparator<CustomerBean> mComparator;
	private int mCustomerServiceType;

	/**
	 * initData reads both arguments back. The service type is sent with every list request, and
	 * position is only stored.
	 */
	public static MyCustomerChildFragment newInstance(int position, int customerServiceType) {
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("customerServiceType", customerServiceType);

		MyCustomerChildFragment fragment = new MyCustomerChildFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Releases what onCreateView and initData registered, so a destroyed view receives no further
	 * events or broadcasts.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
	}

	/**
	 * Because it is sticky, an event posted before this fragment registered is still delivered on
	 * registration, and it runs on the main thread to reload from the first page.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(CustomerInfoChangedEvent allRefreshEvent) {
		mPresenter.getGuiderCustomerList(AppSettings.guider.getGuiderId(), mKeyWord, 0, mCustomerServiceType, true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_customer_child, container, false);
		ButterKnife.bind(this, view);

		EventBus.getDefault().register(this);
		init();
		getGuiderCustomerList(true);

		return view;
	}
	
	public void getGuiderCustomerList(boolean refresh){
		mPresenter.getGuiderCustomerList(AppSettings.guider.getGuiderId(), mKeyWord, 0, mCustomerServiceType, refresh);
	}

	/**
	 * Switches the customer category and replaces the list with its first page.
	 */
	public void refreshData(int customerServiceType) {
		mCustomerServiceType = customerServiceType;
		getGuiderCustomerList(true);
	}

	@Override
	protected void initView() {
		customerRv.setHasFixedSize(true);
		customerRv.setLayoutManager(new LinearLayoutManager(getActivity()));

		mAdapter = new CustomerAdapter(R.layout.item_my_customer_child);
		customerRv.setAdapter(mAdapter);

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview_my_customer, null);
		// The empty view's button opens the invite screen with the binding flag from the last
		// response, or 0 before any response.
		view.findViewById(R.id.btn_goto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "MyCustomersInviteCustomerEvent");
				Intent intent = new Intent(getActivity(), DownShareActivity.class);
				intent.putExtra("haveWX", isBindWechatPulic);
				startActivity(intent, false);
			}
		});

		mAdapter.setEmptyView(view);
		mAdapter.setLoadMoreView(new CommonLoadMoreView());
		// Load-more asks for the next page without clearing rows, so showCustomerList appends the
		// result.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				getGuiderCustomerList(false);
			}
		}, customerRv);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				CustomerBean bean = mAdapter.getItem(position);
				// A login status of -1 blocks chat, and the null check covers a position that has
				// no item.
				if (bean != null && bean.getIsLogin() != -1) {
					IMLoginHelper.openChat(bean, getActivity());
				}
			}
		});

		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				CustomerBean bean = mAdapter.getItem(position);
				switch (view.getId()) {
					case R.id.portrait_iv:
					case R.id.detail_btn:

						// Request code 1 is matched in onActivityResult, which reloads the list
						// when the detail screen returns RESULT_OK.
						if (bean.getIsLogin() != -1) {
							Intent intent = new Intent(getActivity(), CustomerInfoNewActivity.class);
							intent.putExtra("nickName", bean.getNickName());
							intent.putExtra("customerId", Integer.valueOf(bean.getCustomerId()));

							startActivityForResult(intent, 1);
						}

						break;
					case R.id.main_rlyt:
						if (bean != null && bean.getIsLogin() != -1) {
							IMLoginHelper.openChat(bean, getActivity());
						}
						break;
				}
			}
		});

		refreshLayout.setmRefreshListener(new MonCitySwipeRefreshLayout.RefreshListener() {
			@Override
			public void onRefresh() {
				// Shows the spinner explicitly, and showCustomerList hides it again when any
				// response arrives.
				refreshLayout.setRefreshing(true);
				getGuiderCustomerList(true);
			}
		});
	}

	@Override
	protected void initData() {
		mPosition = getArguments().getInt("position");
		mCustomerServiceType = getArguments().getInt("customerServiceType");

		mPresenter = new MyCustomerPresenter(getActivity(), this);

		IMLogin();

		/** start receiver broadcast **/
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CLOSE_DRAWER");
		intentFilter.addAction("REFRESH_IM_PUSH");
		// The receiver is created once and reused if initData runs again. It is registered on
		// every call and unregistered in onDestroyView.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equals("ACTION_CLOSE_DRAWER")) {
						// Only rebinds the current rows, with no network request.
						mAdapter.notifyDataSetChanged();
					}else if(action.equals("REFRESH_IM_PUSH")){
						// Reloads from the first page and repeats the IM login check.
						getGuiderCustomerList(true);

						IMLogin();
					}
				}
			};
		}
		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	private void IMLogin() {
		// Forces an IM login only when the stored logged-in flag parses to 0.
		if(NumberParser.parseInt(AppPrefs.getImLoggedIn(getActivity())) == 0) {
			IMLoginHelper.forceLogin(getActivity());
		}
	}

	public int getIsBindWechatPulic(){
		return isBindWechatPulic;
	}

	@Override
	public void showCustomerList(CustomerListData data, boolean isFirst) {
		refreshLayout.setRefreshing(false);
		// With no data, only the load-more footer is reset, and the rows stay as they were.
		if (data == null) {
			mAdapter.loadMoreComplete();
		} else {
			mNoLoginNum = data.getNoLoginNum();
			isBindWechatPulic = data.getIsBindWechatPublic();

			List<CustomerBean> customerListBeen = data.getCustomerList();
			if (customerListBeen != null) {
				if (isFirst) {
					sortList(customerListBeen);
					mAdapter.setNewData(customerListBeen);
				} else {
					// New page rows are appended and the whole list is re-sorted, so all logged-in
					// customers stay above the rest across pages.
					mAdapter.getData().addAll(customerListBeen);
					sortList(mAdapter.getData());
					mAdapter.notifyDataSetChanged();
				}
			}
			// Paging continues only while fewer rows are held than the total and the last page was
			// non-empty. For example, with a total of 25 and 10 rows held, the next page is
			// requested. An empty page ends paging even if the count falls short.
			if (mAdapter.getData().size() < data.getTotalCount() && customerListBeen != null && customerListBeen.size() != 0) {
				mAdapter.loadMoreComplete();
				mPresenter.loadNextPage();
			} else {
				mAdapter.loadMoreEnd();
			}
		}
	}

	@Override
	public void getSpreadCustomerList(MyInvitationCustomerListBean data, boolean isFirst) {

	}

	private void sortList(List<CustomerBean> list) {
		if (mComparator == null) {
			// Created lazily on the first sort and reused for every later sort.
			mComparator = new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareByLogin((CustomerBean) lhs, (CustomerBean) rhs);
				}

				public int compareByLogin(CustomerBean lhs, CustomerBean rhs) {
					// Sorts by login status in descending order. For lhs 0 and rhs 1 the result is
					// 1, so the not-logged-in customer moves after the logged-in one, and -1 sorts
					// last.
					return rhs.getIsLogin() - lhs.getIsLogin();
				}
			};
		}
		// Collections.sort is stable, so customers with equal login status keep the order the
		// server sent them in.
		Collections.sort(list, mComparator);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == getActivity().RESULT_OK) {
					getGuiderCustomerList(true);
				}
				break;
		}
	}

	private class CustomerAdapter extends BaseQuickAdapter<CustomerBean, BaseViewHolder> {

		public CustomerAdapter(@LayoutRes int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(BaseViewHolder helper, CustomerBean item) {
			//no_login_tips
			TextView text = helper.getView(R.id.no_login_tips);
			// Shows the header only on the first not-logged-in row of the sorted list. At position
			// 0 the check stops before looking up item -1.
			if(item.getIsLogin() == 0 && (helper.getAdapterPosition() == 0 || getItem(helper.getAdapterPosition() - 1).getIsLogin() !=0) ){
				text.setText(String.format("以下为未登录App会员(%s)", mNoLoginNum + ""));
				text.setVisibility(View.VISIBLE);
			}else{
				text.setVisibility(View.GONE);
			}

			// setGone with true makes the view visible, and false hides it.
			helper.setGone(R.id.main_sml, true);

			ImageView portraitIv = helper.getView(R.id.portrait_iv);
			ImageLoader.getInstance().display(item.getPicUrl(), R.drawable.img_default_customer, portraitIv);
			// Uses the first non-empty value among remark, customer name and nickname.
			helper.setText(R.id.name_tv, GuiderNameHelper.firstNonEmpty(item.getRemark(), item.getCustomerName(), item.getNickName()));
			helper.setText(R.id.time_tv, formatTime(item.getLastMesTime()));
			// The VIP badge is visible only when the customer has an SVIP label.
			if (StringUtils2.isNotEmpty(item.getSvipLabel())) {
				helper.setGone(R.id.user_black_vip, true);
			} else {
				helper.setGone(R.id.user_black_vip, false);
			}

			List<CustomerTagBean> tagList = item.getTagList();
			if (tagList != null && tagList.size() > 0) {
				helper.setText(R.id.tv_label, CustomerTagFormatter.joinTagNames(tagList));
			} else {
				helper.setText(R.id.tv_label, "暂无标签");
			}
			helper.addOnClickListener(R.id.detail_btn);
			helper.addOnClickListener(R.id.portrait_iv);
			helper.addOnClickListener(R.id.main_rlyt);
			// Hides the divider under the last row only.
			if(helper.getAdapterPosition() == getItemCount() - 1){
				helper.setGone(R.id.divide_v, false);
			}else{
				helper.setGone(R.id.divide_v, true);
			}

		}

		private String formatTime(String timeString) {
			// Strings shorter than 10 characters give an empty time. Otherwise characters 5–6 and
			// 8–9 are joined, so "YYYY-MM-DD hh:mm" becomes "MM-DD".
			if (timeString == null || timeString.length() < 10) {
				return "";
			} else {
				/* 格式为“04-14” */
				return timeString.substring(5, 7) + "-" + timeString.substring(8, 10);
			}
		}
	}
}
