/*
 * Lists the guider's sent SMS invitation records in a pull-to-refresh list and lets a record be
 * re-sent through the device's messaging app. The base activity calls onDataPrepare, which
 * requests a page of 20 records. The shared getRecordCallBack parses the recordList field and
 * feeds the base list through executeOnLoadDataSuccess, and onGetView then binds each
 * SendSMSRecordBean into a row. Tapping a row's button for an unregistered number builds an
 * invitation text and opens an smsto intent. Both the request and the text read
 * AppSettings.guider, which onResume reloads when it is null.
 */
package app.valrelin.guide.view.customerDevelop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.guide.model.javabean.customerDevelop.SendSMSRecordBean;

import com.u1city.androidframe.common.ViewHolder;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SMSendListActivity extends BaseAbsActivity<PullToRefreshListView> {

	private static final String TAG = SMSendListActivity.class.getSimpleName();
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds whether the current load is a pull-down refresh, because the single shared callback
	 * has no other way to know this when the response arrives.
	 */
	private boolean isDrwaDown;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_sms_sendlist,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((ImageView)findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_article);
		
		TextView textNoneData=(TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("目前还没有发送记录");
		textNoneData.setTextSize(16);
		textNoneData.setTextColor(Color.parseColor(""));
		
		findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishAnimation();
			}
		});

		TextView tv_tittle = (TextView) findViewById(R.id.tv_title);
		tv_tittle.setText("");
		pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
		pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(10);
		pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);

		setFooterViewBgColor(R.color.background_color);
		initAdapter();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new item layout is inflated only when the list has no view to
		// reuse, and ViewHolder.get then finds the child views.
		if( convertView == null )
        {
            convertView = LayoutInflater.from( SMSendListActivity.this ).inflate( R.layout.item_sms_list , null );
        }
		TextView item_enter_number = ViewHolder.get( convertView , R.id.item_telphone_tv );
		TextView item_invite_btn = ViewHolder.get( convertView , R.id.item_send_again_tv );
		final SendSMSRecordBean record = (SendSMSRecordBean) adapter.getModels().get(position);
		if (record != null) {

			// An empty mobile leaves the recycled row's previous number on screen, since the text
			// is set only when a number exists.
			if (!StringUtils2.isEmpty(record.getMobile())) {
				item_enter_number.setText( record.getMobile());
			}
			if (record.getIsRegister()==1) {
				item_invite_btn.setText("");
			}else{
				item_invite_btn.setText("");
			}
			
		}
		
		// The listener is replaced on every bind so that a recycled row acts on its current
		// record. Only a record with isRegister equal to 0 and a non-empty mobile triggers a
		// resend, so a tap on a registered number does nothing.
		item_invite_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (record!=null && !StringUtils2.isEmpty(record.getMobile()) && record.getIsRegister()==0) {
					doSendAgain(record.getMobile());
				}
			}
		});

		return convertView;
	}

	@Override
	protected void onDataPrepare(boolean isDrwaDown) {
		getRecordData( isDrwaDown);
	}

	private void getRecordData(final boolean isDrwaDown){
		this.isDrwaDown=isDrwaDown;
		// The page size is fixed at 20, and indexPage comes from the base activity.
		ApiClient.getService().getSendRecords(AppSettings.guider.getGuiderId(), 20, indexPage, getRecordCallBack);
	}
	
	/**
	 * 获取发送记录回调
	 */
	private ApiCallback getRecordCallBack = new ApiCallback(this) {

		@Override
		public void onSuccess(ApiResponse response) throws Exception {
			JsonParser jsonParser = new JsonParser<SendSMSRecordBean>();

			List<SendSMSRecordBean> recordList = jsonParser.parseList(response.getString("recordList"), SendSMSRecordBean.class);
			executeOnLoadDataSuccess(recordList, response.getTotal(),isDrwaDown);
		}

		@Override
		public void onError(int statusCode) {
			// On failure only the refresh indicator is stopped, and the list keeps whatever it
			// already shows.
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	private ApiCallback sendCallBack = new ApiCallback(this) {

		@Override
		public void onSuccess(ApiResponse response) throws Exception {
			ToastUtil.showMessage(SMSendListActivity.this, "");
		}

		@Override
		public void onError(int statusCode) {
			// Status code 1 gets its own message, and every other failure gets the generic
			// request-error toast.
			if (statusCode == 1) {
				ToastUtil.showMessage(SMSendListActivity.this, "");
			} else {
				ToastUtil.showRequestError(SMSendListActivity.this);
			}
		}
	};
	
	/**
	 * Builds the invitation body from the business name, the store name, app name and download
	 * link saved in preferences, and the guider's alias and nick, then opens the SMS composer
	 * addressed to the number with that body filled in.
	 */
	private void doSendAgain(String mobile){
		
		String storeName = PreferenceUtils.getString(this, "storeName");
		String appName = PreferenceUtils.getString(this, "appName");
		String appDownloadUrl = PreferenceUtils.getString(this, "appDownloadUrl");
		
		
		StringBuilder sb = new StringBuilder();
		sb.append(""+AppSettings.guider.getBusinessName());
		sb.append(storeName);
		sb.append("");
		sb.append(AppSettings.getGuiderAlias(SMSendListActivity.this));
		sb.append(AppSettings.guider.getGuiderNick());
		sb.append("，给您推荐我们品牌应用，下载使用即可享受品牌特惠。点击链接下载");
		sb.append(appName);
		sb.append("");
		sb.append(appDownloadUrl);
		
		Intent intent = new Intent();
		intent.setData(Uri.parse("smsto:"+mobile));
		intent.putExtra("sms_body", sb.toString());
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests tied to this activity are cancelled so that no callback touches the
		// list after it is destroyed.
		ApiClient.getService().cancelRequests(SMSendListActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Restores the guider when it is null, because the record request and the SMS text both
		// dereference AppSettings.guider.
		if (AppSettings.guider == null)
			AppSettings.loadGuider(this);
	}
}
