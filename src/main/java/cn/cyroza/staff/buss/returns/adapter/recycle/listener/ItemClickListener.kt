package cn.cyroza.staff.buss.returns.adapter.recycle.listener

/**
 * A ViewHolder and position based item click listener
 */
interface ItemClickListener<in VH> {
    /**
     * Receives the holder together with the position of the clicked item.
     */
    fun onClick(holder: VH, position: Int)
}
