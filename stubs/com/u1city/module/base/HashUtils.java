// Stand-in for the maker's framework class com.u1city.module.base.HashUtils: written from its callers in this app.
// hash(text) is the MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits.
package com.u1city.module.base;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] bytes = String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
