package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * A reply to the dynamic entryId.
 */
public class DynamicReplayRequestBean {
    public String entryId;
    public String contents;
}
