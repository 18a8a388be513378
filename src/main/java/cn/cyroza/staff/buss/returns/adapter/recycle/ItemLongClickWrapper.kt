/*
 * Adapts a lambda to ItemLongClickListener. It always returns false, so the long click is reported
 * as not consumed.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ItemLongClickListener

class ItemLongClickWrapper(val block: (holder: Any?, position: Int) -> Unit) :
    ItemLongClickListener<Any?> {

    override fun onLongClick(holder: Any?, position: Int): Boolean {
        block(holder, position)
        return false
    }

}
