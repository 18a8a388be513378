/*
 * Holds one read-only shipping amount tip string, initialised empty.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class TipsMap {
    val shippingAmountTips: String? = ""
}
