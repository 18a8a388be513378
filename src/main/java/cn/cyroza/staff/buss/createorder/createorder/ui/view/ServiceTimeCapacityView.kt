/*
 * Receives the service time-capacity query result and the confirmation that a service appointment
 * time was saved.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.ui.CreordBaseView

/**
 * Unlike CreateOrderView's method of the same name, this one takes a non-null response.
 */
interface ServiceTimeCapacityView : CreordBaseView {
    /**
     *  查询服务时间容量 返回结果成功
     */
    fun setServiceProductTimeCapacityCall(response: ServiceProductTimeCapabilityResponse)

    /**
     * 保存服务预约时间成功
     */
    fun saveServiceProductTimeSuccessCall()
}
