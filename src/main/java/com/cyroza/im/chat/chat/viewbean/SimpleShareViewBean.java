/*
 * The constructor takes only the message. The card's type, texts, picture, target, link and shop
 * id are each written afterwards through a setter of their own, and the class declares no getters.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A shared advertisement, coupon, coupon centre or activity, as its share card shows it. */
public class SimpleShareViewBean extends BaseViewBean {

    /**
     * Stays null until setShareType is called.
     */
    private ShareType shareType;
    private String title;
    private String subTitle;
    private String content;
    private String picUrl;
    private String target;
    private String shareUrl;
    /**
     * A long that stays 0 when it is never set.
     */
    private long shopId;

    public SimpleShareViewBean(XMessage message) {
        super(message);
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
