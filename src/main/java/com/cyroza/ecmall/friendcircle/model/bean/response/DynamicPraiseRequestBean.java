package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * A praise of the dynamic entryId.
 */
public class DynamicPraiseRequestBean {
    public String entryId;
}
