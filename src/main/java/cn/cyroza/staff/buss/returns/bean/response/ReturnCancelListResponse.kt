/*
 * Models a paged list of return-cancellation orders. The response holds one optional Cancel, which
 * pairs the current page of staff orders with its page counters. Each order in turn carries its
 * commerce line items. Every field has an initial value and most are nullable, so readers walk
 * response, Cancel, order and item with a null check at each level.
 */
package cn.cyroza.staff.buss.returns.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReturnCancelListResponse : MResponse(){

    /**
     * Null until assigned, so check it before reaching the order list or the page counters.
     */
    var dataInfo: Cancel? = null

    class Cancel {

        var cancleStaffOrderList: List<CancelStaffOrderList>? = null
        var pageInfo: PageInfo? = null

        /**
         * 分页信息
         */
        class PageInfo {
            /**
             * The counters are nullable Ints starting at 0, so callers still need a null check
             * before any paging arithmetic.
             */
            var currentPage: Int? = 0//当前页
            var pageSize: Int? = 0//页大小
            var totalCount: Int? = 0//总条数
            var totalPage: Int? = 0//总页数
        }

        class CancelStaffOrderList {

            var applicantId: String? = null// 申请人id
            var applicantName: String? = null// 申请人名称
            var applicantPosition: String? = null// 申请人岗位
            var applyTime: String? = null// 申请时间
            var invokeFrom: String? = null// 调用来源
            var memberCardId: String? = null// 会员折扣卡号，null表示无会员折扣卡
            var orderId: String? = null// 订单ID
            var profileId: String? = null// 会员ID
            var realPayAmountDesc: String? = null// 实付金额(订单总金额-服务券-赠品-预收款)
            var salesOrganization: String? = null// 销售机构
            var shippingGroupId: String? = null// 运输组ID
            var shippingMethod: String? = null// 送货方式
            var storeId: String? = null// 门店ID
            var storeName: String? = null// 门店名称
            var submittedTime: String? = null// 下单时间
            /**
             * Nullable Int starting at 0; the comment names only 1 and 2 as meaningful values.
             */
            var storeFlag: Int? = 0// 1门店单，2货仓单

            var mobileCommerceItems: List<MobileCommerceItems>? = null


            class MobileCommerceItems {

                var commerceItemId: String? = null// 单品Id
                var displayName: String? = null// 单品展示名称
                /**
                 * fullDepositFlag, isBarterGoods and quantity are non-null Ints defaulting to 0,
                 * unlike the nullable fields around them.
                 */
                var fullDepositFlag: Int = 0// 是否收齐预收款
                var imageUrl: String? = null// 商品图片地址
                var isBarterGoods: Int = 0// 是否是换货品
                var quantity = 0// 商品数量
                var salePriceDesc: String? = null// 销售商品表价

                //1:独立单品  2:组合单品的组合标题单品   3:组合单品的单个商品  4:组合标题套产品（套产品和独立单品归为一类 ） 5:组合标题为换购类型的单品 6:赠品单品（包括购物送，预收款赠品，服务券赠品）
                var type: Int? = 0
                //上架类型（标准值变化 和  直接替换 拼接字符串）
                var allowanceRatio: String? = ""

            }
        }
    }
}
