/*
 * Row data for a product link created locally: it has no XMessage, so the base fields stay at
 * their defaults until set, and the share content is held as an ImShareBase.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

public class LocalProductLinkViewBean extends BaseViewBean {

    private ImShareBase shareRequest;

    public LocalProductLinkViewBean() {
    }

    public ImShareBase getShareRequest() {
        return shareRequest;
    }

    public void setShareRequest(ImShareBase shareRequest) {
        this.shareRequest = shareRequest;
    }
}
