/*
 * Serializable share card with type, link, title, content, image and subtitle. It is standalone
 * and does not extend CardExtra.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.io.Serializable;

/**
 * 物流,商品,订单
 */
public class ShareCardExtra implements Serializable {

    /**
     * cardType : VIDEO
     * title : {文案}
     * content : {文案}
     */

    public String cardType;

    public String schemeUrl;
    public String title;
    public String content;
    public String imageUrl;
    public String subtitle;

}
