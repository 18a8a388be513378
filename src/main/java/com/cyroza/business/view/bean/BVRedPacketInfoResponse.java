/*
 * Red packet detail response: counts and remainders are ints, amounts are strings, and the grab
 * and effect windows are given as strings beside two numeric countdowns.
 */
package com.cyroza.business.view.bean;

public class BVRedPacketInfoResponse extends BVRedPacketBaseResponse {

    public BVRedPacketInfoBean data;

    public static class BVRedPacketInfoBean {

        public String packetId;
        public String tradeId;
        public int count;
        public int remainderCount;
        public String amount;
        public String remainderAmount;
        public String provideUserId;
        public String forUser;
        public int state;
        public int costTime;

        /**
         * startCountdown and endCountdown are numeric, unlike the string time fields that follow
         * them.
         */
        public long startCountdown;
        public long endCountdown;
        public String grabStartTime;
        public String grabEndTime;
        public String grabLimitTime;
        public String effectLimitStartTime;
        public String effectLimitEndTime;
        public boolean isGetRedPacket;
        public String type;
        public String totalAmount;
        public String oneMany;
    }

}
