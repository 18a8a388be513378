/*
 * Bundles order query filters and paging values into one request object that extends BaseRequest.
 */
package cn.cyroza.staff.buss.order.list.bean

import java.util.ArrayList

import retrofit2.BaseRequest

/**
 * Every field is nullable but has no default, so each one must be passed at construction, even if
 * only as null.
 */
data class RequestBody(
    var orderStatus: String?,
    var currentPage: Int?,
    var pageSize: Int?,
    var queryType: String?,
    var searchNum: String?,
    var searchType: String?,
    var storeId: String?,
    var storeStatus: String?,
    var dectorRoleQueryExtent: String?,
    var profileId: String?,
    var categoryIds: ArrayList<String>?,
    var brandCode: String?,
    var submittedStartDate: Long?,
    var submittedEndDate: Long?,
    var orderType: Int?
) : BaseRequest()
