/*
 * Supplies a callback for view holders that does nothing with them.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.adapter.holder.CommonViewHolder

internal val TicketMoneyConsumer: (CommonViewHolder) -> Unit

    get() = {}
