package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * A reply to the dynamic entryId that answers the user beReplyedUserId.
 */
public class DynamicReplaySomeOneRequestBean {
    public String entryId;
    public String contents;
    public String beReplyedUserId;
}
