/*
 * Gift order response; an order id appears both in data and in the base envelope's orderId.
 */
package com.cyroza.business.view.bean;

public class BVGiftOrderResponse extends BVGiftBaseResponse {

    public BVGiftOrderBean data;

    public static class BVGiftOrderBean {

        public String orderId;
    }

}
