/*
 * One text mark: an icon URL, a font size and a font colour as strings, and its text.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class TextMarkBean {
    public String icoUrl;
    public String fontSize;
    public String fontColor;
    public String text;
}
