/*
 * Stand-in for the secure keyboard SDK's password box (com.bangcle.safekeyboard), which no registry
 * serves; not rebuilt (no keyboard of its own is drawn). A plain password EditText: getString gives
 * what was typed, setVisiblePassword shows or hides it.
 */
package com.bangcle.safekeyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisiblePassword(false);
    }

    public String getString() {
        return getText() == null ? "" : getText().toString();
    }

    public void setVisiblePassword(boolean visible) {
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setSelection(length());
    }
}
