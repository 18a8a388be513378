/*
 * A bean of public strings that the sender fills and the receiver reads field by field; any may be
 * null.
 */
package com.cyroza.ecmall.business.bridge.share;

import java.io.Serializable;

/**
 * 分享到站内（好友、动态、圈子）时随页面传递的内容
 */
public class ShareExtra implements Serializable {
    public String title;
    public String content;
    public String targetUrl;
    public String imageUrl;
    /** 店铺id */
    public String stid;
    public String skuId;
    public String productId;
}
