package app.valrelin.a15852.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.valrelin.a15852.sdk.pay.WxPayHelper;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryTest {
    @Rule
    public ServerRule server = new ServerRule(18105);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void cancelledPayReachesThePayCallbackAsCancel() throws Exception {
        final List<Integer> results = new ArrayList<>();
        // The callback is a static field, so it must be set before the screen is built; results
        // keeps each code in the order received.
        WxPayHelper.callback = results::add;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        // The answer WeChat hands back when the user backs out of paying.
        PayResp cancel = new PayResp();
        // A cancel is expected to reach the callback unchanged as -2.
        cancel.errCode = -2;
        entry.onResp(cancel);

        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, (int) results.get(0));
        // isFinishing() being true means the screen called finish() after reporting.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aPayThatWeChatCouldNotSendReachesThePayCallbackAsFailed() throws Exception {
        final List<Integer> results = new ArrayList<>();
        WxPayHelper.callback = results::add;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();

        // The answer WeChat hands back when the payment request could not be sent.
        PayResp failed = new PayResp();
        // Here the callback is expected to get -1 for this -3, not the raw code.
        failed.errCode = -3;
        entry.onResp(failed);

        assertEquals(-1, (int) results.get(0));
        assertTrue(entry.isFinishing());
    }
}
