package com.cyroza.mobile.widget.textview;

/**
 * Data for one label. A value of 0 in an int colour or resource field means unset.
 */
public class TextLabelBean {

    public String labelTitle;//标签内容
    public String txColor;//标签文字颜色
    public String labelBackgroundColor;//标签颜色
    public int labelStartColor;//渐变颜色的起始颜色
    public int labelEndColor;//渐变颜色的结束颜色
    public int labelBackgroudResource;//背景

}
