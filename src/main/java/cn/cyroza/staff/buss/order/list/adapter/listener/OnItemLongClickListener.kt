package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * The Boolean result reports whether this listener handled the long press.
 */
interface OnItemLongClickListener<VH> : ViewHolderCallback<VH> {

    /**
     * Item 长按事件
     * @param holder ViewHolder
     * @param position 位置
     */
    fun onLongClick(holder: VH, position: Int): Boolean
}
