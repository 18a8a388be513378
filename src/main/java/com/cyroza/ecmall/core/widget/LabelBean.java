package com.cyroza.ecmall.core.widget;

/**
 * One label that BlendLabelTextView shows before its text: the label's text, its text colour and
 * its background, as a colour or else a drawable resource.
 */
public class LabelBean {
    public String labelText;
    public String textColor;
    public String backgroundColor;
    public int backgroundRes;
}
