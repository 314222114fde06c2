// Stand-in for the maker's framework class com.u1city.androidframe.common.text.encode.TextEncoder:
// written from its callers in this app, which encode the login password before it is sent: the
// password goes out as the MD5 digest of its UTF-8 bytes, in 32 lower-case hex digits.
package com.u1city.androidframe.common.text.encode;

import com.u1city.androidframe.common.text.crypto.Md5Util;

import java.nio.charset.Charset;

public final class TextEncoder {

    private TextEncoder() {
    }

    public static String encode(String text) {
        return Md5Util.md5Hex((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
    }
}
