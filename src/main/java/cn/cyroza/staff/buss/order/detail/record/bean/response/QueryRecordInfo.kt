/*
 * Holds the result of one order record query as a data class built on MResponse, grouping the
 * order's customer, addresses, goods, logistics, installation, cancel reasons and service details
 * in mutable properties.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import cn.cyroza.staff.buss.order.detail.record.bean.request.ServiceInfoBean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

/**
 * Only transportInfo, installInfo and serviceInfo are nullable, so readers must handle null there;
 * all other properties are non-null. copy() keeps the same ArrayList instances, so changing a list
 * in a copy also changes it in the original.
 */
data class QueryRecordInfo(var orderId: String,
                           var customerAddress: ArrayList<CustomerAddress>, // 客户地址
                           var memberCardId: String,
                           var profileId: String,
                           var customerType: String,
                           var transportInfo: TransportInfo?, // 物流信息
                           var name: String,
                           var installInfo: InstallInfo?, // 安装信息
                           var commerceItems: ArrayList<CommerceItem>, // 商品列表
                           var mobile: String,
                           var shippingMethod: String,
                           var reordType: String,
                           var shippingGroupId: String,
                           var upaFlags: UpaFlagBean,
                           var cancelReasonList: ArrayList<CancelReason>,
                           var mobileEncrypt: String,
                           var tip: String,
                           var fixServiceType: Int,
                           var serviceInfo: ServiceInfoBean?
    ) : MResponse()
