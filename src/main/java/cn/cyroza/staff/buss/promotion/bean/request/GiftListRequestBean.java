/*
 * Request body for the gift list call: customer id and type, business type, order source, and a
 * nested address split into province, city, district and town IDs plus address text.
 */
package cn.cyroza.staff.buss.promotion.bean.request;

import retrofit2.BaseRequest;

/**
 * desc       :赠品列表接口
 */
public class GiftListRequestBean extends BaseRequest{

    /**会员ID*/
    public String customerId;
    /**渠道业务类型*/
    public String businessType;
    /**会员类型*/
    public String customerType;
    /**订单来源*/
    public String source;
    /**安装配送地址参数实体*/
    public DeliveryAddressEntity deliveryAddress;

    public static class DeliveryAddressEntity {
        /**省份ID*/
        public String provinceId;
        /**城市ID*/
        public String cityId;
        /** 区县ID*/
        public String districtId;
        /**城镇ID*/
        public String townId;
        /**地址*/
        public String address;
    }
}
