package cn.cyroza.staff.buss.guidelist.bean;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;

import java.io.Serializable;

/**
 * How a cart item is delivered: the label of the way and, for home delivery, the address.
 */
public class DeliveryWay implements Serializable {
    public String code;
    public String label;
    public DeliveryAddress deliveryAddress;

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }
}
