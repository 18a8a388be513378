/*
 * Holds the promotion part of a product response. Because it extends MResponse, it can be
 * delivered wherever a response is expected. It carries buy-after gift lists, three typed
 * promotion groups for gifts, shopping vouchers and coupons, and the gift tip text, gift jump URL
 * and delivery method. It has no logic, and every field stays null until its setter runs.
 */
package cn.cyroza.staff.buss.createorder.promotion.bean.response;

import cn.cyroza.staff.buss.createorder.promotion.model.PromItemInfo;
import cn.cyroza.staff.buss.createorder.promotion.model.PromotionGift;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * @Package cn.cyroza.staff.buss.createorder.promotion.bean.response
 * @Description:产品返回的促销信息
 */
public class PromotionData extends MResponse {
    /**
     * Unlike the three promotion fields below it, this is a PromotionGift of plain string lists
     * rather than a PromItemInfo.
     */
    private PromotionGift buyAfertProm;//买后赠类型的数据
    private PromItemInfo giftProm;//赠品促销类型
    private PromItemInfo beanProm;//购物券促销类型
    private PromItemInfo couponProm;//优惠券促销类型
    private String giftTips;//赠品提示
    private String mainDeliveryType;//送货方式

    public PromotionGift getBuyAfertProm() {
        return buyAfertProm;
    }

    public void setBuyAfertProm(PromotionGift buyAfertProm) {
        this.buyAfertProm = buyAfertProm;
    }

    public PromItemInfo getGiftProm() {
        return giftProm;
    }

    public void setGiftProm(PromItemInfo giftProm) {
        this.giftProm = giftProm;
    }

    public PromItemInfo getBeanProm() {
        return beanProm;
    }

    public void setBeanProm(PromItemInfo beanProm) {
        this.beanProm = beanProm;
    }

    public PromItemInfo getCouponProm() {
        return couponProm;
    }

    public void setCouponProm(PromItemInfo couponProm) {
        this.couponProm = couponProm;
    }
    /**
     * This is an ordinary field like the others even though it is declared among the accessors,
     * and it also starts null.
     */
    private String giftURL;//赠品的跳转URL

    public String getGiftTips() {
        return giftTips;
    }

    public void setGiftTips(String giftTips) {
        this.giftTips = giftTips;
    }

    public String getGiftURL() {
        return giftURL;
    }

    public void setGiftURL(String giftURL) {
        this.giftURL = giftURL;
    }

    public String getMainDeliveryType() {
        return mainDeliveryType;
    }

    public void setMainDeliveryType(String mainDeliveryType) {
        this.mainDeliveryType = mainDeliveryType;
    }
}
