package com.cyroza.ecmall.friendcircle.model.bean;

import android.text.SpannableString;

/**
 * One row of the dynamic messages list: a system message about a dynamic (a like, a reply, a
 * mention), read from the message's extra.
 */
public class DynamicMsgItemViewBean {
    public String msgId;
    public long userId;
    public String nickName;
    public String faceUrl;
    public SpannableString content;
    public String createTime;
    /** reminderType: 1011 a like, 1022/1023 no dynamic to open */
    public int type;
    public long dynamicId;
    public String dynamicContent;
    public String dynamicUrl;
    /** "video", "card" or a plain dynamic */
    public String entryType;
    public long replyId;
}
