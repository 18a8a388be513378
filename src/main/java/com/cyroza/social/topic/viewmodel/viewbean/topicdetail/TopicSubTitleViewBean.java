/*
 * Pairs a section title string with an int count under type code 13, set at construction; count
 * starts at 0, so an unset count reads as zero rather than missing.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A section's title (the comments, the recommended topics) with its count.
 */
public class TopicSubTitleViewBean extends TopicBaseViewBean {
    private String subTitle;
    private int count;

    public TopicSubTitleViewBean() {
        setType(13);
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
