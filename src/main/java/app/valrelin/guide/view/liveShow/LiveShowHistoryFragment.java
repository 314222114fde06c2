/*
 * Shows the guide's past live shows as a pull-to-refresh list, loaded page by page. The base
 * fragment drives paging: it calls onDataPrepare with the current indexPage. This class fetches
 * and parses that page and hands it back through executeOnLoadDataSuccess, and the base adapter
 * then asks onGetView to bind each LiveTaskBean. From a row the user can open the relevance screen
 * for that show; tapping the row's picture only shows a notice.
 */
package app.valrelin.guide.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveShowHistoryResponse;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolder;
import com.u1city.module.common.JsonParser;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * @类名描述：直播历史
 */
public class LiveShowHistoryFragment extends BaseAbsFragment<PullToRefreshListView> {

	private ListView mListView;

	@Nullable

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.activity_simple_listview, false, true);
	}

	@Override
	public void initView() {
		super.initView();
		// The pull-to-refresh wrapper comes from the base class, so super.initView must run first.
		// The fragment itself handles item clicks on the inner list.
		mListView = pullToRefreshAdapterViewBase.getRefreshableView();
		mListView.setOnItemClickListener(this);
		initAdapter();
	}

	@Override
	protected void onDataPrepare(final boolean refresh) {
		// Requests page indexPage, 10 rows per page, for the logged-in guide. The refresh flag is
		// passed through unchanged to executeOnLoadDataSuccess.
		ApiClient.getInstance().getLiveHistoryList(AppSettings.guider.getGuiderId(), indexPage, 10, 0, new ApiCallback(this) {
			@Override
			public void onResult(ApiResponse response) {
				if (response.isSuccess()) {
					if (!StringUtils2.isEmpty(response.getResult())) {
						LiveShowHistoryResponse liveShowHistoryResponse = new JsonParser<LiveShowHistoryResponse>().fromJson(response.getResult(), LiveShowHistoryResponse.class);
						if (liveShowHistoryResponse != null) {
							List<LiveTaskBean> liveTaskBean = liveShowHistoryResponse.getLiveList();
							// Only a successful response with a non-empty body that parses to a
							// response object gets here. The return skips the error handling
							// below.
							executeOnLoadDataSuccess(liveTaskBean, liveShowHistoryResponse.getTotal(), refresh);
							return;
						}
					}
				}
				// Every other outcome ends here: a failed flag, an empty body or a null parse. It
				// shows a request-error toast and stops the refresh indicator so the list does not
				// stay in its loading state.
				ToastUtil.showRequestError(LiveShowHistoryFragment.this.getActivity());
				pullToRefreshAdapterViewBase.onRefreshComplete();
			}

			@Override
			public void onError(int errorCode) {
				// Network-level errors take the same path as a bad response.
				ToastUtil.showRequestError(LiveShowHistoryFragment.this.getActivity());
				pullToRefreshAdapterViewBase.onRefreshComplete();
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public View onGetView(int position, View contentView, ViewGroup parent) {
		// Declared final so the click listeners below keep the bean of this bind. New listeners
		// are set on every bind, so a recycled row never opens an older item.
		final LiveTaskBean bean = (LiveTaskBean) adapter.getItem(position);
		if (contentView == null) {
			contentView = getActivity().getLayoutInflater().inflate(R.layout.item_live_history, null);
		}

		ImageView livePic = (ImageView) ViewHolder.get(contentView, R.id.iv_live_history_pic);
		TextView title = (TextView) ViewHolder.get(contentView, R.id.tv_live_history_title);
		TextView longTime = (TextView) ViewHolder.get(contentView, R.id.tv_live_history_long_time);
		TextView num = (TextView) ViewHolder.get(contentView, R.id.tv_live_history_num);
		TextView totalOrderAmount = (TextView) ViewHolder.get(contentView, R.id.tv_live_history_total_orde_amount);
		TextView totalOrderNum = (TextView) ViewHolder.get(contentView, R.id.tv_live_history_total_item_num);
		LinearLayout llyt_live_history_total_item_num = (LinearLayout) ViewHolder.get(contentView, R.id.llyt_live_history_total_item_num);
		LinearLayout llyt_live_history_total_orde_amount = (LinearLayout) ViewHolder.get(contentView, R.id.llyt_live_history_total_orde_amount);
		// Uses the same id as livePic, so both names refer to one ImageView.
		ImageView iv_live_history_pic = (ImageView) ViewHolder.get(contentView, R.id.iv_live_history_pic);
		LinearLayout llyt_livehistory_relevance = (LinearLayout) ViewHolder.get(contentView, R.id.llyt_livehistory_relevance);
		iv_live_history_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showToast(getActivity(), "暂不支持直播回放");
			}
		});

		llyt_livehistory_relevance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// LiveShowRelevanceActivity reads this extra with getIntExtra, so the id arrives
				// there only when getLiveId returns an int; any other type yields the default 0.
				intent.putExtra("liveId", bean.getLiveId());
				intent.setClass(getActivity(), LiveShowRelevanceActivity.class);
				startActivity(intent);
			}
		});


		ImageLoader.getInstance().displayImage(bean.getLivePicUrl(), R.drawable.ic_defaule_no_pic, livePic, 4);
		StringUtils2.setText(title, bean.getLiveTitle());
		StringUtils2.setText(longTime, bean.getLiveHour());
		StringUtils2.setText(num, bean.getAudienceNum());
		StringUtils2.setText(totalOrderAmount, bean.getTotalOrderAmount());
		StringUtils2.setText(totalOrderNum, bean.getTotalItemNum());
		return contentView;
	}
}
