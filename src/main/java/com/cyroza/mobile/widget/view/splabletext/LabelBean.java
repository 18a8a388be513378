/*
 * Holds one label's title, text color, and background color or resource.
 */
package com.cyroza.mobile.widget.view.splabletext;

public class LabelBean {
    public String labelTitle;
    public String txColor;
    public String labelBackgroundColor;
    public int labelBackgroudResource;

    public LabelBean() {
    }
}
