// Stand-in for Alibaba IM SDK's YWChannel: written from its callers in this app. The local store
// (YWStore) needs no network channel, so there is nothing to prepare.
package com.alibaba.mobileim;

import android.content.Context;

public class YWChannel {

    public static void prepare(Context context, String appKey) {
    }
}
