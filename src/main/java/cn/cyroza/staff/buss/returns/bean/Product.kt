/*
 * Holds one product's details; as a data class, equality and copy cover every field.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * All fields are nullable with defaults; only allowanceRatio is reassignable.
 */
data class Product(val productid: String? = "", val name: String? = "", val imageUrl: String? = "",
                   val price: Double? = 0.0, val priceDes: String? = "", val number: String? = "",
                   val gift: Int? = 0, val moneyLable: Int? = 0, val skuid: String? = "",
                   var allowanceRatio: String? = "", val skuNo: String? = "", val categoryCode: String? = "",
                   val brandCode: String? = "", val orderSource: String? = "")
