package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * <p/>
 * 人工入口
 */
public class ArtificialMessage {
    /**
     * name and value carry the queue text shown to the user.
     */
    public String name;//等待接入：人数
    public String value;//排到您：1号
    /**
     * opertype 1 means the user connects to an agent themselves.
     */
    public int opertype;//人工按钮类型 1表示自己接入
    public String id;// 人工
}
