/*
 * Common card fields (type, title, content, link, image, tag) inherited by many card extras.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

public class CardExtra {
    public String cardType;

    public String title;
    public String content;

    public String schemeUrl;

    public String imageUrl;
    /**
     * 标签
     */
    public String tag;
}
