/*
 * Text row whose content is the message body, copied at construction; the recognized and support
 * flags both default to true.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

public class TextViewBean extends BaseViewBean {

    private String content;
    private boolean isRecognized = true;
    /**
     * Public, so callers may read or write it directly or through isCanSupport and setCanSupport;
     * both routes use the same field.
     */
    public boolean isCanSupport = true;//是否支持该消息

    public TextViewBean(XMessage message) {
        super(message);
        this.content = message.getMsgBody();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRecognized() {
        return isRecognized;
    }

    public void setRecognized(boolean recognized) {
        isRecognized = recognized;
    }

    public boolean isCanSupport() {
        return isCanSupport;
    }

    public void setCanSupport(boolean canSupport) {
        isCanSupport = canSupport;
    }
}
