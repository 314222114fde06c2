/*
 * Shows the per-item sales statistics of one live show in a RecyclerView. initView reads the
 * show's id from the intent and calls getData. getData wraps the API callback in an Observable,
 * parses the JSON result and, on the main thread, hands the item list and formatted total amount
 * to the adapter. The adapter reports header taps through onHeadViewClick, which opens a tip
 * dialog.
 */
package app.valrelin.guide.view.liveShow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveItemStatisticBean;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.achievement.CommentTipDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.javabean.ErrorInfo;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveShowRelevanceActivity extends ValrelinBaseActivity implements LiveShowRelevanceAdapter.OnItemClick {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.relevance_recycler)
	RecyclerView mRelevanceRecycler;
	private String mLiveId;

	private LiveShowRelevanceAdapter mAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_liveshow_relevance, 0);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initView() {
		super.initView();
		// Views must be bound before any field below is used; onDestroy unbinds them after the
		// base teardown.
		ButterKnife.bind(this);
		tvTitle.setText(getString(R.string.title_relevance));
		// The extra is read as an int: an id of 1234 becomes "1234", and a missing extra becomes
		// "0".
		mLiveId = String.valueOf(getIntent().getIntExtra("liveId", 0));
		mAdapter = new LiveShowRelevanceAdapter(this);
		mRelevanceRecycler.setAdapter(mAdapter);
		mRelevanceRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		mRelevanceRecycler.setHasFixedSize(true);
		// The fetch starts only after the adapter is attached, so the result has an adapter to
		// fill.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@OnClick(R.id.ibt_back)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibt_back:
				finish();
				break;
		}
	}

	private void getData() {
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {
				ApiCallback callback = new ApiCallback(LiveShowRelevanceActivity.this, false, false) {
					@Override
					public void onResult(ApiResponse apiResponse) throws Exception {
						// A successful result becomes the single item of the stream, which then
						// completes.
						subscriber.onNext(apiResponse.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onError(int i) {
						LiveShowRelevanceActivity.this.stopLoading();
					}

					@Override
					public void onFailure(ApiResponse apiResponse) {
						LiveShowRelevanceActivity.this.stopLoading();
						ErrorInfo errorBean = new ErrorInfo();
						errorBean.setType(2);
						errorBean.setMessage(apiResponse.getMessage());
						LiveShowRelevanceActivity.this.showToast(apiResponse.getMessage());
					}
				};
				// Because of subscribeOn below, this request is started on an io thread.
				ApiClient.getInstance().getLiveItemStatistic(AppSettings.guider.getGuiderId(), mLiveId, callback);
			}
		}).map(new Func1<String, LiveItemStatisticBean>() {
			@Override
			public LiveItemStatisticBean call(String s) {
				// Runs on the same io thread, so JSON parsing stays off the main thread.
				return new JsonParser<LiveItemStatisticBean>().fromJson(s, LiveItemStatisticBean.class);
			}

		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<LiveItemStatisticBean>() {
					@Override
					public void call(LiveItemStatisticBean bean) {
						stopLoading();
						// The total amount is formatted through the money string resource before
						// the adapter receives it with the item list.
						mAdapter.setDatas(bean.getItemList(), getString(R.string.money, bean.getTotalOrderAmount()));
					}
				});

	}

	private CommentTipDialog mDialog;

	@Override
	public void onHeadViewClick() {
		// The dialog is built once, on the first header tap, and reused afterwards; its ok button
		// only dismisses it.
		if (mDialog == null) {
			mDialog = new CommentTipDialog(LiveShowRelevanceActivity.this, 1);
			mDialog.setOkText("我知道了");
			mDialog.setTitle(getString(R.string.relevance_notif));
			mDialog.setListener(new CommentTipDialog.OnCommonDialogClickListener() {
				@Override
				public void commonDialogClick(View v) {
					mDialog.dismiss();
				}
			});
		}

		mDialog.show();
	}
}
