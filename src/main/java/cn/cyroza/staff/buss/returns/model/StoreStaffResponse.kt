package cn.cyroza.staff.buss.returns.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 *
 * @Description:     请求门店员工列表
 */
data class StoreStaffResponse(var data: StoreStaff) : MResponse()
