/*
 * Holds one item's name and quantity plus four Double amounts, each paired with a nullable String
 * description field.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Every property has a default of zero or null, so construction with no arguments works.
 */
data class JjhgItemBean(
    var jjhgItemName: String? = null,
    var jjhgItemQuantity: Int = 0,
    var jjhgItemSalePrice: Double = 0.0,
    var jjhgItemPromotionPrice: Double = 0.0,
    var jjhghDiscountAmount: Double = 0.0,
    var jjhgItemShareAmount: Double = 0.0,
    var jjhgItemSalePriceDesc: String? = null,
    var jjhgItemPromotionPriceDesc: String? = null,
    var jjhghDiscountAmountDesc: String? = null,
    var jjhgItemShareAmountDesc: String? = null
)
