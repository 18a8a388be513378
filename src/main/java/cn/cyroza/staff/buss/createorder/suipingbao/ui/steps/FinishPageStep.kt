/*
 * Closes the page through the view; it never calls getNext, so it ends the chain.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbCreordView

class FinishPageStep(private var view: SpbCreordView?) : Step() {

    override fun execute() {
        view?.finishPage()
    }
}
