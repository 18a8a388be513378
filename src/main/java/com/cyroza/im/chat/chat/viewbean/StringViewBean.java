package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/**
 * A line of text shown in the middle of the chat, such as a group notice. TYPE_ADD_FRIEND marks the
 * notice that the chatter is no friend yet, which the view follows with a link to send a friend
 * request.
 */
public class StringViewBean extends BaseViewBean {

    public static final int TYPE_ADD_FRIEND = 1;

    private String content;
    private int type;

    public StringViewBean(XMessage message) {
        super(message);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
