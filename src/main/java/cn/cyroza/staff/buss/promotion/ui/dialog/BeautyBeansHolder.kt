/*
 * Binds one bean option into a list row, painting a checked or unchecked background from the
 * entity's selected flag and reporting both the already-selected position and every tap to the
 * shared CheckedPositionListener.
 */
package cn.cyroza.staff.buss.promotion.ui.dialog

import android.view.View
import android.widget.TextView

import cn.cyroza.staff.buss.guidelist.view.AbstractRecycleBaseHolder
import cn.cyroza.staff.buss.promotion.bean.PromEntity
import cn.cyroza.staff.buss.promotion.checklist.CheckedPositionListener
import cn.cyroza.staff.buss.shoplist.R

class BeautyBeansHolder(itemView: View, val mlistener: CheckedPositionListener) : AbstractRecycleBaseHolder<PromEntity>(itemView) {

    private var beansView: TextView? = null

    init {
        beansView = findCachedView<View>(R.id.tv_beans) as TextView?
    }

    override fun bindItem(data: PromEntity, position: Int) {
        beansView?.text = data.getBeanDesc()
        // A null or any value other than "Y"/"y" leaves the row unchecked.
        if ("Y".equals(data.getSelected(), ignoreCase = true)) {
            beansView?.setBackgroundResource(R.drawable.sh_bean_checked_bg)
            // Called on each bind of a selected row, not only on taps, so the listener learns the
            // checked position as rows are bound.
            mlistener.getCurrentCheckedPosition(position)
        } else {
            beansView?.setBackgroundResource(R.drawable.sh_beans_check_bg)
        }
        beansView?.setOnClickListener { mlistener.onCheckClickListener(position) }
    }
}
