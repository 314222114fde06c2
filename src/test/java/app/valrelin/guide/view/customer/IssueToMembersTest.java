/*
 * Both tests run against the seeded server. The first opens the new-member list, taps the send
 * icon, then presses the send button with no member ticked. The second opens the group-send screen
 * for members 3 and 5, sends the first coupon in the chooser, and counts the issue records.
 * issueRecords rebuilds the record screen on each call, so the count before and after the send
 * differs by the number of members the coupon reached.
 */
package app.valrelin.guide.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.coupon.IssueRecordActivity;
import app.valrelin.guide.view.send.GroupMessageSendingActivity;
import app.valrelin.guide.view.send.VouchersChooseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a coupon to chosen members: refused with none chosen; sent, it is issued to each of them. */
@RunWith(RobolectricTestRunner.class)
public class IssueToMembersTest {

    @Rule
    public ServerRule server = new ServerRule(18504);

    @Before
    public void logIn() throws InterruptedException {
        server.logIn();
    }

    @Test
    public void sendingWithNoMemberChosenIsRefused() throws Exception {
        NewMemberListActivity members = Robolectric.buildActivity(NewMemberListActivity.class).setup().get();
        Waits.settle(1500);
        // The send icon is tapped first; only after it does the test press to_send_msg_btn, the
        // button that sends to the chosen members.
        members.findViewById(R.id.send_msg_iv).performClick();
        Waits.settle(200);
        members.findViewById(R.id.to_send_msg_btn).performClick();
        Waits.settle(200);
        assertEquals("没有选择会员", ShadowToast.getTextOfLatestToast());
        // A null from Waits.nextScreen shows that no screen was started after the refusal.
        assertNull(Waits.nextScreen());
    }

    @Test
    public void aGroupSendOfACouponIssuesItToEachChosenMember() throws Exception {
        int before = issueRecords();
        // toUsers holds the two customer ids separated by a comma, and customerNum is their count,
        // 2.
        GroupMessageSendingActivity group = Robolectric.buildActivity(GroupMessageSendingActivity.class,
                new Intent().putExtra("toUsers", "3,5").putExtra("customerNum", 2)).setup().get();
        group.findViewById(R.id.group_send_coupon_btn).performClick();
        // The coupon button starts the chooser, which is built from that started intent so it gets
        // whatever the group screen put in it.
        VouchersChooseActivity coupons = Robolectric.buildActivity(VouchersChooseActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        ListView list = coupons.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The first data row is at the header count; its send button asks for confirmation, which
        // keepBtn gives.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_vouchers_list_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.keepBtn).performClick();
        Waits.settle(1500);
        assertEquals("群发送成功!", ShadowToast.getTextOfLatestToast());
        // Two new issue records, one for each of ids 3 and 5.
        assertEquals(before + 2, issueRecords());
    }

    /**
     * Counts the rows of a newly built issue-record screen.
     */
    private int issueRecords() throws InterruptedException {
        IssueRecordActivity records = Robolectric.buildActivity(IssueRecordActivity.class).setup().get();
        Waits.settle(1500);
        return records.getModels().size();
    }
}
