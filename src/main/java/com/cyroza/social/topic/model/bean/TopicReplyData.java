package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * A page of a topic's replies: the replies, their total and the sub-replies' total.
 */
public class TopicReplyData {
    private List<TopicReplayEntity> topicReplys;
    private int total;
    private int subReplyTotal;
    private int totalPage;
    private int originCount;

    public List<TopicReplayEntity> getTopicReplys() {
        return topicReplys;
    }

    public void setTopicReplys(List<TopicReplayEntity> topicReplys) {
        this.topicReplys = topicReplys;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSubReplyTotal() {
        return subReplyTotal;
    }

    public void setSubReplyTotal(int subReplyTotal) {
        this.subReplyTotal = subReplyTotal;
    }

    /** The total as a reply added or removed on the screen moves it. */
    public void setOperationTotal(int operationTotal) {
        this.total = operationTotal;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getOriginCount() {
        return originCount;
    }

    public void setOriginCount(int originCount) {
        this.originCount = originCount;
    }
}
