/*
 * Request to delete a comment: levelType picks the level from LEVEL_TYPE, and id names the comment
 * at that level.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVDelCommentReq extends BaseRequest {
    public String levelType;//评论类型(为1时删除一级评论 、id是一级评论的id、为2时删除二级评论、id是二级评论的id)
    public String updateUserId;//修改人的id
    public String id;

    public interface LEVEL_TYPE {
        String LEVEL_TYPE_FIRST = "1";//一级
        String LEVEL_TYPE_SECOND = "2";//二级
    }
}
