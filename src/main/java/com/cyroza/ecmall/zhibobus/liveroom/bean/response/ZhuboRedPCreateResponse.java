/*
 * Carries the identifiers and two time limits returned when a red packet is created.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboRedPCreateResponse {
    public String packetId;// 红包ID
    public String tradeId;// 交易号
    public long grabLimitTime;// 抢红包时间
    public long effectLimitTime;// 红包过期时间
}
