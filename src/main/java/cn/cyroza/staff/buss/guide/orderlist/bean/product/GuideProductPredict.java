/*
 * Serializable holder of the amounts and the image link shown for an unsold-goods opportunity
 * item. Every field starts as an empty string, and each getter returns its field unchanged, so
 * callers get "" rather than null unless parsing sets a field to null.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.product;

import java.io.Serializable;

/**
 * 滞销商机商品对象
 */
public class GuideProductPredict implements Serializable {


    /**
     * predictPrice : 可兑现金额
     * recordPrice : 我的已兑现金额
     * tokerPrice : 我的代理中已兑现金额
     * rebatePrice : 下线已返利金额
     * weakPrice : 可提现金额
     * url : 三幅图片链接
     * withdrawingPricess:提现中金额
     */

    public String predictPrice = "";//可兑现金额
    public String recordPrice = "";//我的已兑现金额
    public String tokerPrice = "";//我的代理中已兑现金额
    public String rebatePrice = "";//下线已返利金额
    public String weakPrice = "";//可提现金额
    public String withdrawingPricess = "";//提现中金额
    public String url = "";//三幅图片链接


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
