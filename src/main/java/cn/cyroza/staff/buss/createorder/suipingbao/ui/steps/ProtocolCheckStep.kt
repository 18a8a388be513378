/*
 * A chain gate that continues only when protocolChecked is true; otherwise it toasts and stops.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.steps

import com.cyroza.mobile.widget.toast.ToastUtils

class ProtocolCheckStep(private val protocolChecked: Boolean) : Step() {

    override fun execute() {
        if (!protocolChecked) {
            ToastUtils.showText("请阅读并勾选《延保协议》")
            return
        }
        getNext()?.execute()
    }
}
