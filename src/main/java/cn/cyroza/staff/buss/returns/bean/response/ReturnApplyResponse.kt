/*
 * Describes one page of return-order results: paging counts sit beside a nullable list of orders,
 * and each order carries a nullable user record and a nullable list of ordered products. The class
 * extends MResponse, so it adds these fields to whatever that base type holds.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnApplyResponse : MResponse() {

    var currentPage: Int = 0
    var pageSize: Int = 0
    var totalCount: Int = 0
    var totalPage: Int = 0
    /**
     * Null until set, so readers must handle a missing list as well as an empty one.
     */
    var returnOrderList: List<ReturnOrderListBean>? = null


    class ReturnOrderListBean {

        var returnOrderId: String? = null
        var shipGroupId: String? = null
        var submitDateTime: String? = null
        var userInfoDto: UserInfoDtoBean? = null
        var orderProducts: List<OrderProductsBean>? = null
        var orderSource: String? = null


        class UserInfoDtoBean {

            var userName: String? = null
            var mobilePhone: String? = null
        }

        class OrderProductsBean {

            var skuid: String? = null
            var prodName: String? = null
            var productid: String? = null
            var quantityDesc: String? = null
            var imageurl: String? = null
            /**
             * Typed String, unlike the Boolean isExtenedWarranty field below.
             */
            var isShowSubmitReturnRequestButton: String? = null
            var shipId: String? = null
            var commerceItemId: String? = null
            var detailId: String? = null
            var isExtenedWarranty: Boolean = false
            var sellType: String? = null
            var storeId: String? = null
            var mshopId: String? = null
            var quantity: Int = 0
            var freeGiftItemFlag: Int = 0
            var jjhgItemFlag: Int = 0
            /**
             * These last fields default to an empty string instead of null, though they stay
             * nullable.
             */
            var allowanceRatio: String? = ""
            var fullDepositItemFlag: Int = 0
            var submitReturnRequestButtonTips: String? = ""
            var appointmentTime: String? = ""//预约配送时间标识
        }

    }
}
