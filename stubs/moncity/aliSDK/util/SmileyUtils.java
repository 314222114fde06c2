// Stand-in for the maker's smiley helper (moncity.aliSDK): written from its caller
// (LiveShowChatAdapter). Smileys travel in text as codes like "[微笑]" and are shown as emoji.
package moncity.aliSDK.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileyUtils {
    /** Smiley codes and the emoji shown for them, in the order the face panel lists them. */
    public static final Map<String, String> SMILEYS = new LinkedHashMap<>();

    static {
        SMILEYS.put("[微笑]", "\uD83D\uDE42");
        SMILEYS.put("[大笑]", "\uD83D\uDE04");
        SMILEYS.put("[害羞]", "\uD83D\uDE0A");
        SMILEYS.put("[色]", "\uD83D\uDE0D");
        SMILEYS.put("[得意]", "\uD83D\uDE0E");
        SMILEYS.put("[偷笑]", "\uD83E\uDD2D");
        SMILEYS.put("[惊讶]", "\uD83D\uDE2E");
        SMILEYS.put("[流泪]", "\uD83D\uDE22");
        SMILEYS.put("[发怒]", "\uD83D\uDE20");
        SMILEYS.put("[疑问]", "\uD83E\uDD14");
        SMILEYS.put("[强]", "\uD83D\uDC4D");
        SMILEYS.put("[鼓掌]", "\uD83D\uDC4F");
        SMILEYS.put("[爱心]", "\u2764\uFE0F");
        SMILEYS.put("[玫瑰]", "\uD83C\uDF39");
        SMILEYS.put("[礼物]", "\uD83C\uDF81");
        SMILEYS.put("[OK]", "\uD83D\uDC4C");
    }

    public SmileyUtils(Context context) {
    }

    /** The text with each smiley code replaced by its emoji at the given size in dp; null for null. */
    public SpannableString getSmiledText(CharSequence text, Context context, int sizeDp) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Map.Entry<String, String> smiley : SMILEYS.entrySet()) {
            int start = builder.toString().indexOf(smiley.getKey());
            while (start >= 0) {
                builder.replace(start, start + smiley.getKey().length(), smiley.getValue());
                builder.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, start + smiley.getValue().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.toString().indexOf(smiley.getKey(), start + smiley.getValue().length());
            }
        }
        return new SpannableString(builder);
    }
}
