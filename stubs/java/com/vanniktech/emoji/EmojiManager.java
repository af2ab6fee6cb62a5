// Stand-in for the vanniktech Emoji library on androidx (not the real library): emoji are drawn
// by the system font, so the views are plain AppCompat text views and the provider only marks
// that emoji support was installed.
package com.vanniktech.emoji;

public final class EmojiManager {
    private static EmojiProvider provider;

    private EmojiManager() {
    }

    public static void install(EmojiProvider emojiProvider) {
        if (emojiProvider == null) {
            throw new IllegalArgumentException("emojiProvider == null");
        }
        provider = emojiProvider;
    }
}
