/*
 * Label structure made of four strings: color, size, icon URL and text.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

/**
 * 模版中标签结构
 */
public class TextMarkBean {

    public String fontColor;
    public String fontSize;
    public String icoUrl;
    public String text;
}
