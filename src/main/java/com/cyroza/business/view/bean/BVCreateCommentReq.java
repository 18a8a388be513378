/*
 * Request body for posting a comment or reply on a video; source and levelType take their values
 * from the nested SOURCE and LevelType constants.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVCreateCommentReq extends BaseRequest {
    public interface SOURCE {
        /**
         * 普通评论
         */
        int SOURCE_APP = 1;
    }
    public int source;
    /**
     * 视频Id
     */
    public String videoId;
    public String content;
    /**
     * 文件地址
     */
    public String pics;
    /**
     * 父评论id
     */
    public String firstReplyId;
    /**
     * 被回复id
     */
    public String beReplyId;
    /**
     * 被回复人的id
     */
    public String beReplyUserId;
    /**
     * 类型 1父评论 2子评论
     */
    public String levelType;
    /**
     * 评论人的id
     */
    public String createUserId;

    public int type;
    /**
     * The constants are strings, not ints, because levelType is a String field.
     */
    public interface LevelType {
        String LEVEL_1 = "1";
        String LEVEL_2 = "2";
    }

}
