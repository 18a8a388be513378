/*
 * Plain fields for one label, read by LabelTextView when it builds the label view and chooses its
 * background.
 */
package com.cyroza.mobile.widget.view.textview;

import android.graphics.drawable.Drawable;

@Deprecated
public class TextLabelBean {
    public Drawable background;
    public String labelBackgroundColor;
    public String labelTitle;
    public int labelBackgroudResource;
    public int labelStartColor;
    public int labelEndColor;
    public String txColor;
}
