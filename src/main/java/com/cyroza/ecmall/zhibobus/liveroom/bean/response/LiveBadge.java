/*
 * Serializable fan badge state code plus an integer duration.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveBadge implements Serializable{
    public int badgeStatus; //0-未开启，1-计算中，2-生效
    public int duration;
}
