/*
 * Supplies an OnBackListener whose back callback returns without doing anything when invoked.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import cn.cyroza.staff.buss.base.select.listener.OnBackListener

class BackListener internal constructor() : OnBackListener {
    override fun onBackListener() {
        // do nothing
    }
}
