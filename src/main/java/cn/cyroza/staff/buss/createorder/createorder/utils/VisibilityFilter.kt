/*
 * Decides whether the coupon and promotion entries are shown, applying one rule set to both bean
 * types. An exchange operation hides them, product types "2" and "3" hide them, and when source is
 * "1" the line must also have inventory. The helpers compare raw string codes, so null or unknown
 * codes count as visible unless another rule hides them.
 */
package cn.cyroza.staff.buss.createorder.createorder.utils

import cn.cyroza.staff.buss.createorder.createorder.bean.CouponVisibility
import cn.cyroza.staff.buss.createorder.createorder.bean.PromotionVisibility

object VisibilityFilter {
    /**
     * "optType"：处理类型（1：换购，2：挞定，8：加购）
     * 不可显示：
     * "optType"为1（换购）
     * source为1且feature为2、3或件库存为否
     * source不为1且feature为2、3
     * @param couponVisibility CouponVisibility
     * @return Boolean
     */
    fun isCouponVisible(couponVisibility: CouponVisibility): Boolean {
        if (isHuanGouType(couponVisibility.operationType)) {
            return false
        }

        // Example: source "1", productType "1" and no inventory give false; the same line with
        // source "2" gives true.
        if (isSourceOne(couponVisibility.source)) {
            return !isSellableProductType(couponVisibility.productType)&&couponVisibility.isHaveInventory
        } else {
            return !isSellableProductType(couponVisibility.productType)
        }
    }

    fun isPromotionVisible(promotionVisibility: PromotionVisibility): Boolean {
        if (isHuanGouType(promotionVisibility.operationType)) {
            return false
        }

        if (isSourceOne(promotionVisibility.source)) {
            return !isSellableProductType(promotionVisibility.productType)&&promotionVisibility.isHaveInventory
        } else {
            return !isSellableProductType(promotionVisibility.productType)
        }
    }

    private fun isSourceOne(source: String?) = "1" == source

    private fun isSellableProductType(productType: String?): Boolean {
        // Null and unknown product types return false, which keeps the entry visible.
        return when (productType) {
            //商品
            "1" -> false
            //服务
            "2" -> true
            //赠品
            "3" -> true
            else -> {
                false
            }
        }
    }

    private fun isHuanGouType(orderType: String?) = "1" == orderType
}
