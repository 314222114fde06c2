/*
 * Checks two refusals on the send-choice screens for a logged-in user. Sending from the article
 * chooser with no article ticked is refused, and so is a group send of a coupon whose stock is
 * below the number of recipients. Each refusal is a toast, read through ShadowToast right after
 * the click.
 */
package app.valrelin.guide.view.send;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing what to send: the choice screens refuse where their code checks. */
@RunWith(RobolectricTestRunner.class)
public class SendChoiceTest {
    @Rule
    public ServerRule server = new ServerRule(18903);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void sendingWithNoArticleChosenIsRefused() throws Exception {
        ArticleChooseActivity articles = Robolectric.buildActivity(ArticleChooseActivity.class,
                new Intent().putExtra("customerId", 1)).setup().get();
        Waits.settle(1500);
        // The right toolbar button sends while nothing is ticked.
        articles.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("您未选择文章！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupSendOfACouponShortOfStockIsRefused() throws Exception {
        GroupMessageSendingActivity group = Robolectric.buildActivity(GroupMessageSendingActivity.class,
                new Intent().putExtra("toUsers", "1,2,3").putExtra("customerNum", 60)).setup().get();
        // The coupon button starts VouchersChooseActivity, which is built from the resulting
        // intent.
        group.findViewById(R.id.group_send_coupon_btn).performClick();
        VouchersChooseActivity coupons = Robolectric.buildActivity(VouchersChooseActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        ListView list = coupons.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The first coupon, below the list's headers: 50 of it, already sendable.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_vouchers_list_send_btn).performClick();
        // customerNum 60 is more than the first coupon's 50, so the send is refused with a toast.
        assertEquals("该券数量不足，请重新发送！", ShadowToast.getTextOfLatestToast());
    }
}
