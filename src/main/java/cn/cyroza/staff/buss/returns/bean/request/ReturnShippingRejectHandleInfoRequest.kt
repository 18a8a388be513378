/*
 * Carries shipping-reject handling data by reusing the ShippingCancelHandleInfo type under a
 * shippingRejectHandleInfo field.
 */
package cn.cyroza.staff.buss.returns.bean.request

import cn.cyroza.staff.buss.returns.bean.viewbean.ShippingCancelHandleInfo
import retrofit2.BaseRequest

class ReturnShippingRejectHandleInfoRequest: BaseRequest() {
    var shippingRejectHandleInfo = ShippingCancelHandleInfo()
}
