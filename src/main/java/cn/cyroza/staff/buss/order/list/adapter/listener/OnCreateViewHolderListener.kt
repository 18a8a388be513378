package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * Gets only the new holder, with no position, so suits position-independent setup.
 */
interface OnCreateViewHolderListener<VH> : ViewHolderCallback<VH> {

    /**
     * 创建 ViewHolder 完成
     * @param holder 新创建的 ViewHolder
     */
    fun onCreateViewHolder(holder: VH)
}
