package com.cyroza.mobile.widget.view.simplifyspan.unit;

import com.cyroza.mobile.widget.view.simplifyspan.listener.SpanClickListener;

/** A part of a built text with its own look: bold, colour, and a tap that tells a listener. */
public class SpanTextUnit {
    private final String text;
    private boolean textBold;
    private int textColor;
    private SpanClickListener clickListener;
    private int pressBgColor;
    private String tag;
    private boolean underline;

    public SpanTextUnit(String text) {
        this.text = text;
    }

    public SpanTextUnit setTextBold() {
        textBold = true;
        return this;
    }

    public SpanTextUnit setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** A tap tells the listener, with the tag; pressBgColor is the unit's background while pressed. */
    public SpanTextUnit setClickable(boolean underline, int pressBgColor, SpanClickListener listener, String tag) {
        this.underline = underline;
        this.pressBgColor = pressBgColor;
        this.clickListener = listener;
        this.tag = tag;
        return this;
    }

    public String getText() {
        return text;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public int getTextColor() {
        return textColor;
    }

    public SpanClickListener getClickListener() {
        return clickListener;
    }

    public int getPressBgColor() {
        return pressBgColor;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUnderline() {
        return underline;
    }
}
