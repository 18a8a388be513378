/*
 * Carries a reply's date line as a row of type 17. It keeps the reply's id and the author's name
 * next to the flag text, so the answer link can name both the reply it answers and the person.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A reply's date line with its answer link.
 */
public class TopicCommentReplyFlagViewBean extends TopicBaseViewBean {
    private String replyId;
    private String commentReplyFlag;
    private String userName;

    public TopicCommentReplyFlagViewBean() {
        setType(17);
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCommentReplyFlag() {
        return commentReplyFlag;
    }

    public void setCommentReplyFlag(String commentReplyFlag) {
        this.commentReplyFlag = commentReplyFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
