/*
 * Gift list header item holding the delivery address list and the delivery type options, with its
 * own type code.
 */
package cn.cyroza.staff.buss.promotion.model;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;

import java.util.ArrayList;

public class GiftHeader extends GiftBaseBean{

    /**
     * This private field hides the type field inherited from GiftBaseBean. The overridden setType
     * and getType use this one, so code that reads the parent field directly does not see the
     * value set here.
     */
    private int type;

    private ArrayList<DeliveryAddress> addressBeans;

    private ArrayList<GiftListBean.DeliveryTypeListEntity> deliveryTypes;

    public ArrayList<GiftListBean.DeliveryTypeListEntity> getDeliveryTypes() {
        return deliveryTypes;
    }

    public void setDeliveryTypes(ArrayList<GiftListBean.DeliveryTypeListEntity> deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    public void setAddressBeans(ArrayList<DeliveryAddress> addressBeans) {
        this.addressBeans = addressBeans;
    }

    public ArrayList<DeliveryAddress> getAddressBeans() {
        return addressBeans;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
