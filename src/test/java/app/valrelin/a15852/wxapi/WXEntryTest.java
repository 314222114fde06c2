/*
 * Checks under Robolectric that the WeChat sign-in entry screen shows a "Cancelled" toast when
 * onResp receives a SendAuth response whose error code marks a user cancel.
 */
package app.valrelin.a15852.wxapi;

import static org.junit.Assert.assertEquals;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
    @Test
    public void aCancelledSignInShowsTheCancelMessage() {
        // setup() runs create, start and resume, so the screen is fully shown before the response
        // arrives.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        // The answer WeChat hands back when the user backs out of signing in.
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);

        // Robolectric records every toast, so the latest one's text is read without any window on
        // screen.
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }
}
