/*
 * Turns a raw XMessage into a display Message by copying its id, sequence, type and send time, and
 * parsing its extra JSON into a template bean. msgType selects the bean class. Types that are
 * unknown or fail to parse give null instead of a Message. The outer fields hold a page of such
 * messages, a more-pages flag and a template list for the view to render.
 */
package com.cyroza.im.business.templet.system.model;

import cn.com.cyroza.dalmevan.utils.DateFormat;

import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

public class MessageModel {
    public List<Message> messages;
    public boolean hasMore;
    public List<TempletWithPicAndLogoBean> templetes;
    /**
     * This is a non-static inner class, so each Message is created through a MessageModel
     * instance, as transferMessage does.
     */
    public class Message{
        public TempletBaseBean templet;
        public int msgType;
        public long msgSeqId;
        public String msgId;
        public long sendTime;
        public XMessage originMsg;
    }

    /**
     * Examples: msgType 101, 103 or 104 parse extra as TempletWithPicAndLogoBean, 102 as
     * TempletPayBean and 105 as TempletRankBean. For any other value, such as 107, no branch runs,
     * isSuccess stays false and the method returns null.
     */
    public Message transferMessage(XMessage msg){
        Message message = new Message();
        message.msgId = msg.getMsgId();
        message.msgSeqId = msg.getMsgSeqId();
        message.msgType = msg.getMsgType();
        message.sendTime = msg.getSendTime();
        message.originMsg = msg;
        boolean isSuccess = false;
        try{
            Gson gson = new Gson();
            if(message.msgType == 101){
                message.templet = gson.fromJson(msg.getExtra(),TempletWithPicAndLogoBean.class);
                isSuccess = true;
            }else if(message.msgType == 103){
                message.templet = gson.fromJson(msg.getExtra(),TempletWithPicAndLogoBean.class);
                isSuccess = true;
            }else if(message.msgType == 104){
                message.templet = gson.fromJson(msg.getExtra(),TempletWithPicAndLogoBean.class);
                isSuccess = true;
            }else if(message.msgType == 102){
                message.templet = gson.fromJson(msg.getExtra(),TempletPayBean.class);
                isSuccess = true;
            }else if(message.msgType == 105){
                message.templet = gson.fromJson(msg.getExtra(),TempletRankBean.class);
                isSuccess = true;
            }
        }catch (Exception ignore){
        }

        // The null check also drops messages whose parsed templet is null, which Gson returns for
        // a null extra. On success formatTime is taken from sendTime, so the displayed time
        // follows the message, not the JSON time field.
        if(isSuccess && message.templet != null){
            message.templet.setFormatTime(DateFormat.getInstance().getTimeString(message.sendTime));
        }else{
            message = null;
        }

        return message;
    }
}
