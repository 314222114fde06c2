// Stand-in for the maker's framework class com.u1city.androidframe.Component.emojimaster.emoji.Emojicon: written from its callers in this app.
package com.u1city.androidframe.Component.emojimaster.emoji;

/** One emoji, held as its text. */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public String getEmoji() {
        return emoji;
    }
}
