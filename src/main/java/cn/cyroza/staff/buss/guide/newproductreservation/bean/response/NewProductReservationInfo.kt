/*
 * Serializable deposit rule text, a title and a description, both nullable.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.bean.response

import java.io.Serializable

class NewProductReservationInfo : Serializable {
    var rechargeTitle: String? = null//押金标题
    var rechargeDesc: String? = null//押金说明
}
