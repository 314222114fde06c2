// Stand-in for Alibaba IM SDK's YWChannel: written from its callers in this app. The store (YWStore)
// talks plain HTTP to the server stand-in, so there is nothing to prepare.
package com.alibaba.mobileim;

import android.content.Context;

public class YWChannel {

    public static void prepare(Context context, String appKey) {
    }
}
