/*
 * Screen for editing either the guider's nickname or signature, chosen by the "valueType" extra.
 * initView reads the extras, then calls initTitle, initMainView and setValue in that order,
 * because setValue writes into titleTv and the edit texts that the other two look up. One
 * TextWatcher, which shares limitWord, temp and the first-call flags with the rest of the class,
 * enforces a length limit on whichever field is active and shows how many characters remain. The
 * title's right button runs setDone. A nickname is sent to the server before the screen returns
 * it, while a signature is returned straight away through setResult.
 */
package app.valrelin.a15852.view.guiderTalking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.api.ApiClient;
import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.core.DataCache;
import app.valrelin.a15852.model.javabean.login.GuiderBean;
import app.valrelin.a15852.model.response.ApiResponse;
import app.valrelin.a15852.sdk.IM.ContactInfoManager;
import app.valrelin.a15852.view.ValrelinBaseActivity;

import com.android.volley.VolleyError;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.text.TextValidator;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.Logger;
import com.u1city.module.common.ResponseCallback;

import org.json.JSONObject;

/**
 * 编辑导购昵称或个性签名的页面
 */
public class SignatureEditActivity extends ValrelinBaseActivity implements View.OnClickListener
{
	private TextView numberTv;
	private EditText nameEt;
	private EditText signatureEt;
	private View nickView, signatureView;
	private Intent intent;
	private String value;
	private String valueType;
	/**
	 * Points at whichever of the two edit texts the current valueType uses, so the watcher and the
	 * checks below can treat both the same way.
	 */
	private EditText allEt = null;
	private TextView titleTv;
	/**
	 * Maximum length for the active field, 15 for a nickname and 30 for a signature.
	 */
	private int limitWord;
	/**
	 * The text captured in beforeTextChanged, whose length is checked against limitWord after each
	 * edit.
	 */
	private CharSequence temp = "";
	/**
	 * Marks the watcher's first signature callback, which uses a reduced limit.
	 */
	private boolean first = true;
	/**
	 * Marks the watcher's first nickname callback, which uses a reduced limit.
	 */
	private boolean firstNike = true;


	private String logoImg;
	private String backImg;

	private String guiderSignature;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_infoedit, R.layout.title_default);
	}

	@Override
	public void initView()
	{
		super.initView();
		intent = getIntent();
		valueType = intent.getStringExtra("valueType");
		value = intent.getStringExtra("value");
		// The loading indicator is dismissed 400 ms after setup, whatever the outcome of the rest
		// of initView.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				stopLoading();
			}
		}, 400);
		initTitle();
		initMainView();
		setValue();
	}

	private void initMainView()
	{
		nameEt = (EditText) findViewById(R.id.et_name);
		signatureEt = (EditText) findViewById(R.id.signature_edit_et);
		findViewById(R.id.iv_close).setOnClickListener(this);
		nickView = findViewById(R.id.ll_name_edit);
		signatureView = findViewById(R.id.ll_signature_edit);
		numberTv = (TextView) findViewById(R.id.signature_number_tv);
		// valueType must be "nick" or "signature". A null value throws here, and any other value
		// leaves allEt null, so adding the listener throws.
		if (valueType.equals("nick"))
		{
			// Only the nickname path needs the images and the current signature, because
			// updateGuiderInfo resends them unchanged with the new nick.
			logoImg = intent.getStringExtra("logoImg");
			backImg = intent.getStringExtra("backImg");
			guiderSignature = intent.getStringExtra("guiderSignature");
			allEt = nameEt;
			limitWord = 15;
		} else if (valueType.equals("signature"))
		{
			allEt = signatureEt;
			limitWord = 30;
		}
		allEt.addTextChangedListener(textWatcher);
	}

	private void setValue()
	{
		if (valueType.equals("nick"))
		{
			nickView.setVisibility(View.VISIBLE);
			signatureView.setVisibility(View.GONE);
			StringUtils2.setText(titleTv, "");
			nameEt.setText(value);
		} else if (valueType.equals("signature"))
		{
			nickView.setVisibility(View.GONE);
			signatureView.setVisibility(View.VISIBLE);
			StringUtils2.setText(titleTv, "");
			signatureEt.setText(value);
		}
	}

	private void initTitle()
	{
		findViewById(R.id.ibt_back).setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("");
		TextView rightBtn = ((TextView) findViewById(R.id.tv_rightBtn));
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("");
	}

	TextWatcher textWatcher = new TextWatcher()
	{
		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s)
		{
			if (valueType.equals("nick"))
			{
				allEt = nameEt;
				if (firstNike)
				{
					// The first callback comes from setValue loading the existing text, so the
					// limit is reduced by its length. For example, a 5-character nick gives 10 on
					// that call and 15 afterwards. value must be non-null here.
					limitWord = 15 - value.length();
					firstNike = false;
				} else
					limitWord = 15;
			} else if (valueType.equals("signature"))
			{
				allEt = signatureEt;
				if (first)
				{
					limitWord = 30 - value.length();
					first = false;
				} else
					limitWord = 30;
			}
			editStart = allEt.getSelectionStart();
			editEnd = allEt.getSelectionEnd();
			Logger.debug("main", "selectionStart" + editStart);
			// When the text is over the limit, the character just before the cursor is removed,
			// the text is written back and the cursor is put back at its old index. Calling
			// setText here makes the watcher run again.
			if (temp.length() > limitWord)
			{
				ToastUtil.show(SignatureEditActivity.this, "" + limitWord + "");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				allEt.setText(s);
				allEt.setSelection(tempSelection);
			}
			// Shows the remaining count, for example 30 minus 12 typed characters gives 18.
			numberTv.setText("" + (limitWord - temp.length()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}
	};

	private void setDone()
	{
		if (valueType.equals("nick"))
		{
			final String nick = nameEt.getText().toString().trim();
			if (StringUtils2.isEmpty(nick))
			{
				// The empty-nick toast is posted to the field's message queue instead of being
				// shown directly.
				nameEt.post(new Runnable()
				{

					@Override
					public void run()
					{
						ToastUtil.show(SignatureEditActivity.this, "");
					}
				});

			} else if (!TextValidator.isValidNickname(nick))
			{
				ToastUtil.show(this, "");
			} else
			{
				// guiderSignature is the value from the intent, so this request changes only the
				// nickname.
				upLoading(nick, guiderSignature);
			}
		} else if (valueType.equals("signature"))
		{
			String signature = signatureEt.getText().toString().trim();
			if (StringUtils2.isEmpty(signature))
			{
				ToastUtil.show(this, "");
			} else
			{
				// A signature is returned to the caller without any server request.
				toActivity(signature);
			}
		}
	}

	/**
	 * 修改个人信息
	 * 
	 * @param nick   个人昵称
	 * @param signature 个人签名
	 */
	private void upLoading(final String nick,final String signature)
	{
		Logger.error(TAG, "logo=" + logoImg + ";backImg=" + backImg);
		ApiClient.getApiService().updateGuiderInfo(AppSettings.guider.getGuiderId(), logoImg, backImg, nick, signature, new ResponseCallback(this)
		{

			@Override
			public void onSuccess(JSONObject dataJsonObject)
			{
				ApiResponse result = new ApiResponse(dataJsonObject);
				// The local guider copy is updated only when a logo URL came with the intent. The
				// toast and return happen on every successful response.
				if (result.isSuccess()) {
					if (!StringUtils2.isEmpty(logoImg)){
						//保存到本地
						uploadGuiderLogoToLocal(nick);
					}
					ToastUtil.show(SignatureEditActivity.this, "");
					toActivity(nick);
				} else if (result.hasError())
				{
					// A response that is neither successful nor marked as an error shows nothing
					// and leaves the screen open.
					ToastUtil.showError(getApplicationContext(), result.getErrorMessage());
				}
			}

			@Override
			public void onFailure(VolleyError error)
			{
				ToastUtil.showFailToast(SignatureEditActivity.this);
			}
		});
		
	}

	private void toActivity(String result)
	{
		Intent mIntent = new Intent();
		mIntent.putExtra("resultValue", result);
		// The caller must check result code 1 and read the new text from the "resultValue" extra.
		setResult(1, mIntent);
		finishAnimation();
	}
	
	/**
	 * 将导购的头像和nick保存到本地
	 */
	private void uploadGuiderLogoToLocal(String nick) {
		GuiderBean guiderBean = AppSettings.guider;
		// The steps run in this order: the guider object is updated and saved to DataCache, then
		// reloaded through AppSettings, and only then is the IM contact refreshed. Nothing happens
		// when no guider is loaded.
		if (guiderBean != null) {
			guiderBean.setGuiderNick(nick);
			guiderBean.setGuiderLogo(logoImg);
			DataCache.getInstance(this).saveGuider(guiderBean);
			// 重新加载导购
			AppSettings.loadGuider(this);
			//重置IM中心我的联系人
			ContactInfoManager.getInstance().updateGuiderContact();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_close:
				// The close icon clears only the nickname field.
				nameEt.setText("");
				break;
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.tv_rightBtn:
				setDone();
				break;
			default:
				break;
		}

	}
}
