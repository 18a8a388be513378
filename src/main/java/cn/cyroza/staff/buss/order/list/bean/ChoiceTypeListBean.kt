/*
 * Response extending MResponse that carries a single Data object as its payload.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class ChoiceTypeListBean(var data: Data) : MResponse()
