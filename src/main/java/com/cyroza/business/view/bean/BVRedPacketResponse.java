/*
 * Red packet result: a got flag, the amount as text, and the total and remaining counts.
 */
package com.cyroza.business.view.bean;

public class BVRedPacketResponse extends BVRedPacketBaseResponse {

    public BVRedPacketBean data;

    public static class BVRedPacketBean {

        public boolean isGetRedPacket;
        public String amount;
        public int count;
        public int remainderCount;
    }

}
