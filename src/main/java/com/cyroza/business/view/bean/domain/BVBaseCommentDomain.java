/*
 * Serializable comment item shared by every row subclass; the comment dialog casts on type,
 * treating 1 as BVFirstCommentDomain and 2 as BVSecondCommentDomain, so type must match the
 * concrete class.
 */
package com.cyroza.business.view.bean.domain;

import java.io.Serializable;

public class BVBaseCommentDomain implements Serializable {

    //1 一级评论，2二级评论，3加载更多用户类型
    public int type;
    //一级回复id
    public String firstId;
    //一级回复时间
    public String firstReplyTime;
    //一级评论内容
    public String firstContent;
    //评论用户ID
    public String createUserId;
    public String secondId;
    public String secondContent;
    public String secondReplyTime;

    //二级回复数量
    public int secondReplysCount;

    /**
     * Praise count is held as a display string, not as a number.
     */
    public String praiseNumString;

    //加载更多時候最後一個數據
    public String lastFirstId;

    public String lastFirstReplyTime;

    public String lastFirstContent;

    public String lastSencondId;

    public String lastSecondContent;

    public String lastSencondReplyTime;
    //是否是点赞
    public boolean isPraise;
}
