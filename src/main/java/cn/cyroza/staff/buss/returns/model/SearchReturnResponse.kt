package cn.cyroza.staff.buss.returns.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 返回参数
 */
data class SearchReturnResponse(
    var currentPage: Int,
    var pageSize: Int,
    var totalCount: Int,
    var totalPage: Int,
    var returnRequestList: MutableList<ReturnOrderBody>?
):MResponse(){
}
