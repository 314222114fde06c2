// Stand-in for Qiniu streaming's com.qiniu.pili.droid.streaming.StreamingEnv (the streaming SDK is not rebuilt here):
// there is no native streaming library to load, so init does nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
