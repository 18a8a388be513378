/*
 * Limits an EditText's text to a number of digits before and after the decimal point by trimming
 * the Editable after each change. Each edit made here fires afterTextChanged again. The
 * leading-point and integer fixes return at once and rely on that repeat call for any further
 * check.
 */
package cn.cyroza.staff.buss.creord.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most integerDigits digits before the point and decimalDigits after
 * it: a keystroke past either limit is taken back.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // A leading point becomes "0.", e.g. ".5" → "0.5".
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int point = text.indexOf('.');
        String integerPart = point < 0 ? text : text.substring(0, point);
        if (integerPart.length() > integerDigits) {
            // Drops the extra integer digits left of the point: with integerDigits 3, "1234.5"
            // loses index 3 to 4 and becomes "123.5".
            s.delete(integerDigits, integerPart.length());
            return;
        }
        // Counts the digits after the point: with decimalDigits 2, "1.234" has 3, so it deletes
        // from index 4 to the end and gives "1.23".
        if (point >= 0 && text.length() - point - 1 > decimalDigits) {
            s.delete(point + decimalDigits + 1, text.length());
        }
        // Keeps the cursor within the shortened text.
        if (editText.getSelectionEnd() > s.length()) {
            editText.setSelection(s.length());
        }
    }
}
