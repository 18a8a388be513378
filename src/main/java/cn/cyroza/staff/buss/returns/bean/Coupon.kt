package cn.cyroza.staff.buss.returns.bean

/**
 * 退货结果查询优惠券
 */
data class Coupon
/**
 * @param amount 优惠券面额
 * @param couponId 优惠券id, 退券时则传递
 * @param desc 优惠券描述
 * @param state 优惠券状态
 * @param type 优惠券产证类型
 * @param stateDesc 优惠券状态描述
 * @param promotionRuleDesc 优惠券条件
 * @param ticketNo 产证券号, 此优惠券邮寄必传，线上补送券时传递
 * @param processType 优惠券处理类型 1:产证不退券 2:产证选择是否退券
 * */
(

    val couponId: String? = "",
 val desc: String? = "",
  val state: String? = "",
  val type: Int? = 0,
 val stateDesc: String? = "",
  val promotionRuleDesc: String? = "",
  val ticketNo: String? = "",
  val amount: Int? = 0,
  var processType: Int? = 2

)
