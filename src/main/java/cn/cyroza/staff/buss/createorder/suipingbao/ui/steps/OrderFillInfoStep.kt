/*
 * Submits the base info and payment callback through the presenter with code 1009. It never calls
 * getNext, so any step linked after it does not run from here.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract

class OrderFillInfoStep(
    private val baseInfo: SpbCreordBaseInfo?,
    private val paymentInfo: OrderCreateCallback?,
    private val presenter: SpbOrderContract?
) : Step() {

    override fun execute() {
        presenter?.submitOrder(baseInfo, paymentInfo, 1009)
    }
}
