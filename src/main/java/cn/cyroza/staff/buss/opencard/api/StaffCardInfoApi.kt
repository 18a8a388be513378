package cn.cyroza.staff.buss.opencard.api

import a.c
import a.b.e
import a.b.k
import a.b.t

import cn.cyroza.staff.buss.opencard.bean.request.GetStaffCardInfoRequest
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse

/**
 * 查询门店卡人员信息
 */
interface StaffCardInfoApi {

    /**
     * Sends a GetStaffCardInfoRequest to the openCard toOpenCard profile path and returns
     * OCStaffInfoResponse.
     */
    @e
    @t(a = "/staffmobile/profile/openCard/toOpenCard")
    fun queryStaffCardInfo(@k request: GetStaffCardInfoRequest): c<OCStaffInfoResponse>



}
