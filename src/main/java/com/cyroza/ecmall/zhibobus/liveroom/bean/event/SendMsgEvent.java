/*
 * Event with card type and scheme from the constructor; content stays null until assigned
 * directly.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class SendMsgEvent {
    public String content;
    public String scheme;
    public int cardType;

    private SendMsgEvent(){}

    public SendMsgEvent(int cardType,String scheme){
        this.cardType = cardType;
        this.scheme = scheme;
    }
}
