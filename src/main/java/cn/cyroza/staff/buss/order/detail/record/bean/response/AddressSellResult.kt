package cn.cyroza.staff.buss.order.detail.record.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 类描述：地址测销结果 bean
 * <p>
 */

data class AddressSellResult(var dataInfo: AddressSellResultDataInfo) : MResponse()
