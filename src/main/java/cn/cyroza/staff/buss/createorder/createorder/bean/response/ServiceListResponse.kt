/*
 * Holds the service choices for an order: two tip texts and three lists for product, seller and
 * user services. All three lists use the same ServiceItem type, so one item can be shown in any of
 * them.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * @Description: 服务项列表响应bean
 */

class ServiceListResponse: MResponse() {

    var headTip: String? = null

    var sellerUnSendTip: String? = null

    var prdService: List<ServiceItem>? = null

    var sellerService: List<ServiceItem>? = null

    var userService: List<ServiceItem>? = null

    /**
     * 服务项Item
     */
    class ServiceItem {

        var serviceId: String? = null

        var projectId: String? = null//0和空是2C, 1是2B

        var serviceType: String? = null

        var serviceName: String? = null

        var serviceDesc1: String? = null

        var serviceDesc2: String? = null

        var serviceLabel: String? = null

        var serviceLimit: String? = null

        var quanlity: String? = null

        /**
         * Flags such as canUse and checked are strings, not booleans, and start as null.
         */
        var canUse: String? = null

        var cancleTip: String? = null

        var unSelectTip: String? = null

        var checked: String? = null

        var startDate: String? = null

        var endDate: String? = null

        var serviceRuleId: String? = null

        var serviceTypeTitle: String? = null

        /**
         * Unlike the string flags, this is a non-null Boolean that starts as false.
         */
        var isShowServiceNum: Boolean = false    //用过预存款下单时进行显示可用数量和已使用数量强折扣关注

        /**
         * Nullable, but starts as 0, so an item that is never given a type counts as a service
         * item.
         */
        var itemType: Int? = 0  //0是服务项item， 1是赠品item

        var isShowDetail: String? = null  //服务项详情的折叠效果
    }

}
