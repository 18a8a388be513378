/*
 * A report request: the reported item's reportId with type and reason codes, all set by setters.
 * Unset ints read 0.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A topic reported (social/socialReport).
 */
public class TopicTipOffBean {
    private int type;
    private String reportId;
    private int reason;

    public void setType(int type) {
        this.type = type;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
