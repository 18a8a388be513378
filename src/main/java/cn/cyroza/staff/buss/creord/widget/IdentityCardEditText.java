/*
 * An EditText that takes at most 18 characters, accepting only digits and the letter X; a
 * lower-case x is turned into upper case.
 */
package cn.cyroza.staff.buss.creord.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input for an identity card number: 18 characters, digits and a final X.
 */
public class IdentityCardEditText extends AppCompatEditText {

    public IdentityCardEditText(Context context) {
        this(context, null);
    }

    public IdentityCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filters run in array order: the length cap first, then the character filter on what the
        // cap let through.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isDigit(c) || c == 'x' || c == 'X') {
                    kept.append(Character.toUpperCase(c));
                }
            }
            // Null keeps the input as typed; otherwise the cleaned text replaces it, e.g. "12a3x"
            // becomes "123X". The filter checks each character, not its place, so an X is taken at
            // any position.
            return kept.length() == end - start && kept.toString().equals(source.subSequence(start, end).toString()) ? null : kept;
        }});
    }
}
