/*
 * Presale details for a product: deposit, deductible amount, balance and its payment time, presale
 * quantity and ID; every field is a nullable string.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class PresellResponse :MResponse() {
    var paymentDesc:String?=null    //支付方式说明
    var promtionDesc:String?=null   //促销说明
    var budgetNum:String?=null  //预售数量，客户可预售数量
    var presellId:String?=null  //预售ID，订单提交的时候，要把此参数传给订单服务。
    var deliveryTime:String?=null   //发货时间
    var depositAmount:String?=null  //定金  订购预付金额 有tip，显示在"（）"里面
    /**
     * Internal, so only code in this module can read or write the deductible amount.
     */
    internal var deductAmount:String?=null   //可抵扣金额
    var balancePayTime:String?=null //支付尾款时间，有tip，显示在"（）"里面
    var balanceAmount:String?=null
    var payType:String?=null
    var inventoryStatus:String?=null
    var prePrice:String?=null
}
