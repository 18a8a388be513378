package cn.cyroza.staff.buss.order.list.adapter.listener

/**
 * Called after binding; payloads may be null, so check before reading it.
 */
interface OnBindViewHolderListener<VH> : ViewHolderCallback<VH> {

    /**
     * 绑定ViewHolder完成
     * @param holder ViewHolder
     * @param position 位置
     * @param payloads 是一个可选的参数，可能为空
     */
    fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>?)
}
