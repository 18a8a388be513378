/*
 * Data holder for one guide product entry: price strings, SKU data, image, stock state, a compare
 * flag, an optional overtime award and a weighing-frame predict object. Most strings default to
 * "", and stock defaults to in stock. The boolean helpers turn the raw server flags into UI
 * decisions. Those flags are "1" for the award and the compare icon, "Y" for a virtual product and
 * "010" for no stock.
 */
package cn.cyroza.staff.buss.bill.goods.bean.product;

import android.text.TextUtils;

public class GuideProductItemBean {

    /**
     * Stock state codes compared by isHasStock. Only the "010" code marks a product as out of
     * stock.
     */
    public static final String STOCK_STATUS_NOT_GOODS = "010";
    public static final String STOCK_STATUS_HAS_GOODS = "020";

    public String price;
    public String rewardMoney;
    public String isSuit;
    public String skuNo;
    public String isPresell;//是否预售，0：非预售商品  1：预售商品
    public String goodImg;
    public String isRecommend;
    public String isWarranty;//是否有子品 0：无子品 1：有子品
    //加入商城采购时限价的值
    public String limitPrice;
    //加入商城采购时的商品名称
    public String goodName;
    //是否为虚拟商品 Y：虚拟商品 N:非虚拟商品
    public String isSkuCollect;
    //库存状态
    public String stockState;
    public String estimatedRevenue;
    // 薄利价
    public String mPrice;
    //  拉团价
    public String xPrice;
    // 特卖价
    public String yPrice;
    //普通价
    public String zPrice;
    //预估奖励H5 url
    public String rewardUrl;
    public OrderAward orderAward;//特卖价超时奖励,如果awardFlag="1",则开启,否则关闭,默认情况下为0
    /**
     * Cached result of isShowOrderAward. It is only updated when orderAward is non-null, so it
     * starts false and otherwise keeps the value from the last call that had an award object.
     */
    private boolean isShowOrderAward;//是否开启超时奖励(true为开启,false为关闭)
    // "1" 显示货比Icon，搜索结果有数据时返回为1，否则为0。
    public String priceCompare;

    //称重框商品价格
    public GuideProductPredict productPredict;

    // M价
    public String withdrawingPricess;

    /**
     * isPresell, isWarranty, isSkuCollect, orderAward, productPredict and withdrawingPricess are
     * left null here. stockState starts as the in-stock code, so a bean the server never fills
     * counts as having stock.
     */
    public GuideProductItemBean() {
        price = "";
        rewardMoney = "";
        isSuit = "";
        skuNo = "";

        goodImg = "";
        isRecommend = "";

        limitPrice = "";
        goodName = "";
        stockState = STOCK_STATUS_HAS_GOODS;
        estimatedRevenue  = "";
        xPrice = "";
        yPrice = "";
        zPrice  = "";
        mPrice = "";
        rewardUrl     = "";
        priceCompare = "";

    }

    /**
     * Recomputes the flag from orderAward.awardFlag when an award object exists. For example,
     * awardFlag "1" gives true and "0" or null gives false. With no award object it returns the
     * cached field unchanged.
     */
    public boolean isShowOrderAward() {
        if (orderAward != null) {
            isShowOrderAward = "1".equals(orderAward.awardFlag);
        }
        return isShowOrderAward;
    }

    /**
     * Only the exact string "Y" counts as a virtual product. "N", null and any other value give
     * false.
     */
    public boolean isSkuCollect() {
        if ("Y".equals(isSkuCollect)) {
            return true;
        }

        return  false;
    }

    /**
     * Treats a null or empty state as in stock, and anything other than "010" as in stock too. For
     * example, "020" gives true, "" gives true and "010" gives false.
     */
    public boolean isHasStock() {
        return (TextUtils.isEmpty(stockState) || !STOCK_STATUS_NOT_GOODS.equals(stockState));
    }

    /**
     * The compare icon shows only for the exact value "1", so "0", "" and null all hide it.
     */
    public  boolean isShowCompileUI() {
        return "1".equals(priceCompare);
    }

    public static class OrderAward {

        public String awardFlag;
        public String awardAmount;
        public String startDate;
        public String endDate;
    }
}
