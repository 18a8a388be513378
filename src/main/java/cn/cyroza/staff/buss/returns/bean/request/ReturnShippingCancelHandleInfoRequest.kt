/*
 * Wraps one ShippingCancelHandleInfo, created up front, as the payload of a shipping-cancel
 * handling request.
 */
package cn.cyroza.staff.buss.returns.bean.request

import cn.cyroza.staff.buss.returns.bean.viewbean.ShippingCancelHandleInfo
import retrofit2.BaseRequest

class ReturnShippingCancelHandleInfoRequest: BaseRequest() {
    var shippingCancelHandleInfo = ShippingCancelHandleInfo()
}
