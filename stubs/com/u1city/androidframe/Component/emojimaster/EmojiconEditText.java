// Stand-in for the maker's framework view com.u1city.androidframe.Component.emojimaster.EmojiconEditText: written from its callers in this app.
package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** An edit box that EmojiconsFragment.input and backspace type emoji into. */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
