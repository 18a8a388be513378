/*
 * Integer codes 0–3 for goods kinds; the three var codes can only be reassigned inside the
 * companion.
 */
package cn.cyroza.staff.buss.order.constant

class GoodsType {
    companion object {
        /** 主商品的类型：0 */
        val MAIN_GOODS = 0

        /** 预售单商品的类型：1 */
        var PRESELL_GOODS = 1
            private set

        /** 赠品的类型：2 */
        var Zengpin_GOODS = 2
            private set

        /** 延保的类型：3 */
        var YANBAO_GOODS = 3
            private set
    }
}
