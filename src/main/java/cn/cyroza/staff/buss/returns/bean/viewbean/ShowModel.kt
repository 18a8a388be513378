/*
 * Holds one read-only shipping amount model value, initialised to 1.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class ShowModel {
    val shippingAmountModel: Int = 1
}
