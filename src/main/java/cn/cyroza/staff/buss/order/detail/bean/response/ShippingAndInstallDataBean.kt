/*
 * Wraps an optional ShippingAndInstall payload, which may be null, in the shared MResponse
 * envelope.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class ShippingAndInstallDataBean(val data: ShippingAndInstall?): MResponse()
