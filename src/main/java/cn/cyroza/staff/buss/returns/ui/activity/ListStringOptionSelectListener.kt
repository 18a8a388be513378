/*
 * Maps a picked position to the list of strings at that index of items and passes the whole list
 * to onSelected.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.select.listener.OnOptionSelectListener
import kotlin.jvm.internal.Ref

class ListStringOptionSelectListener(
    private val items: List<List<String>>,
    private val activity: ReturnApplyFormActivity,
    private val list: ArrayList<List<String>>,
    private val value: String,
    private val index: Ref.IntRef,
    private val onSelected: (item: List<String>) -> Unit
) : OnOptionSelectListener {
    override fun optionSelectItem(position: Int) {
        // The position must fall within items, or this lookup throws IndexOutOfBoundsException.
        onSelected.invoke(items[position])
    }
}
