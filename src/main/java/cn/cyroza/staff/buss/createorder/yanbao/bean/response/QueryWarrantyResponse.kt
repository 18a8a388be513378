/*
 * Response to both warranty queries in ExtendWarrantyProvider, echoing item, price and customer
 * data and listing warranty groups.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean.response

import cn.cyroza.staff.buss.createorder.yanbao.bean.WarrantyGroup

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class QueryWarrantyResponse : MResponse() {
    //订单商品id
    var commerceItemId: String? = null
        /**
         * Private setters leave every field except siteId read-only outside this class.
         */
        private set
    //销售价格
    var salePrice: Number? = null
        private set
    //服务自提点ID
    var siteId: String? = null
    //加保产品id
    var skuNo: String? = null
        private set
    //商品数量
    var quantity: Number? = null
        private set
    //订单商品对应配送组id
    var shippingGroupId: String? = null
        private set
    //顾客id
    var customerCode: String? = null
        private set
    //加保息
    var warrantyInfos: MutableList<WarrantyGroup>? = null
        private set
    /**
     * customerType and customerId mirror the fields of WarrantyBaseRequest.
     */
    var customerType: String? = null
        private set
    var customerId: String? = null
        private set
}
