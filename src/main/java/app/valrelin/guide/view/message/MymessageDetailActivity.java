/*
 * Shows the detail of one system message, mainly a reply to feedback the guide sent. onCreate
 * reads the isBack, messageId and messageType extras, binds the views, titles the screen by type
 * and requests the detail. The response fills the feedback text, the reply, both times and the
 * voucher and feedback sections. The title-bar back either opens MainActivity or returns result 1,
 * and the hardware back always returns result 1.
 */
package app.valrelin.guide.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.App;
import app.valrelin.guide.model.response.ResponseResult;
import app.valrelin.a15852.view.ValrelinBaseActivity;
import app.valrelin.guide.view.coupon.VouchersActivity;
import app.valrelin.a15852.view.homepage.MainActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 description: 我的消息-系统消息详情
 *
 */
public class MymessageDetailActivity extends ValrelinBaseActivity{

	private final static String TAG = "MymessageDetailActivity";

	private TextView textTitle;
	private TextView textMyContentR;
	private TextView textDate;
	private TextView textSource;
	private TextView textContent;
	private boolean isBack ;
	private LinearLayout llvouchercontent;
	private LinearLayout msgFeedBacklayout;
	private TextView voucherContentTv, sendVoucherTv,sendTimeTv;

	/**
	 * messageId comes from a string extra through NumberParser; messageType defaults to 1, which
	 * titles the screen as a feedback reply.
	 */
	private int messageId = 0;
	private int messageType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_mymessagedetail, R.layout.title_default);
		Intent intetn = getIntent();
		// When true and no one is logged in, the title-bar back opens MainActivity instead of
		// returning a result.
		isBack = intetn.getBooleanExtra("isBack",false);
		messageId = NumberParser.parseInt(intetn.getStringExtra("messageId"));
		messageType = intetn.getIntExtra("messageType",1);

		textTitle = (TextView)findViewById(R.id.textTitle);

		textMyContentR =  (TextView) findViewById(R.id.textMyContentR);
		textDate =(TextView) findViewById(R.id.textDate);
		textSource = (TextView)findViewById(R.id.textSource);
		textContent = (TextView)findViewById(R.id.textContent);
		llvouchercontent = (LinearLayout) findViewById(R.id.llyt_my_msg_detail_content);
		msgFeedBacklayout = (LinearLayout)findViewById(R.id.msg_feedback_ll);
		voucherContentTv = (TextView) findViewById(R.id.tv_mymsgdetailcontent);
		sendVoucherTv = (TextView)findViewById(R.id.tv_go);
		sendTimeTv = (TextView)findViewById(R.id.msg_feedback_time_tv);

		// Opens VouchersActivity; its section is hidden once the detail loads.
		sendVoucherTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MymessageDetailActivity.this, VouchersActivity.class), false);
			}
		});

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Only type 1 gets the feedback-reply title; every other type shows the generic one.
		switch (messageType){
			case 1:
				tv_title.setText("意见反馈回复");
				break;
			default:
				tv_title.setText("消息详情");
				break;
		}
		getMessageDetail();
		ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent backIntent = new Intent();
				if (isBack&&!App.getContext().isHasLogin()){
					backIntent.setClass(MymessageDetailActivity.this,MainActivity.class);
					startActivity(backIntent);
				}else{
					setResult(1,backIntent);
				}
				finishAnimation();
			}
		});
	}

	/**
	 * description:请求当前消息数据
	 */
	public void getMessageDetail(){
		// The id is sent as text; the screen changes only when ResponseResult reports success.
		ApiClient.getService().getGuiderMessageDetail(messageId+"", new ResponseCallback(this) {
			@Override
			public void onSuccess(JSONObject response) {
				ResponseResult apiResponse = new ResponseResult(response);
				if (apiResponse.isSuccess()){

					Logger.e(TAG, "getGuiderMessageDetail:" + response.toString());
					try {
						// Result holds JSON text, so it is parsed a second time.
						JSONObject jsonresult = new JSONObject(response.getString("Result"));
						// The value is not used, but a missing msgType throws JSONException, which
						// skips every view update below.
						jsonresult.getInt("msgType");
						{
							textMyContentR.setVisibility(View.VISIBLE);
							String content = jsonresult.getString("content");

							textTitle.setText(content);
							String adviseContent = jsonresult.getString("adviseContent");
							textMyContentR.setText(adviseContent);
							textContent.setText(jsonresult.getString("replyContent"));

							llvouchercontent.setVisibility(View.GONE);
							msgFeedBacklayout.setVisibility(View.VISIBLE);

							sendTimeTv.setText(jsonresult.getString("adviseTime"));
						}
						String time;
						// The T separator becomes a space, so "yyyy-MM-ddTHH:mm:ss" shows as
						// "yyyy-MM-dd HH:mm:ss".
						if (!jsonresult.getString("time").equals(""))
							time = jsonresult.getString("time").replace("T", " ");
						else {
							time = "";
						}
						textDate.setText(time);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onError(VolleyError error) {

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽系统Back按键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first press acts, always returning result 1 and never opening MainActivity.
			setResult(1,new Intent());
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); //finish()方法之后与startActivity效果相反
		}
		return false;
	}


}
