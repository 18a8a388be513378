/*
 * Response for the gift list: public lists of delivery addresses, delivery type options and gift
 * promotions. Each promotion holds groups, and each group holds PromEntity items. All fields are
 * public, so callers may read or assign them directly as well as through the few setters.
 */
package cn.cyroza.staff.buss.promotion.bean.reponse;

import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * desc       :赠品列表
 */
public class GiftListBean extends MResponse {

    public List<DeliveryAddress> deliveryAddressList;

    public List<DeliveryTypeListEntity> deliveryTypeList;

    public List<GiftPromInfoEntity> giftPromInfo;

    /**
     * selected is a string flag, and the helpers in DeliveryUtils treat only the exact value Y as
     * chosen. They also check for code 1 and fall back to it.
     */
    public static class DeliveryTypeListEntity {
        /**配送方式编码*/
        public String code;
        /**配送方式显示*/
        public String label;
        /**是否选中*/
        public String selected;

        public void setCode(String code) {
            this.code = code;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

    }

    public static class GiftPromInfoEntity {
        /**赠品促销ID*/
        public String promId;
        /**赠品促销类型*/
        public String promType;
        /**促销描述*/
        public String promDesc;
        /**是否选中*/
        public String selected;

        public List<GroupEntity> group;

        public static class GroupEntity {
            /**赠品分组ID*/
            public String groupId;
            /**赠品分组描述*/
            public String groupDesc;
            /**赠品组是否选中*/
            public String selected;

            public List<PromEntity> promEntity;

        }
    }
}
