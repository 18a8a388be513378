/*
 * Option picker callback that takes the entry of list at the picked position and forwards it to
 * the selector lambda.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener

import kotlin.jvm.internal.Ref

class ReturnReasonSelectListener(
    private val list: List<*>,
    private val activity: ReturnApplyFormActivity,
    private val reasons: ArrayList<*>,
    private val reasonCode: String?,
    private val initPos: Ref.IntRef,
    private val selector: (Any?) -> Unit
) : OnOptionSelectListener {
    /**
     * option indexes list directly, so an out-of-range position throws IndexOutOfBoundsException
     * and selector is not called.
     */
    override fun optionSelectItem(option: Int) {
        selector(list.get(option))
    }
}
