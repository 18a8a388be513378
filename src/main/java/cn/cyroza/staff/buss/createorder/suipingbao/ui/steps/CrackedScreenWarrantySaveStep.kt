/*
 * A chain step that saves warranty data built by WarrantyInfoViewHolder through the presenter with
 * code 1008, then waits for onComplete before running the next step.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.WarrantyInfoViewHolder

class CrackedScreenWarrantySaveStep(
    private val viewHolder: WarrantyInfoViewHolder?,
    private val presenter: SpbOrderContract?
) : Step(), CompletionCallback {

    override fun execute() {
        val request = viewHolder?.buildWarrantyRequest()

        // A null holder or a null request falls back to an empty SpbSaveScreenWarranty; a null
        // presenter means nothing is sent and onComplete is never reached from here.
        presenter?.saveScreenWarranty(request ?: SpbSaveScreenWarranty(), this,
                1008)
    }

    /**
     * Runs only when whoever holds this callback calls it, so the successor waits on that call.
     */
    override fun onComplete() {
        getNext()?.execute()
    }
}
