/*
 * Static helpers that read a selection out of address and delivery-type lists, where an entry
 * counts as chosen when its selected string equals Y. Both address methods treat a one-entry list
 * as chosen; longer lists need a Y entry. Both delivery-type methods scan the whole list: one
 * checks for a chosen entry with code 1, and the other returns the last chosen code, with 1 as the
 * default.
 */
package cn.cyroza.staff.buss.promotion.util;

import android.text.TextUtils;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class DeliveryUtils {
    public static boolean hasSelectedAddress(List<DeliveryAddress> addresses) {
             /*
            如果只有1个地址的话就默认选中，如果有2个以上的话 就用selected=Y 来判断 是否有选中的地址
             */
        if (ListUtils.isEmpty(addresses)) {
            return false;
        }
        // A lone entry counts as selected even when its flag is not Y or the entry is null.
        // getSelectedAddress follows the same rule.
        if (addresses.size() == 1) {
            return true;
        }
        boolean flag = false;
        for (DeliveryAddress de : addresses) {
            if (de != null) {
                if ("Y".equals(de.selected)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static boolean hasSelectedDeliveryType(List<GiftListBean.DeliveryTypeListEntity> deliveryTypes) {
        /**
         * 判断配送类型是否有选中的对象 并且是送货上门的
         */
        boolean flag = false;
        if (!ListUtils.isEmpty(deliveryTypes)){
            for (GiftListBean.DeliveryTypeListEntity bean:deliveryTypes) {
                if (bean != null&&!TextUtils.isEmpty(bean.selected)&&"Y".equals(bean.selected)) {
                    // Besides being selected, the entry needs a non-empty label and code 1. There
                    // is no break, but later entries never reset the flag, so any one match gives
                    // true.
                    if(!TextUtils.isEmpty(bean.label)&&"1".equals(bean.code)){
                       flag = true;
                    }
                }

            }
        }
        return flag;
    }

    /**
     * 返回选中的配送方式
     */
    public static String getSelectedDeliveryCode(List<GiftListBean.DeliveryTypeListEntity> deliveryTypes) {
        String code = "1";
        if (!ListUtils.isEmpty(deliveryTypes)){
            for (GiftListBean.DeliveryTypeListEntity bean:deliveryTypes) {
                if (bean != null&&!TextUtils.isEmpty(bean.selected)&&"Y".equals(bean.selected)) {
                    // There is no break, so the last selected entry wins. For entries coded 1 and
                    // 2, both with selected Y, the result is 2. With none selected it stays 1, and
                    // a selected entry with a null code returns null.
                    code = bean.code;
                }
            }
        }
        return code;
    }

    public static DeliveryAddress getSelectedAddress(List<DeliveryAddress> addresses) {
        if (ListUtils.isEmpty(addresses)) {
            return null;
        }
        if (addresses.size() == 1) {
            return addresses.get(0);
        }
        // With two or more entries the first one flagged Y is returned, and null if there is none.
        for (DeliveryAddress de : addresses) {
            if (de != null) {
                if ("Y".equals(de.selected)) {
                    return de;
                }
            }
        }
        return null;
    }
}
