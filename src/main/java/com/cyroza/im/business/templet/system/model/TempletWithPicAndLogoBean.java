/*
 * A template with optional picture and logo URLs plus a subtitle. MessageModel parses it for
 * msgTypes 101, 103 and 104, and TempleteResponse uses it for list results.
 */
package com.cyroza.im.business.templet.system.model;

/**
 * 带有图片或Logo的实体
 */
public class TempletWithPicAndLogoBean extends TempletBaseBean {
    /**
     * This is parsed from the template JSON itself and is separate from Message.msgType, which
     * comes from the XMessage.
     */
    public int msgType;
    public String subTitle;
    public String subTitleColor;
    public String pictureUrl;
    public String logoUrl;


    /**
     * The call to getFormatTime can compute and cache formatTime as a side effect of printing.
     */
    @Override
    public String toString() {
        return "TempletWithPicAndLogoBean{" +
                "msgType=" + msgType +
                ", subTitle='" + subTitle + '\'' +
                ", subTitleColor='" + subTitleColor + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", time='" + time + '\'' +
                ", formatTime='" + getFormatTime() + '\'' +
                ", content='" + content + '\'' +
                ", contentColor='" + contentColor + '\'' +
                ", scheme='" + scheme + '\'' +
                ", bottomTitle='" + bottomTitle + '\'' +
                '}';
    }
}
