/*
 * Maps every view type to the re_item_return_card layout, whatever viewType is passed.
 */
package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.returns.R

internal object ReturnCardLayoutSelector : (Int) -> Int {
    override fun invoke(viewType: Int): Int = R.layout.re_item_return_card
}
