package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * Callback for a tap on an item, given its holder and position.
 */
interface OnItemClickListener<VH> : ViewHolderCallback<VH> {

    /**
     * Item 单击事件
     * @param holder ViewHolder
     * @param position 位置
     */
    fun onClick(holder : VH, position : Int)
}
