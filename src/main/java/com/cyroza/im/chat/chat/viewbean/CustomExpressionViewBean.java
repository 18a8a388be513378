/*
 * Holds the expression's display fields beside the message that BaseViewBean keeps. The
 * constructor sets none of them, so each field stays null or 0 until its setter is called.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A user's own expression image: its address, md5 and size. */
public class CustomExpressionViewBean extends BaseViewBean {

    private String expressionUrl;
    private String md5;
    /**
     * Width and height are plain ints with no unit or range checked here, and 0 is also the value
     * of a size that was never set.
     */
    private int width;
    private int height;

    public CustomExpressionViewBean(XMessage message) {
        super(message);
    }

    public String getExpressionUrl() {
        return expressionUrl;
    }

    public void setExpressionUrl(String expressionUrl) {
        this.expressionUrl = expressionUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
