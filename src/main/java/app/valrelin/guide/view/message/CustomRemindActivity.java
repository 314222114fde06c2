package app.valrelin.guide.view.message;

import app.valrelin.guide.view.send.TextListActivity;

import com.u1city.androidframe.common.toast.ToastUtil;

/**
 * 自定义提醒
 *
 * The guider's own reminder notes, kept beside the reminder settings; a tap shows the whole note.
 */
public class CustomRemindActivity extends TextListActivity {

    @Override
    protected String getScreenTitle() {
        return "自定义提醒";
    }

    @Override
    protected String getStoreKey() {
        return "CUSTOM_REMIND_LIST_";
    }

    @Override
    protected void onTextClick(String text) {
        ToastUtil.showLong(this, text);
    }
}
