/*
 * Drives the guide app's chat screens under Robolectric against the HTTP server that ServerRule
 * runs. The test plays the customer side itself: it posts form calls such as imSend straight to
 * the server, and it reads back what the server stored through imConversations and imMessages.
 * Screens are opened from the intent that Waits.nextScreen returns, with Waits.settle pauses
 * between steps. Two small tree walkers connect the assertions to the views: find returns the
 * first matching view in a depth-first pass, and tap climbs from a label to the clickable view
 * that holds it.
 */
package app.valrelin.a15852.sdk.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.a15852.core.AppSettings;
import app.valrelin.a15852.view.H5.U1CityWebViewNewActivity;
import app.valrelin.a15852.view.homepage.MainActivity;
import app.valrelin.guide.R;
import app.valrelin.guide.ServerRule;
import app.valrelin.guide.Waits;
import app.valrelin.guide.view.coupon.VoucherDetailNewActivity;
import app.valrelin.guide.view.customer.CustomerInfoNewActivity;
import app.valrelin.guide.view.send.GoodsChooseActivity;
import app.valrelin.guide.view.send.VouchersChooseActivity;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.ui.chat.ChattingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Chat with customers: messages from outside, replies and cards, all kept by the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public ServerRule server = new ServerRule(18801);

    @Before
    public void logIn() throws InterruptedException {
        // Runs before each test, so no test needs to log in itself.
        server.logIn();
    }

    /** A plain HTTP call to the server, as a customer's app would make it; returns the reply. */
    private String post(String form) throws Exception {
        // The form has the shape "path?params". For example,
        // "imSend?from=ldy_1&to=dg_1&content=In+size+M" goes to base/imSend and sends
        // "from=ldy_1&to=dg_1&content=In+size+M" as the body. The form must contain '?', because
        // otherwise substring(0, -1) throws.
        HttpURLConnection http = (HttpURLConnection) new URL(server.base + "/" + form.substring(0, form.indexOf('?'))).openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST instead of a
        // GET.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The parameters are sent exactly as given, so callers must already encode them, as in
            // "+" for a space and "%3F" for "?".
            out.write(form.substring(form.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            // The reply is gathered as raw bytes and decoded only at the end, so a multi-byte
            // UTF-8 character is never split between reads.
            for (int b; (b = in.read()) >= 0; ) {
                reply.write(b);
            }
        }
        return reply.toString("UTF-8");
    }

    /** The Result of a call, read as a list. */
    private JsonArray list(String form) throws Exception {
        // The reply is a JSON object whose Result field is a string that itself holds JSON array
        // text, so it is parsed twice.
        JsonObject reply = new JsonParser().parse(post(form)).getAsJsonObject();
        return new JsonParser().parse(reply.get("Result").getAsString()).getAsJsonArray();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Checks the view before its children (pre-order). A null text matches any view of the
        // given type. When a text is given, the type must be a TextView kind, such as EditText or
        // Button, for the cast to hold.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // The instanceof test inside the loop condition lets a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a card in the chat: the clickable view around the given one. */
    private static void tap(View view) {
        // A chat card's label has no listener of its own, so the loop walks up to the nearest
        // ancestor that has one. The given view must sit inside a clickable ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private ChattingActivity openChatWithEmma() throws Exception {
        // Builds the same intent the IM kit uses to open a chat with customer ldy_1, under the
        // target app key of the saved guider.
        Intent intent = IMKitManager.getInstance().getImKit().getChattingActivityIntent("ldy_1", AppSettings.guider.getTargetAppKey());
        // setup() takes the activity through create, start and resume, so the chat view is built
        // before the pause.
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        Waits.settle(1500);
        return chat;
    }

    @Test
    public void customerMessagesFromOutsideShowInTheChatTabWithUnreadCount() throws Exception {
        // The customer account ldy_1 writes to guide dg_1 before the main screen exists, so the
        // message is already there on the first load of the list.
        post("imSend?from=ldy_1&to=dg_1&content=Is+the+coat+in+stock%3F");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        Waits.settle(1500);
        assertEquals("Emma (coats)", text(main, R.id.tv_name));
        assertEquals("1", text(main, R.id.tv_msg_count));

        // A second message while the list shows arrives by itself.
        post("imSend?from=ldy_1&to=dg_1&content=In+size+M");
        Waits.settle(1500);
        assertEquals("In size M", text(main, R.id.tv_message));
        assertEquals("2", text(main, R.id.tv_msg_count));

        // Takes the first ListView anywhere under main_content, because the message tab's list has
        // no id used here.
        ListView list = find(main.findViewById(R.id.main_content), ListView.class, null);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        assertEquals("Emma (coats)", text(chat, R.id.tv_title));
        assertTrue(find(chat.getWindow().getDecorView(), TextView.class, "In size M") != null);
        // Seen in the chat, the messages are read.
        assertEquals(0, list("imConversations?account=dg_1").get(0).getAsJsonObject().get("unreadCount").getAsInt());
    }

    @Test
    public void aRowReusedBeforeItsCustomerHasLoadedKeepsTheNewConversationsName() throws Exception {
        post("imSend?from=ldy_1&to=dg_1&content=Is+the+coat+in+stock%3F");
        // Two customers write, and the adapter's order is not fixed, so the next lines look up
        // which row is Emma's.
        post("imSend?from=ldy_0&to=dg_1&content=Are+you+open+on+Sunday%3F");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_message).performClick();
        Waits.settle(1500);
        ListView list = find(main.findViewById(R.id.main_content), ListView.class, null);
        // If item 0's contact is ldy_1, emma is 0; otherwise it is 1, and 1 - emma is always the
        // other row.
        int emma = "ldy_1".equals(((YWP2PConversationBody) ((YWConversation) list.getAdapter().getItem(0))
                .getConversationBody()).getContact().getUserId()) ? 0 : 1;
        // Emma's row is scrolled away and reused for the visitor's (no customer) before Emma's details arrive.
        View row = list.getAdapter().getView(emma, null, list);
        // Passes Emma's row back as convertView for the other position before any pause, so Emma's
        // details can only arrive after the row has been rebound. The assertion then checks that
        // they do not overwrite the new conversation's empty name.
        list.getAdapter().getView(1 - emma, row, list);
        Waits.settle(1500);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aReplyFromTheCustomersProfileIsStoredForTheCustomerAndAnEmptyOneIsNot() throws Exception {
        // Opens the profile for customer 1 with the nickname Emma.
        CustomerInfoNewActivity profile = Robolectric.buildActivity(CustomerInfoNewActivity.class,
                new Intent().putExtra("customerId", 1).putExtra("nickName", "Emma")).setup().get();
        Waits.settle(1500);
        // The first tap logs in to IM, the next one opens the chat.
        profile.findViewById(R.id.im).performClick();
        Waits.settle(1500);
        profile.findViewById(R.id.im).performClick();
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, null);
        // The send button is found by its label, 发送.
        Button send = find(chat.getWindow().getDecorView(), Button.class, "发送");

        // A reply made only of spaces must not reach the server, so the customer's message list
        // stays empty.
        input.setText("   ");
        send.performClick();
        Waits.settle(1000);
        assertEquals(0, list("imMessages?account=ldy_1&peer=dg_1").size());

        input.setText("Yes, size M is in stock");
        send.performClick();
        Waits.settle(1500);
        JsonArray seen = list("imMessages?account=ldy_1&peer=dg_1");
        // Exactly one message, so the blank attempt was not stored later either.
        assertEquals(1, seen.size());
        assertEquals("Yes, size M is in stock", seen.get(0).getAsJsonObject().get("content").getAsString());
        assertTrue(find(chat.getWindow().getDecorView(), TextView.class, "Yes, size M is in stock") != null);
    }

    @Test
    public void goodsAndCouponCardsFromTheReplyBarArriveAndOpenTheirPages() throws Exception {
        // App's receiver for chosen cards is registered when the app starts with a guider saved
        // (IMInitializer): unless an earlier start did, start the app again, as a later launch does.
        Application app = RuntimeEnvironment.getApplication();
        // Looks for a receiver already registered for the coupon-sent action. Calling onCreate
        // again registers it when none is found.
        if (shadowOf(app).getReceiversForIntent(new Intent("action_send_coupon_success")).isEmpty()) {
            app.onCreate();
        }
        ChattingActivity chat = openChatWithEmma();

        tap(find(chat.getWindow().getDecorView(), TextView.class, "商品"));
        GoodsChooseActivity goods = Robolectric.buildActivity(GoodsChooseActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        ListView goodsList = goods.getPullToRefreshAdapterViewBase().getRefreshableView();
        // The position skips the list headers, so the first data row is chosen. A null view is
        // enough for performItemClick.
        goodsList.performItemClick(null, goodsList.getHeaderViewsCount(), 0);
        Waits.settle(1500);
        assertEquals("Cotton crew T-shirt", text(chat, R.id.tv_goods_name));
        tap(chat.findViewById(R.id.tv_goods_name));
        // Tapping the goods card starts the in-app web view.
        assertEquals(U1CityWebViewNewActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());

        tap(find(chat.getWindow().getDecorView(), TextView.class, "发券"));
        VouchersChooseActivity coupons = Robolectric.buildActivity(VouchersChooseActivity.class, Waits.nextScreen()).setup().get();
        Waits.settle(1500);
        ListView couponList = coupons.getPullToRefreshAdapterViewBase().getRefreshableView();
        // Builds the first data row of the coupon list and presses its send button. The dialog
        // that follows is confirmed with keepBtn.
        couponList.getAdapter().getView(couponList.getHeaderViewsCount(), null, couponList)
                .findViewById(R.id.item_vouchers_list_send_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.keepBtn).performClick();
        Waits.settle(2000);
        // The customer's account has both cards, as custom messages.
        JsonArray seen = list("imMessages?account=ldy_1&peer=dg_1");
        // Two messages: the goods card and the coupon card. Each must carry subType 66.
        assertEquals(2, seen.size());
        for (JsonElement card : seen) {
            assertEquals(66, card.getAsJsonObject().get("subType").getAsInt());
        }
        assertFalse(text(chat, R.id.item_im_message_coupon_name_tv).isEmpty());

        tap(chat.findViewById(R.id.item_im_message_coupon_name_tv));
        // Tapping the coupon card opens the native voucher detail screen.
        assertEquals(VoucherDetailNewActivity.class.getName(), Waits.nextScreen().getComponent().getClassName());
    }
}
