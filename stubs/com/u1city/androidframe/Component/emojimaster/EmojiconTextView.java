// Stand-in for the maker's framework view com.u1city.androidframe.Component.emojimaster.EmojiconTextView: written from its callers in this app.
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for text with emoji. This stand-in has no emoji pictures of its own, so emoji are
 * always drawn by the system font, whatever setUseSystemDefault says.
 */
public class EmojiconTextView extends TextView {
    private boolean useSystemDefault = true;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }

    public boolean isUseSystemDefault() {
        return useSystemDefault;
    }
}
