/*
 * Response of the recommend-bundle query: the bundle's goods list, the bundle header with seller,
 * recommended member, discount and amounts, and a failure reason.
 */
package cn.cyroza.staff.buss.base.shopcart.bean.response;

import cn.cyroza.staff.buss.base.shopcart.bean.ShopCartProductItem;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class RecommendAllResponse extends MResponse {

    public List<ShopCartProductItem> goods;
    public RecommendParam promotionBagInfo;
    public String failReason;

    /**
     * Non-static inner class, so each instance is tied to an enclosing RecommendAllResponse;
     * prices and counts arrive as strings.
     */
    public class RecommendParam {
        public String groupId; //套餐ID
        public String sellerId; //销售人员工号
        public String sellerName; //销售人员登号
        public String sellerJob; //销售人员岗位
        public String shopNo; //店铺编号
        public String recommendedId; //被推荐人ID(会员ID)
        public String recommendedName; //被推荐人姓名
        public String totalDiscount; //套餐优惠
        public String amountPayable; //应付金额
        public String itemCount; //商品数量
    }
}
