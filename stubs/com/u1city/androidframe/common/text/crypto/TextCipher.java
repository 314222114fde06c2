// Stand-in for the maker's framework class com.u1city.androidframe.common.text.crypto.TextCipher:
// written from its callers in this app, which decrypt the pay parameters the server sends with a
// key made from the order. Cipher: AES/ECB/PKCS5Padding, the AES key being the MD5 digest of the
// key text (UTF-8); the cipher text is Base64 for mode 1 and hex otherwise; the plain text is UTF-8.
package com.u1city.androidframe.common.text.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TextCipher {

    private static final int MODE_BASE64 = 1;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private TextCipher() {
    }

    /** The plain text, or "" when the text is empty or cannot be decrypted with this key. */
    public static String decrypt(String key, String cipherText, int mode) {
        if (key == null || cipherText == null || cipherText.isEmpty()) {
            return "";
        }
        try {
            byte[] data = mode == MODE_BASE64 ? Base64.decode(cipherText, Base64.DEFAULT) : hex(cipherText);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Md5Util.md5(key.getBytes(UTF8)), "AES"));
            return new String(cipher.doFinal(data), UTF8);
        } catch (Exception e) {
            Log.e("TextCipher", "decrypt failed", e);
            return "";
        }
    }

    private static byte[] hex(String text) {
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
