/*
 * Request body for saving an order record, built from item, shipping group and order ids plus
 * optional address, fix, install, flag and service sections.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.request

import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import cn.cyroza.staff.buss.order.detail.record.bean.response.UpaFlagBean
import retrofit2.BaseRequest

/**
 * The three id strings are required, while any of the five nullable sections may be left null.
 */
data class OrderRecordSaveBean(var commerceItemId: String,
                               var shippingGroupId: String,//运输组id
                               var customerAddress: CustomerAddress?,
                               var orderId: String,
                               var empItemFix: SaveEmpItemFix?,
                               var empItemInstall: SaveEmpItemInstall?,
                               var upaFlags: UpaFlagBean?,
                               var serviceInfo: ServiceInfoBean?
) : BaseRequest()
