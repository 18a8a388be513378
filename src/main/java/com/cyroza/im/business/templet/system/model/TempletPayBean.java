/*
 * A template for payment-type notices. It adds a subtitle, a content description and a list of
 * name and description rows, each with its own colour, to the base template. Gson fills it in
 * MessageModel for msgType 102.
 */
package com.cyroza.im.business.templet.system.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支付类通知实体
 */
public class TempletPayBean extends TempletBaseBean {
    public String subTitle;
    public String subTitleColor;
    public String contentDes;
    public String contentDesColor;
    public List<Content> contentList;
    
    /**
     * One row of the payment detail list. As a non-static inner class, it holds a reference to its
     * enclosing TempletPayBean.
     */
    public class Content implements Serializable{
        public String name;
        public String nameColor;
        public String description;
        public String describeColor;
    }

    /**
     * formatTime is left out. contentList prints through List.toString, and Content has no
     * toString override, so its rows appear as default object strings.
     */
    @Override
    public String toString() {
        return "TempletPayBean{" +
                "title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", subTitleColor='" + subTitleColor + '\'' +
                ", content='" + content + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", time='" + time + '\'' +
                ", contentDes='" + contentDes + '\'' +
                ", contentDesColor='" + contentDesColor + '\'' +
                ", scheme='" + scheme + '\'' +
                ", bottomTitle='" + bottomTitle + '\'' +
                ", contentList=" + contentList +
                '}';
    }
}
