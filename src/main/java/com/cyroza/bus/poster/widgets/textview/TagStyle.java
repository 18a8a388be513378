/*
 * Plain holder for a tag's text, color, label and URL.
 */
package com.cyroza.bus.poster.widgets.textview;

public class TagStyle {

    public String text;
    public int color;
    public String label;
    public String url;
}
