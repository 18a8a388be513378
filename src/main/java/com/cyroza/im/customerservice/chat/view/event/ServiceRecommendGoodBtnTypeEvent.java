/*
 * Carries a recommended-product button's opertype, content, url and operval, plus its source
 * XMessage.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.model.entity.XMessage;

public class ServiceRecommendGoodBtnTypeEvent {
    public int opertype;
    public String content;
    public String url;
    public XMessage message;
    public String operval;
}
