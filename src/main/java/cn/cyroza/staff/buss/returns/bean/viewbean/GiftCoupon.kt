/*
 * Holds one gift coupon's id and its numeric type, amount, state and processType.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class GiftCoupon{
    var couponId:String ?= ""
    var type:Int?=0
    var amount:Int?=0
    var state:Int?=0
    var processType:Int?=0//0 可正常提交；1 提交时提示（赠品为虚拟服务，如未用，在10天内可退）；2 不可提交并提示【请选择其他赠品】
}
