/*
 * Supplies an OnDismissListener whose onDismiss callback returns without doing anything when
 * invoked.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import cn.cyroza.staff.buss.base.select.listener.OnDismissListener

class NoOpCallback internal constructor() : OnDismissListener {
    override fun onDismiss() {
        // do nothing
    }
}
