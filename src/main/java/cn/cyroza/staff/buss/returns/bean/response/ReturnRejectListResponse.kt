/*
 * Describes a paged list of rejected staff orders. An outer dataInfo wraps a page-info block and
 * the order list, and each order nests its commerce items. Every property is nullable or
 * defaulted, so any level may be absent.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnRejectListResponse:MResponse() {
    /**
     * Readers reach orders through dataInfo and then rejectStaffOrderList, and either step can be
     * null.
     */
    var dataInfo:Cancel?=null
    class Cancel{
        var pageInfo:PageInfo?=null
        var rejectStaffOrderList:List<CancelStaffOrderList>?=null
        class PageInfo{
            /**
             * These counters are nullable Int defaulting to 0, unlike the non-null counters in the
             * return records response.
             */
            var currentPage:Int?=0
            var pageSize:Int?=0
            var totalCount:Int?=0
            var totalPage:Int?=0
        }
        class CancelStaffOrderList{
            var applicantId:String?=null
            var applicantName:String?=null
            var applicantPosition:String?=null
            var applyTime:String?=null
            var invokeFrom:String?=null
            var memberCardId:String?=null
            var mobileCommerceItems:List<MobileCommerceItems>?=null
            var orderId:String?=null
            var profileId:String?=null
            var realPayAmountDesc:String?=null
            var salesOrganization:String?=null
            var shippingGroupId:String?=null
            var shippingMethod:String?=null
            var storeId:String?=null
            var storeName:String?=null
            var submittedTime:String?=null
            var storeFlag:Int?=0
            class MobileCommerceItems{
                var commerceItemId:String?=null
                var displayName:String?=null
                /**
                 * This flag and isBarterGoods are non-null Int defaulting to 0, while type and
                 * quantity are nullable.
                 */
                var fullDepositFlag:Int=0
                var imageUrl:String?=null
                var isBarterGoods:Int=0
                var salePriceDesc:String?=null
                var type:Int?=0
                var quantity:Int?=0
                var allowanceRatio:String?="" //裕量
            }
        }
    }
}
