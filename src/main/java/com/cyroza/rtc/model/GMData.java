/*
 * Serializable container that pairs an integer extraType with three optional payloads, a
 * GoodsInfo, a CardInfo and a TransInfo, each read and replaced through its own getter and setter.
 */
package com.cyroza.rtc.model;

import java.io.Serializable;

public class GMData implements Serializable {
    private int extraType;
    private GoodsInfo goods;    //商品信息
    private CardInfo cardInfo;  //信息卡片
    private TransInfo transInfo;    //交易详情

    /**
     * Sets the same values Java would give by default, zero for the type and null for every
     * payload, so readers must null-check a payload before using it.
     */
    public GMData() {
        extraType = 0;
        goods = null;
        cardInfo = null;
        transInfo = null;
    }

    public GoodsInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsInfo goods) {
        this.goods = goods;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public TransInfo getTransInfo() {
        return transInfo;
    }

    public void setTransInfo(TransInfo transInfo) {
        this.transInfo = transInfo;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }
}
