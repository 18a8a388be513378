package cn.cyroza.staff.buss.returns.model

import retrofit2.BaseRequest

/**
 * 搜索退货订单
 */
data class SearchReturnBody(
    var storeId: String?,
    var currentPage: Int?,
    var returnRequestState: String?,
    var pageSize: Int?,
    var dectorRoleQueryExtent: String?,
    var searchBaseContent: String?, //搜索下单人参数
    var searchBaseType: Int?, //搜索下单人类型
    var searchMemberContent: String?, //搜索会员参数
    var searchMemberType: Int?, //搜索会员类型
    var storeStaffId: String?, //门店成员
    var categoryIds: ArrayList<String>?, //门店品类
    var startDateTime: Long?, //开始时间戳
    var endDateTime: Long?, //结束时间戳
    val orderType: Int?
) : BaseRequest()
