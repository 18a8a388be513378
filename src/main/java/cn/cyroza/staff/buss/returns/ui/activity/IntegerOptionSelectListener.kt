/*
 * Turns the position chosen in a picker into the entry of items at that index and hands that entry
 * to onSelected.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.listener.OnOptionSelectListener
import kotlin.jvm.internal.Ref

class IntegerOptionSelectListener(
    private val items: List<Any>,
    private val activity: ReturnApplyFormActivity,
    private val list: ArrayList<Any>,
    private val selectedValue: Int?,
    private val index: Ref.IntRef,
    private val onSelected: (item: Any) -> Unit
) : OnOptionSelectListener {
    override fun optionSelectItem(position: Int) {
        // There is no bounds check, so a position outside items throws IndexOutOfBoundsException.
        onSelected.invoke(items[position])
    }
}
