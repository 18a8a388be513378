/*
 * Request for a page of second-level replies under firstReplyId; pageSize has no default, so zero
 * is sent unless it is set.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVSecondCommentReq extends BaseRequest {
    public int pageSize;
    public String lastSecondReplyId;
    public String lastReplyTime;
    public String topSecondReplyId;
    public String lastSecondReplyTime;
    public String userId;
    public String firstReplyId;
}
