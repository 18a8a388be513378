/*
 * Request for the staff card info call that adds no fields of its own to BaseRequest.
 */
package cn.cyroza.staff.buss.opencard.bean.request

import retrofit2.BaseRequest

class GetStaffCardInfoRequest : BaseRequest()
