/*
 * MResponse data class whose only added field is one toast string.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class OrderCancelToastBean(
    var toast: String
) : MResponse()
