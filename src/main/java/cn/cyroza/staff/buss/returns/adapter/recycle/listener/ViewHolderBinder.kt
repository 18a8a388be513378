/*
 * Bind callback given the holder, position and nullable payloads.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.listener

interface ViewHolderBinder<in VH> {
    fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>?)
}
