/*
 * Serializable explanation-video state for one product: a status code, the video url, integer
 * timing values and a clicked flag.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class GoodsExplainBean implements Serializable {
    public int explainStatus; //直播商品讲解状态（0--未讲解，1--正在讲解，2--讲解结束）
    public String mediaUrl; //商品视频讲解url
    public int duration;
    public int startTime;
    public boolean isExplainClicked; // 是否点击讲解
}
