/*
 * Serializable red packet notice carrying its id, trade id and two long time values. toString
 * prints all four fields, with the string values quoted.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class IMRedPacketBean implements Serializable {
    public String redpacketId;
    public long redpacketLeftTime;
    public long grabLimitTime;
    public String tradeId;

    @Override
    public String toString() {
        return "IMRedPacketBean{" +
                "redpacketId='" + redpacketId + '\'' +
                ", redpacketLeftTime=" + redpacketLeftTime +
                ", grabLimitTime=" + grabLimitTime +
                ", tradeId='" + tradeId + '\'' +
                '}';
    }
}
