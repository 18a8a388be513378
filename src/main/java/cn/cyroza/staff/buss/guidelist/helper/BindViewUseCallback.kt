/*
 * Empty success callback passed when a promotion's stored amount is applied again.
 */
package cn.cyroza.staff.buss.guidelist.helper

import cn.cyroza.staff.buss.guidelist.callback.SuccessUseCallback

internal object BindViewUseCallback : SuccessUseCallback {
    override fun useSuccess() {}
}
