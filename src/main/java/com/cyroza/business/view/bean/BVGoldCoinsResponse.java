/*
 * Gold coin response; coinNums is text here, unlike the int coinNums of BVRewardRes.
 */
package com.cyroza.business.view.bean;

public class BVGoldCoinsResponse extends BVGiftBaseResponse {

    public GoldCoinsVO data;


    public static class GoldCoinsVO {

        public String activityTypeCode;
        public String coinNums;
        public String tipsMessage;
        public String tipsMessageNew;
        public String userId;
        public boolean winFlag;
    }

}
