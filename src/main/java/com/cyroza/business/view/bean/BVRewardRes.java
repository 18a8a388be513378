/*
 * Reward response whose data carries a tip message, activity code, an int coinNums and winFlag.
 */
package com.cyroza.business.view.bean;

public class BVRewardRes extends BVGiftBaseResponse {

    public DataBean data;

    public static class DataBean {

        public String tipsMessage;
        public String userId;
        public String activityTypeCode;
        public int coinNums;
        public boolean winFlag;
    }

}
