/*
 * Serializable holder for the reward ("推荐赚") figures of one product: several price strings, a
 * reward page link and a display state. Every field starts as an empty string, so readers see null
 * only if something assigns it. The product list adapter reads fields with these names from a
 * Sku's bonus info and copies them into a GuideProductPredict.
 */
package cn.cyroza.staff.buss.bill.goods.bean.product;

import java.io.Serializable;

/**
 * 推荐赚信息
 */
public class DrawBonusInfoBean implements Serializable {

    /**
     * 预估奖励 包团价 M价
     */
    public String withdrawingPricess;
    /**
     * 强推价
     */
    public String estimatedRevenue;
    /**
     * 保留价
     */
    public String xPrice;
    /**
     * 同行价
     */
    public String yPrice;
    /**
     * 返利价
     */
    public String zPrice;
    /**
     * 薄利价
     */
    public String mPrice;
    /**
     * url链接
     */
    public String rewardUrl;
    /**
     * 显示状态
     */
    public String popupState;

    /**
     * All eight fields default to "" rather than null, so emptiness checks such as
     * TextUtils.isEmpty treat an unset value and an empty server value alike.
     */
    public DrawBonusInfoBean() {
        this.withdrawingPricess = "";
        this.estimatedRevenue = "";
        this.xPrice = "";
        this.yPrice = "";
        this.zPrice = "";
        this.mPrice = "";
        this.rewardUrl = "";
        this.popupState = "";
    }

}
