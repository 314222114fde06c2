/*
 * Shows a guider's profile, lets the user edit it, and sends the edited profile back to the
 * server. On start, initData either requests the profile from the server or falls back to
 * AppSettings.guider, and setPageData copies the values into the views. The user picks the gender
 * from a context menu, the city from a wheel popup, and the logo through PictureTaker. A new logo
 * is uploaded as soon as it is picked, and the returned URL is kept in logoImgUrl. The save button
 * copies the views into customer and calls updateGuiderInfo; on success it caches the guider,
 * refreshes the IM contact and finishes.
 */
package app.valrelin.guide.view.guider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.core.TBaoAuthUtil;
import app.valrelin.a15852.model.javabean.guider.MyInfoBean;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.sdk.IM.ContactInfoManager;
import app.valrelin.a15852.sdk.IM.GuideTransState;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.androidframe.Component.pictureTaker.PictureTaker;
import com.u1city.androidframe.Component.wheelview.CityChoose;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.number.NumberParser;
import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.validator.CardValidator;
import com.u1city.androidframe.customView.loading.LoadingDialog;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks, and receives Taobao login results through TBaoAuthUtil.TAuthCallBack.
 */
public class MyInfoActivity extends ValrelinBaseActivity implements
		android.view.View.OnClickListener, TBaoAuthUtil.TAuthCallBack {
	protected static final String TAG = "MyInfoActivity";
	public static final int REQUEST_CODE_DESCRIBLE_PHOTO = 2;
	public static final int REQUEST_CODE_SHARE_EXPERIENCE = 1;
	public static final int REQUEST_CODE_SHARED_EXPERIENCE = 8;
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;
	private EditText  etCardNum;
	private TextView tvGender;
	private EditText etAddress;
	private EditText etName;
	private EditText etNickname;
	private TextView tvCity;
	private ImageView ivGuiderLogo;
	private ImageView myInfoImage;
	private TextView tvGuiderRealName;
	private EditText etPhone;

	private TextView tvUsernick;
	private TextView tvMobile;

	private RelativeLayout showCity;
	private RelativeLayout showGender;
	private TextView tvTaobaoLogin;

	private PopupWindow popup;
	private CityChoose cityChoose;
	/**
	 * Holds the logo URL sent on save. It is seeded from the loaded profile and replaced by the
	 * "half" URL after a successful upload, so a save without a new picture resends the existing
	 * logo.
	 */
	private String logoImgUrl = "";
	/**
	 * Never edited on this screen; it is kept only so that updateGuiderInfo resends the current
	 * background value.
	 */
	private String backImgUrl = "";
	/**
	 * Comes only from a server load and is passed back unchanged on save; after a local-only load
	 * it stays null.
	 */
	private String guiderSignature;
	/**
	 * While true, updateBeeAgentInfo refuses to send, so a save cannot go out with the old logo
	 * URL while a new one is still uploading.
	 */
	private boolean isUploading = false;
	private PictureTakeDialog pictureTakeDialog;
	private PictureTaker pictureTaker;
	/**
	 * The working copy that gets sent on save. Once the profile is loaded it is the same object as
	 * AppSettings.guider, so edits here also change the shared guider.
	 */
	private GuiderBean customer = new GuiderBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_info, R.layout.title_default);
	}
	@Override
	public void initView() {
		super.initView();
		initTitle();
		// Refreshes AppSettings.guider before later code reads its guider id and logo.
		AppSettings.loadGuider(this);
		tvGuiderRealName = (TextView) findViewById(R.id.tv_guiderRealName);
		tvUsernick = (TextView) findViewById(R.id.tv_usernick);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		tvTaobaoLogin = (TextView) findViewById(R.id.tv_taobao_login);
		// The Taobao nickname row shows only when the stored flag equals 1; onLoginTaobaoSucess
		// can reveal it later.
		if(PreferenceUtils.getInt(this, "isBindTaoBao") == 1){
			tvUsernick.setVisibility(View.VISIBLE);
		}else{
			tvUsernick.setVisibility(View.GONE);
		}
		myInfoImage = (ImageView) findViewById(R.id.my_info_image);
		myInfoImage.setOnClickListener(this);

		ivGuiderLogo = (ImageView) findViewById(R.id.iv_guiderLogo);
		ivGuiderLogo.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_name);

		etNickname = (EditText) findViewById(R.id.et_nickname);

		// Caps the nickname at 15 characters by cutting the overflow just before the cursor, so
		// the newest input is what gets removed.
		etNickname.addTextChangedListener(new TextWatcher() {
            private int selectionStart = 0;
            private int selectionEnd = 0;
            private int maxLength = 15;
            @Override
            public void afterTextChanged(Editable s) {
        		// len is the count of excess characters. Example: 14 characters plus a 3-character
        		// paste at the end gives length 17 and len 2, with the cursor at 17. delete(15,
        		// 17) drops the last two pasted characters and leaves the cursor at 15.
        		int len = s.length()-maxLength;
                selectionStart = Selection.getSelectionStart(s);
                selectionEnd = Selection.getSelectionEnd(s);

                if (s.length() > maxLength) {
					ToastUtil.show(MyInfoActivity.this,"昵称字数已满");
                    int tempSelection = selectionStart;
                    s.delete(selectionStart - len, selectionEnd);
                    // setText runs this watcher again. The overflow is already removed, so the
                    // second pass sees 15 characters and changes nothing.
                    etNickname.setText(s);
                    etNickname.setSelection(tempSelection - len);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
		tvGender = (TextView) findViewById(R.id.tv_gender);
		etPhone = (EditText) findViewById(R.id.et_phone);
		tvCity = (TextView) findViewById(R.id.et_city);
		etAddress = (EditText) findViewById(R.id.et_address);
		etCardNum=(EditText)findViewById(R.id.et_idcard);
		showGender = (RelativeLayout) findViewById(R.id.rtlt_gender);
		showGender.setOnClickListener(this);
		showCity = (RelativeLayout) findViewById(R.id.rtlt_city);
		showCity.setOnClickListener(this);

		TextView my_info_tip_tv = (TextView) findViewById(R.id.my_info_tip_tv);
		my_info_tip_tv.setText("温馨提示：修改头像、昵称将会同步到"+ AppSettings.getGuiderAlias(this) +"说");

		registerForContextMenu(showGender);

		myInfoImage.setOnClickListener(this);
		// The picture comes back through onActivityResult, which hands it to handleResult, which
		// calls the listener below. Cropping is enabled before the listener is attached.
		pictureTaker = new PictureTaker(this, "/VALRELIN");
		pictureTaker.setCropEnabled(true);
		pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {

			@Override
			public void onPictureTaked(Bitmap bitmap) {
				// With no bitmap, the view is reset to the stored logo, so an abandoned pick
				// leaves no stale image.
				if(null == bitmap){
					ImageLoader.getInstance().display(AppSettings.guider.getGuiderLogo(), R.drawable.img_default_guider, myInfoImage);
				}else {
					// The picture is compressed at quality 75, base64-encoded and uploaded
					// straight away, independent of the save button.
					String strBase64 = BitmapUtils.compressToBase64(bitmap, 75);
					saveData("myInfoLogo", strBase64);
				}
			}
		});
	}
	private void initTitle() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我的资料");
		tvTitle.setTextSize(20);
		ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
		back.setOnClickListener(this);
		back.setVisibility(View.VISIBLE);

		TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
		rightBtn.setText("保存");
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// The server copy is preferred when online; offline, the cached guider is shown and the
		// save button stays hidden.
		if (NetworkUtils.isNetworkAvailable(this)) {
			getUserInfoFromNet();
		} else {
			getUserInfoFromLocal();
			ToastUtil.showNoNetwork(this);
		}
	}

	private void getUserInfoFromLocal() {
		// customer becomes the same object as the shared guider, so saving edits that object
		// directly.
		this.customer = AppSettings.guider;
		setPageData(this.customer);
	}

	public void getUserInfoFromNet() {
		ApiClient.getApiService().getUserInfo(AppSettings.guider.getGuiderId(), mStandardCallback);
	}

	/**
	 * Loads the profile. An empty result changes nothing, so the page keeps its hints and the save
	 * button stays hidden.
	 */
	ApiCallback mStandardCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(ApiResponse response) throws Exception {
			JsonParser<MyInfoBean> jsonParser;
			try {
				jsonParser = new JsonParser<MyInfoBean>();
				if (!StringUtils2.isEmpty(response.getResult())) {

					// The raw response is stored first, then the H5 URL is set, then the bean is
					// parsed from the same result.
					GuideTransState.save(response);

					AppSettings.setH5Url(response.getString("ldyHtml5Url"));
					MyInfoBean bean = jsonParser.fromJson(response.getResult(),
							MyInfoBean.class);
					// Each field is written into the shared AppSettings.guider, so in-memory
					// settings reflect the server data before anything is cached.
					customer = AppSettings.guider;
					customer.setName(bean.getName());
					customer.setUserNick(bean.getNick());
					customer.setGuiderNick(bean.getGuiderNick());
					customer.setMobile(bean.getMobilePhone());
					customer.setGender(bean.getSex());
					customer.setGuiderShopBack(bean.getGuiderBack());
					customer.setProvice(bean.getProvince());
					customer.setCity(bean.getCity());
					customer.setDistrict(bean.getDistrict());
					customer.setAddress(bean.getAddress());
					customer.setCardNo(bean.getCardNo());
					customer.setGuiderLogo(bean.getGuiderLogo());

					guiderSignature = bean.getGuiderSignature();

					setPageData(customer);

					// The save button is revealed only here, after a successful server load.
					findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse or view error falls back to the cached guider, just as a network
				// failure does.
				onFailure(1);
			}

		}

		@Override
		public void onFailure(int code) {
			getUserInfoFromLocal();
		}
	};
	/**
	 * Handles the save request, which updateBeeAgentInfo sends with its loading indicator switched
	 * off.
	 */
	ApiCallback mUpdateInfoStandardCallback = new ApiCallback(this, false) {
		@Override
		public void onSuccess(ApiResponse response) throws Exception {

			try {
				if (!StringUtils2.isEmpty(response.getResult())) {
					ToastUtil.show(MyInfoActivity.this, "保存成功!");
					Intent intent = new Intent();
					// Tells the calling activity the profile changed.
					MyInfoActivity.this.setResult(RESULT_OK, intent);

					// The guider is persisted and settings are reloaded before the screen closes.
					uploadGuiderLogoToLocal();
					finishAnimation();
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(1);
			}

		}

		@Override
		public void onFailure(int code) {
		}

		@Override
		public void onBusinessError(ApiResponse response) {
			// A message is shown only when the code is not "000".
			if (!response.getCode().equals("000")) {
				ToastUtil.show(MyInfoActivity.this, response.getMessage());
			}
		}
	};
	/**
	 * Fills the views from a guider. An empty value leaves the view untouched or sets a hint
	 * instead, so previously shown text is never cleared.
	 */
	private void setPageData(GuiderBean guider) {
		if(!StringUtils2.isEmpty(guider.getName())){
			tvGuiderRealName.setText(guider.getName());
		}
		if(!StringUtils2.isEmpty(guider.getUserNick())){
			tvUsernick.setText("淘宝账号："+guider.getUserNick());
		}
		if(!StringUtils2.isEmpty(guider.getMobile())){
			tvMobile.setText("绑定手机："+guider.getMobile());
		}
		if(!StringUtils2.isEmpty(guider.getGuiderNick())){
			etNickname.setText(guider.getGuiderNick());
		}

		if(!StringUtils2.isEmpty(guider.getAddress())){
			etAddress.setText(guider.getAddress());
		}
		if(!StringUtils2.isEmpty(guider.getCardNo())){
			etCardNum.setText(guider.getCardNo());
		}
		// The real name can be typed only while it is empty; once a name exists, the field is made
		// unfocusable and effectively locked.
		if(StringUtils2.isEmpty(guider.getName())){
			etName.setFocusable(true);
			etName.setHint("请输入您的姓名");
		}else{
			etName.setText(guider.getName().trim());
			etName.setFocusable(false);
		}
		if(StringUtils2.isEmpty(guider.getMobile())){
			etPhone.setHint("请输入手机号码");
		}else{
			etPhone.setText(guider.getMobile());
		}
		// "Y" maps to 男 and "X" to 女, ignoring case; any other value leaves the gender text as it
		// was.
		if (guider.getGender().toUpperCase().equals("Y")){
			tvGender.setText("男");
		}else if (guider.getGender().toUpperCase().equals("X")){
			tvGender.setText("女");
		}

		// The hint appears if the province or city is empty. Otherwise the text becomes "province
		// city district" joined by single spaces, which is the format saveUserInfoDetail splits.
		if(StringUtils2.isEmpty(guider.getProvice())||StringUtils2.isEmpty(guider.getCity())||StringUtils2.isEmpty(guider.getProvice())||StringUtils2.isEmpty(guider.getCity())){
			tvCity.setHint("请输入您所在的省市");
		}else{
			tvCity.setText(guider.getProvice()+" "+guider.getCity() +" "+guider.getDistrict());
		}
		if(StringUtils2.isEmpty(guider.getAddress())){
			etAddress.setHint("请填写您的详细地址");
		}else{
			etAddress.setText(guider.getAddress());
		}
		if(StringUtils2.isEmpty(guider.getCardNo())){
			etCardNum.setHint("请填写您的证件号码");
		}else{
			etCardNum.setText(guider.getCardNo());
		}
		// The existing logo is seeded into logoImgUrl so that a save without a new picture keeps
		// it.
		if(!StringUtils2.isEmpty(guider.getGuiderLogo())){

			logoImgUrl = guider.getGuiderLogo();
			ImageLoader.getInstance().display(guider.getGuiderLogo(),R.drawable.img_default_guider,myInfoImage);

		}
		if(!StringUtils2.isEmpty(guider.getGuiderShopBack())){
			backImgUrl = guider.getGuiderShopBack();  //向服务器提交修改的时候，要携带此字段的数据
		}
	}
 
	/**
	 * Does nothing while a popup is showing. The CityChoose view is built once and reused, but a
	 * new focusable PopupWindow is created on each call.
	 */
	public void showCityChoosePopWindow() {
		if(null == popup || !popup.isShowing()){
			if (cityChoose == null) {
				cityChoose = new CityChoose(this);
				cityChoose.setCityChooseListener(new CityChoose.CityChooseListener() {
					@Override
					public void onConfirm(String provinceName, String cityName, String areaName, String cityCode) {
						// Writes the same space-separated three-part format that setPageData
						// produces and saveUserInfoDetail parses.
						tvCity.setText(provinceName+" "+cityName+" "+areaName);
						popupWinDismiss();
					}
					@Override
					public void onCancel() {
						popupWinDismiss();
					}
				});
			}
			popup = new PopupWindow(cityChoose.getView(), LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, true);
			popup.setOutsideTouchable(true);
			Drawable drawable = getResources().getDrawable(R.color.viewfinder_mask);
			popup.setBackgroundDrawable(drawable);
			popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popup.setAnimationStyle(R.style.PopupAnimation);
			popup.showAtLocation((android.view.View) findViewById(R.id.my_info_root),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids 1 and 2 match the items added in onCreateContextMenu.
		switch (item.getItemId()) {
		case 1:
			tvGender.setText("女");
			break;
		case 2:
			tvGender.setText("男");
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "女");
		menu.add(0, 2, 0, "男");
	}

	/**
	 * Validates the inputs, copies them into customer, then hands off to updateBeeAgentInfo.
	 */
	private void saveUserInfoDetail() {
	    String nickname = etNickname.getText().toString().trim();
		String nameInput = etName.getText().toString().trim();
		String phoneInput = etPhone.getText().toString().trim();
		String genderInput ;
		// Only "男" becomes "y"; any other text, including an empty one, becomes "x".
		if (tvGender.getText().toString().trim().equals("男")){
			genderInput = "y";
		}else {
			genderInput = "x";
		}
		// The nickname is checked only when it is non-empty, so a blank nickname is accepted.
		if(!nickname.equals("")&&!TextValidator.isValidNickname(nickname)){
			ToastUtil.show(this, "昵称仅支持中文、数字、大小写字母");
		}else{
			customer.setMobile(phoneInput);
		    customer.setGender(genderInput);
		    customer.setName(nameInput);
			customer.setGuiderNick(nickname);
			if (!StringUtils2.isEmpty(tvCity.getText().toString().trim())){
		        // A limit of -1 keeps trailing empty strings. For example, "Guangdong Shenzhen "
		        // splits into three parts, with "" as the district.
		        String[] city=tvCity.getText().toString().split(" ", -1);
		        customer.setProvice(city[0]);
		        customer.setCity(city[1]);
		        customer.setDistrict(city[2]);
				Logger.d(TAG, city[0]+city[1]+city[2]);
			}
		    String address = etAddress.getText().toString().trim();
		    // An empty address keeps the previous address, while an empty card number clears it.
		    if(!StringUtils2.isEmpty(address)){
		    	customer.setAddress(address);
		    }
		    String cardNo = etCardNum.getText().toString().trim();
		    if(!StringUtils2.isEmpty(cardNo)){
			    if(!CardValidator.isValidIdCard(cardNo)){
					ToastUtil.show(this, "请填写正确的身份证号码！");
			    	// Returning here sends nothing, but the mobile, gender, name, nickname, city
			    	// and address are already written into customer.
			    	return;
			    }else{
			    	customer.setCardNo(cardNo);
			    }
		    }else{
		    	customer.setCardNo("");
		    }
		   
			customer.setGuiderLogo(logoImgUrl);
			customer.setGuiderShopBack(backImgUrl);
			
			updateBeeAgentInfo(customer);
		}
	}
	/**
	 * While a logo upload is running, only a warning is shown and nothing is sent; the user has to
	 * tap save again.
	 */
	public void updateBeeAgentInfo(GuiderBean customer) {
		if(isUploading){
			ToastUtil.showWarning(this, "头像还在上传请稍候再保存！");
		}
		else{
			mUpdateInfoStandardCallback.setShowLoading(false);
			ApiClient.getApiService().updateGuiderInfo(AppSettings.guider.getGuiderId(),
					customer.getGuiderLogo(),
					customer.getName(),
					customer.getGender(),
					customer.getMobile(),
					customer.getProvice(),
					customer.getCity(),
					customer.getDistrict(),
					customer.getAddress(),
					customer.getGuiderShopBack(),
					customer.getGuiderNick(),
					guiderSignature,
					customer.getCardNo(),
					mUpdateInfoStandardCallback);
		}
	}
	/**
	 * Caches customer, reloads AppSettings from that cache, and then pushes the guider's details
	 * to the IM contact list.
	 */
	private void uploadGuiderLogoToLocal() {
		if (customer != null) {
			DataCache.getInstance(this).saveGuider(customer);
			AppSettings.loadGuider(MyInfoActivity.this);

			ContactInfoManager.getInstance().updateGuiderContact();

		}
	}

	@Override
	public void onClick(View vClick) {
		// The keyboard is hidden using the window token of the currently focused view.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		switch (vClick.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.rtlt_gender:
			popupWinDismiss();
			//隐藏软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			vClick.showContextMenu();
			break;
		case R.id.rtlt_city:
			//隐藏软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			showCityChoosePopWindow();
			break;
		case R.id.my_info_image:
		case R.id.iv_guiderLogo:
			updateLogo(imm);
			break;
		case R.id.tv_taobao_login:
			// Starts Taobao login; the result comes back to onLoginTaobaoSucess or
			// onLoginTaobaoFailure.
			TBaoAuthUtil.startLogin(this, AppSettings.guider.getGuiderId(), this);

			break;

		case R.id.tv_rightBtn:
			saveUserInfoDetail();

			break;
		}
	}

	public void updateLogo(InputMethodManager imm) {
		MobclickAgent.onEvent(this, "MyInfoEditViewEvent");
		popupWinDismiss();
		//隐藏软键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		showPicturePickDialog();
	}
	public void showPicturePickDialog() { // 相册选择图片或拍照
		// The dialog is created once and reused.
		if (pictureTakeDialog == null) {
			pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
		}
		pictureTakeDialog.show();
	}

	@Override
	public void onLoginTaobaoSucess(int ecode, int coverLoginUser, String nick) {
		// Only ecode 1 counts as success. The nickname is shown, stored on the shared guider,
		// cached, and settings are reloaded.
		if(ecode == 1){
			tvUsernick.setText("淘宝账号："+nick);
			tvUsernick.setVisibility(View.VISIBLE);
			GuiderBean guider = AppSettings.guider;
			if(guider != null){
				guider.setUserNick(nick);
				DataCache.getInstance(this).saveGuider(guider);
				AppSettings.loadGuider(MyInfoActivity.this);
			}
		}
	}
	@Override
	public void onLoginTaobaoFailure() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open city popup and only otherwise leaves the screen; either way
		// the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (null != popup && popup.isShowing()) {
				popup.dismiss();
			}else {
				finishAnimation();
			}
			return true;
		}
		// Every other key goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	public void popupWinDismiss(){
		if(null != popup && popup.isShowing()){
			popup.dismiss();
			// Clearing the field makes the next showCityChoosePopWindow build a fresh popup.
			popup=null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		default:
			// Every request code goes to pictureTaker, so camera, gallery and crop results all
			// reach the picture listener.
			pictureTaker.handleResult(data, requestCode);
			break;
		}
	}
	private void saveData(final String type, String strBase64){
		// Blocks updateBeeAgentInfo until onSuccess or onError clears it.
		isUploading = true;
		ApiClient.getApiService().uploadImage(new ResponseCallback(new LoadingDialog(MyInfoActivity.this)){
			@Override
			public void onSuccess(JSONObject response) {
				isUploading = false;
				Logger.e(TAG, "-------上传图片---------->"+response.toString());
				try {
					// A "Code" of 0 means success. "Result" is itself a JSON string holding the
					// image URLs.
					if(NumberParser.parseInt(response.getString("Code")) == 0){
						ToastUtil.showWarning(MyInfoActivity.this, "头像上传成功！");
						JSONObject  object = new JSONObject(response.getString("Result"));
						String half = object.getString("half");
						// Reading "all" throws if it is missing, which skips the assignment below
						// and keeps the old logo URL.
						object.getString("all");
						logoImgUrl=half;
						ImageLoader.getInstance().display(logoImgUrl, R.drawable.img_default_guider, myInfoImage);
					}else{
						ToastUtil.showWarning(MyInfoActivity.this, "上传失败,"+response.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError e) {
				// A failed upload clears the flag and leaves logoImgUrl unchanged, so the next
				// save sends the previous logo.
				isUploading = false;
				ToastUtil.show(MyInfoActivity.this, "上传失败，请检查网络");
			}
		},type,strBase64,"0");
	}
}
