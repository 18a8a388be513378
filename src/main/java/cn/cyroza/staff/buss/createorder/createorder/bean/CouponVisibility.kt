/*
 * Holds an inventory flag and three nullable strings that start empty rather than null.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class CouponVisibility {
    var isHaveInventory: Boolean = false

    // 渠道来源
    var source: String? = ""

    /**
     * 商品类型
     */
    var productType: String? = ""
    /**
     * 操作类型
     */
    var operationType: String? = ""

}
