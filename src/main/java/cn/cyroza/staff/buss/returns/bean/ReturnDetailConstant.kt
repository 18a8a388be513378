/*
 * Groups the return-detail endpoint paths and request parameter keys as compile-time constants on
 * the companion object, read without an instance.
 */
package cn.cyroza.staff.buss.returns.bean

class ReturnDetailConstant {
    companion object{
        const val REQUEST_RETURN_DETAIL_INFO_URL = "/staffmobile/returns/returnRequestDetailInfo";
        const val EXPRESS_INFO_LIST_URL = "/staffmobile/returns/expressInfoList";
        /**
         * Parameter key names sent with those requests.
         */
        const val RETURN_REQUEST_ID = "returnRequestId"
        const val RETURN_STORE_ID = "storeId"
        const val REQUEST_RETURN_REFUND_INFO_URL = "/staffmobile/returns/queryRefundInfo";
        const val SUBMIT_EXPRESS_INFO_URL = "/staffmobile/returns/submitReturnRequestExpressInfo"
    }
}
