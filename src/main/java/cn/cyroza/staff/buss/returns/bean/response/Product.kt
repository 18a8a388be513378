/*
 * Holds one product's fields as a value type where every field has a default.
 */
package cn.cyroza.staff.buss.returns.bean.response

data class Product(val id: String? = "", val name: String? = "", val imageUrl: String? = "", val reviews: String? = "", var number: Int = 0, val gift: Int? = 0, val jjhg: Int? = 0, var allowanceRatio: String? = "", var moneyLabel: Int? = 0)
