/*
 * Holds one page of return request records: paging counters sit beside a nullable list of
 * requests, and each request nests its product, submitter and contact user beans. Every property
 * has a default, so a new instance starts empty and is filled field by field.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnRecordsResponse: MResponse() {
    var currentPage: Int=0
    var pageSize: Int=0
    /**
     * Stays null until set, so an absent list and an empty page are two separate cases that
     * readers must both handle.
     */
    var returnRequestList: List<ReturnRequestListBean>? = null
    var totalCount: Int=0
    var totalPage: Int=0

    class ReturnRequestListBean {
        var exchangeType: String? = null
        var invokeFrom: String? = null
        var isShowCancelReturnRequestButton: String? = null
        var isShowViewReturnRequestButton: String? = null
        /**
         * This bean, submitterInfo and userInfoDto all start null, so a request may carry any
         * subset of them.
         */
        var orderProduct: OrderProductBean? = null
        val orderSource: String? = null
        var requestDateTime: String? = null
        var returnOrderId: String? = null
        var returnRequestId: String? = null
        var returnRequestState: String? = null
        var returnRequestType: String? = null
        var shipId: String? = null
        var submitterInfo: SubmitterInfo? = null
        var userInfoDto: UserInfoDtoBean? = null

        class OrderProductBean {
            var commerceItemId: String? = null
            var detailId: String? = null
            var fullDepositItemFlag: Int = 0
            var imageurl: String? = null
            var isExtenedWarranty: Boolean = false
            var mshopId: String? = null
            var prodName: String? = null
            var productid: String? = null
            var quantity: Int = 0
            var quantityDesc: String? = null
            var sellType: String? = null
            var shipId: String? = null
            var skuid: String? = null
            var storeId: String? = null
            /**
             * 是否是赠品
             */
            var freeGiftItemFlag: Int? = 0
            var jjhgItemFlag: Int? = 0
            var allowanceRatio:String?="" //裕量
        }

        class UserInfoDtoBean {
            var returnMobilePhone: String? = null
            var returnUserName: String? = null
        }

        class SubmitterInfo {
            var submitterId: String? = null
            var submitterName: String? = null
            var submitterRole: String? = null
        }
    }
}
