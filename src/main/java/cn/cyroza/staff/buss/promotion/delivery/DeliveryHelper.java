/*
 * Static helpers that read the "Y" selected flag on delivery addresses and delivery types; they
 * keep no state, and the two address methods apply the same rule.
 */
package cn.cyroza.staff.buss.promotion.delivery;

import android.text.TextUtils;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class DeliveryHelper {

    /**
     * A one-element list counts as selected whatever its flag; otherwise the first non-null
     * address flagged "Y" decides. A null or empty list gives false.
     */
    public static boolean hasSelectedAddress(List<DeliveryAddress> addressList) {
        if (ListUtils.isEmpty(addressList)) {
            return false;
        }
        if (addressList.size() == 1) {
            return true;
        }
        boolean hasSelected = false;
        for (DeliveryAddress deliveryAddress : addressList) {
            if (deliveryAddress != null && "Y".equals(deliveryAddress.selected)) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }

    /**
     * There is no break, so if several types are flagged "Y" the last one wins: codes "1" then "2"
     * return "2". With none flagged the result is "1".
     */
    public static String getSelectedDeliveryCode(List<GiftListBean.DeliveryTypeListEntity> deliveryTypeList) {
        String code = "1";
        if (!ListUtils.isEmpty(deliveryTypeList)) {
            for (GiftListBean.DeliveryTypeListEntity type : deliveryTypeList) {
                if (type != null && !TextUtils.isEmpty(type.selected)) {
                    if ("Y".equals(type.selected)) {
                        code = type.code;
                    }
                }
            }
        }
        return code;
    }

    /**
     * Needs a selected type with code "1" and a non-empty label, so a list whose only selected
     * type has code "2" still gives false.
     */
    public static boolean hasSelectedDeliveryType(List<GiftListBean.DeliveryTypeListEntity> deliveryTypeList) {
        if (ListUtils.isEmpty(deliveryTypeList)) {
            return false;
        }

        boolean hasSelected = false;
        for (GiftListBean.DeliveryTypeListEntity type : deliveryTypeList) {
            if (type != null && !TextUtils.isEmpty(type.selected)) {
                if ("Y".equals(type.selected)) {
                    if (!TextUtils.isEmpty(type.label) && "1".equals(type.code)) {
                        hasSelected = true;
                    }
                }
            }
        }
        return hasSelected;
    }

    /**
     * A one-element list returns its element even if it is unflagged or null; otherwise the result
     * is null when no address is flagged "Y".
     */
    public static DeliveryAddress getSelectedAddress(List<DeliveryAddress> addressList) {
        if (ListUtils.isEmpty(addressList)) {
            return null;
        }
        if (addressList.size() == 1) {
            return addressList.get(0);
        }
        DeliveryAddress deliveryAddress = null;
        for (DeliveryAddress address : addressList) {
            if (address != null && "Y".equals(address.selected)) {
                deliveryAddress = address;
                break;
            }
        }
        return deliveryAddress;
    }
}
