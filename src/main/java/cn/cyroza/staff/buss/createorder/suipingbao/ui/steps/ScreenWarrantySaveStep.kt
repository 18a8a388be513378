/*
 * Same save-and-wait step as CrackedScreenWarrantySaveStep, but builds its request with
 * buildDefaultWarranty from the address holder. It sends code 1008 and runs the next step only
 * from onComplete.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SanDaYanBaoAddressViewHolder

class ScreenWarrantySaveStep(
    private val viewHolder: SanDaYanBaoAddressViewHolder?,
    private val presenter: SpbOrderContract?
) : Step(), CompletionCallback {

    override fun execute() {
        val request = viewHolder?.buildDefaultWarranty()

        // A null request falls back to an empty SpbSaveScreenWarranty; with a null presenter
        // nothing is sent and the chain stalls here.
        presenter?.saveScreenWarranty(
            request ?: SpbSaveScreenWarranty(),
            this,
            1008
        )
    }

    override fun onComplete() {
        getNext()?.execute()
    }
}
