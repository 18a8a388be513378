/*
 * Adapts a three-argument lambda to ViewHolderBinder, passing holder, position and payloads
 * unchanged. Payloads can be null, as the two-argument bindHolder sends.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle

import cn.cyroza.staff.buss.returns.adapter.recycle.listener.ViewHolderBinder

class ViewHolderBinderWrapper(
    val block: (holder: Any?, position: Int, payloads: List<Any>?) -> Unit
) : ViewHolderBinder<Any?> {

    override fun onBindViewHolder(holder: Any?, position: Int, payloads: List<Any>?) {
        block(holder, position, payloads)
    }
}
