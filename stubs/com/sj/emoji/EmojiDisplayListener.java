/*
 * Stand-in for the emoji library's display callback (no registry serves the library).
 */
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

/**
 * Draws one emoji found in a text: its key (here a resource id as a decimal string), the size and
 * the range start..end of the spannable that it covers.
 */
public interface EmojiDisplayListener {

    void onEmojiDisplay(Context context, Spannable spannable, String emojiHex, int fontSize, int start, int end);
}
