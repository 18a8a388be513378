/*
 * Form body for commitAppraise: the chosen appraisal code and selected tag list, plus the context
 * ids sent with the submission.
 */
package com.cyroza.im.appraise.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class CommitAppraiseRequest extends BaseRequest {
    public String appriseCode;
    public List<String> selectTags;
    public String source;
    public String isNew;
    public String inviterUserId;
    public String storeId;
    public String groupId;
    public String consultId;
    public String videoId;
    public String guideId;
}
