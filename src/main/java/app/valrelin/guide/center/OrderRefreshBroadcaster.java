/*
 * Sends app-wide broadcasts telling order screens to reload. Receivers must register for the same
 * action strings, and the list refresh carries the order type under "EXTRA_ORDER_TYPE".
 */
package app.valrelin.guide.center;

import android.app.Activity;
import android.content.Intent;

public class OrderRefreshBroadcaster {

    public static void sendRefreshOrderDetail(Activity activity) {
        activity.sendBroadcast(new Intent("REFRESH_ORDER_DETAIL"));
    }

    public static void sendRefreshOrderList(Activity activity, int orderType) {
        Intent intent = new Intent("ACTION_REFRESH_ORDER_LIST");
        intent.putExtra("EXTRA_ORDER_TYPE", orderType);
        activity.sendBroadcast(intent);
    }

}
