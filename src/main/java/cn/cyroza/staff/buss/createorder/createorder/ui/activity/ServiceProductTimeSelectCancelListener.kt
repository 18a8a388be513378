/*
 * Cancel callback that does nothing, so a cancel event has no side effect through this listener.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import cn.cyroza.staff.buss.base.select.callback.OnCancelListener

class ServiceProductTimeSelectCancelListener : OnCancelListener {

    override fun onCancelCallBack() {
        //empty implement
    }
}
