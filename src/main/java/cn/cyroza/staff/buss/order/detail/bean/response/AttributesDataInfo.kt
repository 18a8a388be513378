/*
 * Response type that adds the attribute lists, as dataInfo, to the fields of MResponse.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class AttributesDataInfo(val dataInfo: Attributes): MResponse()
