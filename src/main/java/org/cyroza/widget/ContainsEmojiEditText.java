/*
 * Appends an input filter to whatever filters the edit text already has, such as a length limit,
 * and rejects each inserted run that holds a surrogate or an OTHER_SYMBOL character.
 */
package org.cyroza.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * An edit box that takes no emoji: typed or pasted text holding one is refused.
 */
public class ContainsEmojiEditText extends EditText {
    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] existing = getFilters();
        InputFilter[] filters = Arrays.copyOf(existing, existing.length + 1);
        filters[existing.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // One such character drops the whole insertion: a paste of two letters
                    // followed by a face emoji (a surrogate pair) inserts nothing. Returning null
                    // keeps the source unchanged.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
