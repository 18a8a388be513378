/*
 * Wheel listener that forwards the selected item's string to the helper's onGomeDoSelected through
 * the holder, so the holder and its helper must be non-null when an item is picked.
 */
package cn.cyroza.staff.buss.guidelist.helper

import cn.cyroza.staff.buss.guidelist.view.wheel.widget.WheelView
import kotlin.jvm.internal.Ref

internal class WheelItemSelectedListener<T : Any>(
        private val holder: ShopListItemPromotionHelper.ShopListPromotionHolder?,
        private val gomeDo: Ref.ObjectRef<*>,
        private val style: WheelView.WheelViewStyle
) : WheelView.OnWheelItemSelectedListener<String> {
    override fun onItemSelected(index: Int, item: String) {
        holder!!.helper!!.onGomeDoSelected(item)
    }
}
