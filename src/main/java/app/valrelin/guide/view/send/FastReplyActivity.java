package app.valrelin.guide.view.send;

import android.content.Intent;

import app.valrelin.a15852.sdk.IM.IMMessageFactory;

/**
 * 快速回复
 *
 * The guider's saved replies; a tap sends the reply as a text message to the chat that opened
 * this screen (through the "action_send_coupon_success" broadcast) and closes the screen.
 */
public class FastReplyActivity extends TextListActivity {

    @Override
    protected String getScreenTitle() {
        return "快速回复";
    }

    @Override
    protected String getStoreKey() {
        return "FAST_REPLY_LIST_";
    }

    @Override
    protected void onTextClick(String text) {
        Intent intent = new Intent();
        intent.putExtra("SendMessageModel", IMMessageFactory.buildTextTipMessage(text));
        intent.setAction("action_send_coupon_success");
        sendBroadcast(intent);
        finishAnimation();
    }
}
