/*
 * Serializable set of reward estimate prices plus a request url, with getters for each value.
 * Every field starts as "". The list adapter fills a fresh instance from a Sku's bonus info:
 * estimatedRevenue becomes predictPrice, and x, y, z and m prices become record, toker, rebate and
 * weak prices. rewardUrl becomes url and withdrawingPricess is copied as is.
 */
package cn.cyroza.staff.buss.bill.goods.bean.product;

import java.io.Serializable;

/**
 * 预估推荐赚 数据结构
 */
public class GuideProductPredict implements Serializable {

    /**
     * 	强推价
     */
    public String predictPrice;
    /**
     * 保留价
     */
    public String recordPrice;
    /**
     * 同行价
     */
    public String tokerPrice;
    /**
     * 返利价
     */
    public String rebatePrice;
    /**
     * 薄利价
     */
    public String weakPrice;
    /**
     * M价
     */
    public String withdrawingPricess;
    /**
     * 请求Url
     */
    public String url;

    /**
     * Empty-string defaults keep the getters from returning null for values that were never
     * filled.
     */
    public GuideProductPredict() {
        this.predictPrice = "";
        this.recordPrice = "";
        this.tokerPrice = "";
        this.rebatePrice = "";
        this.weakPrice = "";
        this.withdrawingPricess = "";
        this.url = "";
    }

    public String getUrl() {
        return url;
    }

    public String getPredictPrice() {
        return predictPrice;
    }

    public String getRecordPrice() {
        return recordPrice;
    }

    public String getTokerPrice() {
        return tokerPrice;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public String getWeakPrice() {
        return weakPrice;
    }

    public String getWithdrawingPricess() {
        return withdrawingPricess;
    }
}
