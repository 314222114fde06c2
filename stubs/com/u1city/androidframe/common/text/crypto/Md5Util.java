// Stand-in for the maker's framework class com.u1city.androidframe.common.text.crypto.Md5Util:
// written from its callers in this app.
package com.u1city.androidframe.common.text.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    private Md5Util() {
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 digest of the bytes as 32 lower-case hex digits. */
    public static String md5Hex(byte[] data) {
        StringBuilder sb = new StringBuilder(32);
        for (byte b : md5(data)) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
