/*
 * Video encouragement status response; DataBean is a non-static inner class, so each instance
 * belongs to an enclosing response object.
 */
package com.cyroza.business.view.bean;

public class BVVideoEncourageInfoRes extends BVGiftBaseResponse {
    public DataBean data;

    public class DataBean {
        public long coinNums;
        public int activityStatus;
        public int budgetPoolStatus;
        public String videoEncourageMaximumTimes;
        public String videoEncourageRemainingTimes;
    }
}
