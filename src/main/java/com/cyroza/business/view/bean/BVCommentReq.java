/*
 * Request for a page of comments on a video, with pageSize defaulting to 10; the reply id and time
 * fields are sent as given.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVCommentReq extends BaseRequest {

    public String videoId;
    public String userId;
    public int pageSize = 10;
    public String lastFirstReplyId;
    public String lastFirstReplyTime;
    public String topFirstReplyId;
    public String topSecondReplyId;
    public boolean reqFlag;
}
