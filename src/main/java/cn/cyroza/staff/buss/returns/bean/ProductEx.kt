/*
 * Holds three nullable string identifiers, each defaulting to empty, compared by value.
 */
package cn.cyroza.staff.buss.returns.bean

data class ProductEx(val itemDetailId: String? = "", val shippingGroupId: String? = "", val commerceItemId: String? = "")
