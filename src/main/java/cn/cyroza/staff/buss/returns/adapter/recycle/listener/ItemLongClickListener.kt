package cn.cyroza.staff.buss.returns.adapter.recycle.listener

/**
 * A ViewHolder and position based item long click listener
 */
interface ItemLongClickListener<in VH> {
    /**
     * @return True to consume the event otherwise false.
     */
    fun onLongClick(holder: VH, position: Int): Boolean
}
