/*
 * Lets the guider switch the chat auto reply on or off and edit its text. Both values are read
 * from preferences when the screen fills and written back only when saved. Both keys end in the
 * current guider id, so each guider on the device keeps separate settings. initData fills the
 * switch and text field that initView looks up, so it depends on those views already being set.
 */
package app.valrelin.guide.view.send;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.guide.R;
import app.valrelin.a15852.core.AppSettings;

import com.u1city.androidframe.common.preference.PreferenceUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.base.BaseActivity;

/**
 * 自动回复
 *
 * The guider's auto reply to customers' chat messages: on or off, and its text. Both are kept in
 * preferences per guider ("AUTO_REPLY_ENABLED_<guiderId>", "AUTO_REPLY_TEXT_<guiderId>").
 */
public class AutoReplyActivity extends BaseActivity implements View.OnClickListener {

    private CompoundButton enabledSwitch;
    private EditText replyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_auto_reply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("自动回复");
        findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.auto_reply_save_btn).setOnClickListener(this);
        enabledSwitch = (CompoundButton) findViewById(R.id.auto_reply_switch);
        replyText = (EditText) findViewById(R.id.auto_reply_text_et);
    }

    @Override
    public void initData() {
        super.initData();
        int guiderId = AppSettings.guider.getGuiderId();
        // A guider who has never saved starts with the reply off and an empty text.
        enabledSwitch.setChecked(PreferenceUtils.getBoolean(this, "AUTO_REPLY_ENABLED_" + guiderId, false));
        replyText.setText(PreferenceUtils.getString(this, "AUTO_REPLY_TEXT_" + guiderId, ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.auto_reply_save_btn:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Trims the text first. An enabled auto reply with empty text is refused with a toast, and
     * nothing is stored. A disabled reply may be saved with empty text. The screen closes only
     * after both values are written.
     */
    private void save() {
        String text = replyText.getText().toString().trim();
        if (enabledSwitch.isChecked() && StringUtils2.isEmpty(text)) {
            ToastUtil.showShort(this, "请输入自动回复内容");
            return;
        }
        // The guider id is read again here, so the keys match the ones initData used as long as
        // the same guider is signed in.
        int guiderId = AppSettings.guider.getGuiderId();
        PreferenceUtils.putBoolean(this, "AUTO_REPLY_ENABLED_" + guiderId, enabledSwitch.isChecked());
        PreferenceUtils.putString(this, "AUTO_REPLY_TEXT_" + guiderId, text);
        ToastUtil.showShort(this, "保存成功");
        finishAnimation();
    }
}
