package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:  导购页推荐再次推荐
 */

public class GuideReommendAgainResponse implements Serializable {

    public PromotionBagInfoBean promotionBagInfo;
    public List<GoodsBean>      goods;

    /**
     * Amounts, discounts and itemCount are strings; parse them before arithmetic.
     */
    public static class PromotionBagInfoBean implements Serializable{
        /**
         * sellerId : 导购ID
         * amountPayable : 应付金额
         * vipMemberDiscount : 会员折扣
         * manjianDiscount : 满减优惠
         * manzheDiscount : 满折优惠
         * itemCount : 推荐包商品件数
         * sellerJob : 导购工号
         * totalDiscount : 总优惠
         * sellerName : 导购姓名
         * shopNo : 门店编号
         * recommendTime : 推荐时间
         */

        public String sellerId;
        /**
         * recommendedId, recommendedName and groupId are not in the listing above.
         */
        public String recommendedId;
        public String recommendedName;
        public String amountPayable;
        public String vipMemberDiscount;
        public String manjianDiscount;
        public String manzheDiscount;
        public String itemCount;
        public String sellerJob;
        public String totalDiscount;
        public String sellerName;
        public String shopNo;
        public String groupId;
        public String recommendTime;
    }

    /**
     * Price and goodsCount are strings too.
     */
    public static class GoodsBean implements Serializable{
        /**
         * skuNo : 商品编号
         * skuThumbImgUrl : 商品小图片地址
         * skuName : 商品名称
         * originalPrice : 原价
         * shopNo : 门店编码
         * goodsCount : 商品数量
         */

        public String skuNo;
        public String schemeUrl;
        public String skuThumbImgUrl;
        public String skuName;
        /**
         * skuID has a capital D, unlike skuId elsewhere; keep the spelling.
         */
        public String skuID;
        public String originalPrice;
        public String shopNo;
        public String goodsCount;
    }
}
