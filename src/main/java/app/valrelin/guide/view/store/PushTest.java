/*
 * Activity that runs the streaming base activity against a fixed push address. On creation it
 * passes that address and a logo drawable to the base class, then logs the current guide's
 * business id. Its streaming callbacks take no action. Two private helpers build fixed data: one
 * returns a category-filter JSON with every id set to "0", and liveShow parses the fixed live-task
 * JSON and launches LiveShowStreamingBaseActivity with it, the push address and a new camera
 * profile.
 */
package app.valrelin.guide.view.store;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.guide.view.liveShow.LiveShowStreamingBaseActivity;

import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.Logger;

public class PushTest extends StreamingBaseActivity{

	public static final String PUSH_URL_TEST = "rtmp://live-publish.example/testlive-01/45?e=1492417635&token=YOUR_STREAM_TOKEN";
	/**
	 * Fixed live-task data in the shape that liveShow parses into a LiveTaskBean.
	 */
	public static final String jsonS = "{\"itemNum\":\"0\",\"audienceNum\":\"1\",\"liveId\":\"1868\",\"fictitiousAudienceNum\":\"1\",\"liveTaskDescription\":\"测试直播问题\",\"shareTitle\":\"\",\"liveTaskStatus\":\"1\",\"livePicUrl\":\"http://media.example/2017/efc45734-ee7a-46a4-9b95-c883204db098.jpg\",\"isTimeToLive\":\"0\",\"endTime\":\"2018-05-10 13:36:00\",\"startTime\":\"2018-05-10 11:36:00\",\"watermarkUrl\":\"http://media.example/2017/1c2533f6-666e-4e31-ac0b-cb74a02621a6.jpg\",\"anchorNick\":\"自提\",\"shareSummary\":\"\",\"liveHour\":\"120\",\"itemNumTips\":\"已选0件商品\",\"serverTime\":\"2018-05-08 11:41:46\",\"anchorLogoUrl\":\"http://media.example/2017/f46f2b23-e103-46ac-b533-56adbcd4cf37.jpg\",\"shareUrl\":\"http://m-test.shop.example/liveRoom?liveId=1868&storeId=2573&guideId=8875\",\"liveTitle\":\"测试直播问题\",\"liveTaskStatusTips\":\"待确认\"}";
	String TAG = "PushTest";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Runs right after base setup, so the base activity has its push address before getData
		// logs anything.
		setPushUrl(PUSH_URL_TEST, R.drawable.qiniu_logo);
		getData();
	}

	/**
	 * These overrides, through updateCameraSwitcherButtonText, give start, error, streaming,
	 * camera-size, torch and camera-switch events no action in this activity.
	 */
	@Override
	public void onLiveShowStart(){
	}



	@Override
	protected void onErrorHandler(){
	}

	@Override
	protected void onStreaming(){
	}

	@Override
	protected void onGetCameraSize(Camera.Size cameraSize){

	}

	@Override
	protected void onTorchSwitch(boolean on){

	}

	@Override
	protected void updateCameraSwitcherButtonText(boolean isFrontCamera){
	}




	/**
	 * Returns a fixed JSON holding one category entry with all three ids "0", logging it first;
	 * the single append makes the result equal to the literal.
	 */
	private String getJsonItemCategoryId(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer
				.append("{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}");
		Logger.log(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
		return stringBuffer.toString();
	}

	/**
	 * 输出当前导购的业务ID日志
	 */
	public void getData(){
		// AppSettings.guider is read without a null check, so it must already be set when this
		// activity is created.
		Logger.log(TAG, "GetLiveTaskList SubmitConfirmLiveTask===>" + AppSettings.guider.getBusinessId());
	}

	/**
	 * 展示直播
	 */
	private void liveShow(Activity activity){

		//收集参数 、路由
		Intent intent = new Intent(activity, LiveShowStreamingBaseActivity.class);
		//手机摄像参数
		StreamingProfileBean profile = new StreamingProfileBean();
		//直播数据 jsonS
		LiveTaskBean liveTaskBean = JsonHelper.getGson().fromJson(jsonS, LiveTaskBean.class);
		// Extra keys are plain strings, so LiveShowStreamingBaseActivity must read exactly the
		// same names.
		intent.putExtra("EXTRA_MEDIA_URL", PUSH_URL_TEST);

		//直播 ID
		intent.putExtra("EXTRA_LIVE_ID", liveTaskBean.getLiveId() + "");

		intent.putExtra("EXTRA_GROUP_ID", "");
		//直播 需要时长 第一次应该传 0
		intent.putExtra("EXTRA_LIVE_SECONDS", 0);
		//直播数据
		intent.putExtra("EXTRA_LIVE_INFO", liveTaskBean);
		//手机摄像参数
		intent.putExtra("EXTRA_LIVE_PROFILE_BEAN", profile);
		// The live screen starts from the activity passed in, which need not be this one.
		activity.startActivity(intent);
	}
}
