/*
 * Like or unlike request: id names the target, type takes a code from Type and operateType takes
 * like or cancel from OperateType, all as strings.
 */
package com.cyroza.business.view.bean;

import retrofit2.BaseRequest;

public class BVLikeReq extends BaseRequest {

    /**
     * 点赞对象id
     */
    public String id;
    /**
     * 操作类型 1点赞 2取消点赞
     */
    public String operateType;

    /**
     * 点赞类型 0是视频点赞  1一级评论点赞 2是二级评论点赞
     */
    public String type;

    /**
     * Every constant here is public static final whether or not it is declared so, since interface
     * fields always are.
     */
    public interface Type {
        /**
         * 视频
         */
        public static final String TYPE_VIDEO = "0";
        /**
         * 一级评论
         */
        public static final String TYPE_REPLY_FIRST = "1";
        /**
         * 二级评论
         */
        public static final String TYPE_REPLY_SECOND = "2";
        /**
         * 笔记
         */
        String TYPE_NOTE = "3";

    }

    public interface OperateType {

        /**
         * 点赞
         */
        public static final String OPERATE_TYPE_OK = "1";
        /**
         * 取消点赞
         */
        public static final String OPERATE_TYPE_CANCEL = "2";

    }

}
