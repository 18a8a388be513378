package com.cyroza.im.customerservice.chat.bean.extra;

import java.io.Serializable;

/**
 * 公共的文章
 */
public class ArticleExtra extends CardExtra implements Serializable{

    /**
     * cardType : ARTICLE
     * title : {文案}
     * content : {文案}
     * id : {id}
     */

    public String id;
    /**
     * cardType : VIDEO 视频标识
     */
    public int isVideo;

}
