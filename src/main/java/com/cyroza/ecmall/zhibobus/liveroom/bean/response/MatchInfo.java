/*
 * Serializable match entry with an id, a name, a numeric state code, a product-configured flag and
 * a jump scheme.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class MatchInfo implements Serializable {

    public String matchId;
    public String matchName;
    public int matchState; //0--尚未开始，1--进行中，2--已结束
    public boolean configProduct;// 是否配置商品，false未配置商品，true: 配商品
    public String scheme; // 客户端跳转链接
}
