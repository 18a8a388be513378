/*
 * Commit result that adds a reservation number to the base response.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

class CommitNewProductReservationResponse : MResponse() {
    var rechargeId: String? = ""//预约单号
}
