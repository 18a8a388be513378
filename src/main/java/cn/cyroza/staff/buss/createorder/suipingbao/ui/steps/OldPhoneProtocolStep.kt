/*
 * A chain gate that checks both holders' input and then the old-phone agreement, and moves on only
 * when all pass. A failed check shows nothing from this step itself.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.SpbContractViewHolder
import cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder.WarrantyInfoViewHolder

import com.cyroza.mobile.widget.toast.ToastUtils

class OldPhoneProtocolStep(
        private val firstHolder: SpbContractViewHolder?,
        private val secondHolder: WarrantyInfoViewHolder?,
        private val protocolAgreed: Boolean
) : Step() {

    /**
     * The && short-circuits: when validateMember fails, validateInput on the second holder is
     * never called.
     */
    override fun execute() {
        // A missing holder counts as valid
        if ((firstHolder?.validateMember() ?: true) &&
                (secondHolder?.validateInput() ?: true)) {
            // Check protocol agreement
            if (!protocolAgreed) {
                ToastUtils.showText("请阅读并勾选《旧手机碎屏保协议》")
                // Stops the chain here; later steps run only if execute is called again.
                return
            }

            // Continue to next step
            getNext()?.execute()
        }
    }
}
