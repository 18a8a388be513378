/*
 * Serializable promotion tag data: label text and a color string.
 */
package com.cyroza.mobile.widget.view.proflowlayout;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PromTagBean implements Serializable {
    public String promLabel;
    public String color;
}
