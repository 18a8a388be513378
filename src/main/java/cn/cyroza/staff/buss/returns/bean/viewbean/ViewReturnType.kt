/*
 * As a data class, its equals, hashCode and copy use only these six constructor fields and ignore
 * ViewItem state; tpye is the only mutable one.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

data class ViewReturnType(var tpye: Int = 0,
                          val md5str: String? = "",
                          val itemDetailId:String? ="",
                          val shippingGroupId:String? ="",
                          val commerceItemId:String? ="",
                          val orderId:String? =""):ViewItem(true)
