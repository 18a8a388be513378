/*
 * Maps every view type to the return card item layout.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.R

internal val TicketMoneyLayoutFunction: (Int) -> Int

    get() = { R.layout.re_item_return_card }
