package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveRankAccount implements Serializable {
    public int rankType; //排行类型
    public String rankName; //用户榜名称
    public String rankLevel; //用户等级
    /**
     * These rankings are Strings, so the hide rule compares against the text "0", not the number.
     */
    public String commerceRanking; //上月商业影响力之星排名, 为0时不展示
    public String popularityRanking; //上月人气之星排名, 为0时不展示
    public String hourRanking; //上月时长之星排名, 为0时不展示
}
