/*
 * Converts a picked position into the string at that index of items and passes it to onSelected. A
 * position out of range throws IndexOutOfBoundsException.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.listener.OnOptionSelectListener
import kotlin.jvm.internal.Ref

class StringOptionSelectListener(
    private val items: List<String>,
    private val activity: ReturnApplyFormActivity,
    private val value: String,
    private val index: Ref.IntRef,
    private val onSelected: (item: String) -> Unit
) : OnOptionSelectListener {
    override fun optionSelectItem(position: Int) {
        onSelected.invoke(items[position])
    }
}
