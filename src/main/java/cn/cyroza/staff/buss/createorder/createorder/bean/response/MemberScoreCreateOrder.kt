/*
 * Carries the order id returned after an order paid with member points, with null meaning no id
 * was set.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/***
 * 业务描述：会员积分下订单支付
 */

class MemberScoreCreateOrder: MResponse() {
    var orderId: String?= null
}
