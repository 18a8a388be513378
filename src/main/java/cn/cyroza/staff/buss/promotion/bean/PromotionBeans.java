/*
 * Response body extending MResponse that reports a delivery type, a main delivery type and three
 * separate ChildProBean results: giftProm, beanProm and couponProm. It only stores and returns
 * these through getter and setter pairs and, unlike the request beans, is not Parcelable.
 */
package cn.cyroza.staff.buss.promotion.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PromotionBeans extends MResponse {
    private String deliveryType;

    public String getMainDeliveryType() {
        return mainDeliveryType;
    }

    public void setMainDeliveryType(String mainDeliveryType) {
        this.mainDeliveryType = mainDeliveryType;
    }

    private String mainDeliveryType;

    /**
     * None of the three ChildProBean fields gets a value here, so each stays null until its setter
     * is called.
     */
    private ChildProBean giftProm;

    public ChildProBean getGiftProm() {
        return giftProm;
    }

    public void setGiftProm(ChildProBean giftProm) {
        this.giftProm = giftProm;
    }

    private ChildProBean beanProm;

    private ChildProBean couponProm;

    public ChildProBean getBeanProm() {
        return beanProm;
    }

    public void setBeanProm(ChildProBean beanProm) {
        this.beanProm = beanProm;
    }

    public ChildProBean getCouponProm() {
        return couponProm;
    }

    public void setCouponProm(ChildProBean couponProm) {
        this.couponProm = couponProm;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

}
