/*
 * Option picker callback that resolves the picked position against list and passes the resulting
 * entry to selector.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener

import kotlin.jvm.internal.Ref

class NoInstallReasonSelectListener(
    private val list: List<*>,
    private val activity: ReturnApplyFormActivity,
    private val notInstallReason: String?,
    private val initPos: Ref.IntRef,
    private val selector: (Any?) -> Unit
) : OnOptionSelectListener {
    /**
     * A position outside list throws IndexOutOfBoundsException before selector runs.
     */
    override fun optionSelectItem(option: Int) {
        selector(list.get(option))
    }
}
