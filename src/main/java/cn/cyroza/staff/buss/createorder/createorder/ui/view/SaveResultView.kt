/*
 * Generic view that reports whether a save succeeded, as a Boolean.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.view

import cn.cyroza.staff.buss.createorder.BaseView

interface SaveResultView<M> : BaseView<M> {

    fun saveResult(result: Boolean)

}
