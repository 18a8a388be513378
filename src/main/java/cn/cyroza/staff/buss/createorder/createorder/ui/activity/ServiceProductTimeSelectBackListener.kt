/*
 * Back callback that does nothing, so a back event has no side effect through this listener.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import cn.cyroza.staff.buss.base.select.callback.OnBackListener

class ServiceProductTimeSelectBackListener : OnBackListener {

    override fun onBackListener() {
        //empty implement
    }
}
