/*
 * Holds four mutable flags; the strings start empty rather than null, and inventory starts false.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class PromotionVisibility {
    var isHaveInventory: Boolean = false
    var source: String? = ""
    var productType: String? = ""
    var operationType: String? = ""
}
