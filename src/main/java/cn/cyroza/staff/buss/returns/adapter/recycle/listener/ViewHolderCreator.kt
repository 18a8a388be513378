/*
 * Callback that receives a holder only, with no position.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.listener

interface ViewHolderCreator<in VH> {
    fun onCreateViewHolder(holder: VH)
}
