package com.cyroza.ecmall.business.product.widget.popwindow.bean;

/**
 * An entry of the product page's popup menu: its icon, its words, its link and its code ("news"
 * for the messages entry, which shows the unread mark).
 */
public class PopItemInfo {
    public String imgUrl;
    public String code;
    public String desc;
    public String skipUrl;
}
