package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * <p/>
 * 精准问题Message
 */
public class ExactMessage {
    public String name;//头儿
    public String url; //URL
    public String docid; //id
    /**
     * opertype 2 sends this question to a human agent.
     */
    public int opertype;//2为人工
}
