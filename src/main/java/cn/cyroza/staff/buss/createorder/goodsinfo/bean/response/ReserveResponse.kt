/*
 * Reservation response wrapping one ReserveData with title, price, SKU, store, and payment and
 * promotion notes.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class ReserveResponse :MResponse() {
    var dataInfo:ReserveData?=null
        /**
         * Callers can only read this; it is null when no data is set.
         */
        private set

    class ReserveData{
        var title:String?=null
        var label:String?=null
        var reservePrice:String?=null
        var skuNo:String?=null
        var storeCode:String?=null
        var paymentDesc:String?=null    //支付方式说明
        var promtionDesc:String?=null   //促销说明
    }
}
