/*
 * View contract extending CreateOrderView with one callback for applying a price change.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.price

import cn.cyroza.staff.buss.createorder.ui.CreateOrderView

interface ApplyChangePriceView : CreateOrderView {

    fun applyChangePriceCall()
}
