/*
 * Holds one recommendation entry; url starts as an empty string, not null.
 */
package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * <p/>
 * 推荐接口bean
 */
public class ReCommendMessage {

    public String url = "";
    public String name;
    public String docid;
    public int opertype;

}
