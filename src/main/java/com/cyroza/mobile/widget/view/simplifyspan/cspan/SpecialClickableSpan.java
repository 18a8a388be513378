/*
 * Links a SpanTextUnit to Android's click handling. Taps go to the unit's listener, and drawing
 * takes the unit's colour, underline and pressed background. The pressed flag changes only through
 * setPressed, and the text must be redrawn to show it.
 */
package com.cyroza.mobile.widget.view.simplifyspan.cspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.simplifyspan.unit.SpanTextUnit;

/** The tap of a text unit: tells the unit's listener; while pressed it takes the unit's background. */
public class SpecialClickableSpan extends ClickableSpan {
    private final SpanTextUnit unit;
    private boolean pressed;

    public SpecialClickableSpan(SpanTextUnit unit) {
        this.unit = unit;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        // The cast relies on the span sitting in a TextView; SimplifySpanBuilder adds this span
        // only when the unit has a listener.
        unit.getClickListener().onClick((TextView) widget, unit.getText(), unit.getTag());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (unit.getTextColor() != 0) {
            ds.setColor(unit.getTextColor());
        }
        // Set to 0 when not pressed, which removes the highlight.
        ds.bgColor = pressed ? unit.getPressBgColor() : 0;
        ds.setUnderlineText(unit.isUnderline());
    }
}
