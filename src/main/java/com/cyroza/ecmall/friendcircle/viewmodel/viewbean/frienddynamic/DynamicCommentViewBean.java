package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * A reply under a dynamic (the row's id is the dynamic's): its id, who wrote it, to whom, its text, and
 * whether a line parts it from the row above (the first reply).
 */
public class DynamicCommentViewBean extends DynamicBaseViewBean {
    private long replyId;
    private long replyerId;
    private String replyerName;
    private long beReplyedUserId;
    private String beReplyedName;
    private String contents;
    private boolean showPadding;

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(long replyerId) {
        this.replyerId = replyerId;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    public long getBeReplyedUserId() {
        return beReplyedUserId;
    }

    public void setBeReplyedUserId(long beReplyedUserId) {
        this.beReplyedUserId = beReplyedUserId;
    }

    public String getBeReplyedName() {
        return beReplyedName;
    }

    public void setBeReplyedName(String beReplyedName) {
        this.beReplyedName = beReplyedName;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isShowPadding() {
        return showPadding;
    }

    public void setShowPadding(boolean showPadding) {
        this.showPadding = showPadding;
    }
}
