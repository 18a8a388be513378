/*
 * Holds one page of return requests: paging counters sit beside a nullable list whose entries
 * carry nested user, submitter and product beans. Every property is mutable and has a default, so
 * a consumer must handle null lists and objects, and zero or empty values where nothing was
 * assigned.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnManageResponse: MResponse() {
    var totalCount = 0
    var totalPage = 0
    var currentPage = 0
    var pageSize = 0
    /**
     * Starts as null, which differs from an empty list, so callers must check for null before
     * iterating.
     */
    var returnRequestList: List<ReturnRequestListBean>? = null

    class ReturnRequestListBean {
        /**
         * Defaults to an empty string, as submitFrom does, while most other strings here default
         * to null.
         */
        var orderSource: String? = ""
        var invokeFrom: String? = null
        var submitFrom: String? = ""
        var userInfoDto: UserInfoDtoBean? = null
        /**
         * The four isShow...Button properties are strings, not booleans, so any test on them
         * compares text.
         */
        var isShowViewReturnRequestButton: String? = null
        var isShowAuditReturnRequestButton: String? = null
        var isShowProcessReturnRequestButton: String? = null
        var isShowCancelReturnRequestButton: String? = null
        var returnRequestId: String? = null
        var returnRequestState: String? = null
        var requestDateTime: String? = null
        var shipId: String? = null
        var exchangeType: String? = null
        var returnOrderId: String? = null
        var returnRequestType: String? = null
        var submitterInfo: SubmitterInfo? = null
        var orderProduct: OrderProductBean? = null

        class UserInfoDtoBean {
            var returnMobilePhone: String? = null
            var returnUserName: String? = null
        }
        class SubmitterInfo{
            var submitterId: String? = null
            var submitterName: String? = null
            var submitterRole: String? = null
        }

        class OrderProductBean {
            var prodName: String? = null
            var quantity = 0
            var quantityDesc: String? = null
            var jjhgItemFlag = 0
            var shipId: String? = null
            var sellType: String? = null
            var skuid: String? = null
            var commerceItemId: String? = null
            var storeId: String? = null
            var imageurl: String? = null
            var allowanceRatio: String? = ""
            var isExtenedWarranty = false
            var salePrice: String? = null
            var productid: String? = null
            var mshopId: String? = null
            var fullDepositItemFlag = 0
            /**
             * A nullable Int, unlike the non-null jjhgItemFlag and fullDepositItemFlag; it starts
             * at 0 but can be set to null.
             */
            var freeGiftItemFlag: Int? = 0
            var detailId: String? = null
        }
    }
}
