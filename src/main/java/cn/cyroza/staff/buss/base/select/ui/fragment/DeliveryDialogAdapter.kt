/*
 * Serves a two-page pager of SelectTimeFragment time-slot lists, with both pages sharing one click
 * listener. updateData stores a list for one page index and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager then calls getItem again for each page, and
 * getItem reads the stored lists.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.cyroza.staff.buss.base.select.callback.OnTimeSlotClickListener
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

class DeliveryDialogAdapter(fm: FragmentManager, listener: OnTimeSlotClickListener, private val timeList: ArrayList<SelectTimeBean>, private val titles: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
    private var listener: OnTimeSlotClickListener

    lateinit var dataBean: ArrayList<SelectTimeBean>

    private var selectIndex: Int = -1

    /**
     * This holds the lists passed to updateData, keyed by page index. A page that is not the
     * latest selection keeps its last list instead of falling back to timeList.
     */
    private val pageData = HashMap<Int, ArrayList<SelectTimeBean>>()

    init {
        this.listener = listener
    }

    /**
     * The page count follows titles, while getItem builds pages only for positions 0 and 1.
     */
    override fun getCount(): Int {
        return titles?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles?.get(position) ?: ""
    }

    override fun getItem(position: Int): Fragment? {
        // The page whose index equals selectIndex gets dataBean; the other page keeps its own list, or timeList.
        return when (position) {
            0 -> {
                if (selectIndex == 0) {
                    SelectTimeFragment.newInstance(listener, dataBean, 0)
                } else {
                    SelectTimeFragment.newInstance(listener, pageData[0] ?: timeList, 0)
                }
            }
            1 -> {
                if (selectIndex == 1) {
                    SelectTimeFragment.newInstance(listener, dataBean, 1)
                } else {
                    SelectTimeFragment.newInstance(listener, pageData[1] ?: timeList, 1)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * @param position 对应fragment的position
     * @param dataBean 对应时间列表数据
     */
    fun updateData(dataBean: ArrayList<SelectTimeBean>, position: Int) {
        this.dataBean = dataBean
        // selectIndex is set only here, together with dataBean, so getItem reads the lateinit
        // dataBean only after it has been assigned.
        this.selectIndex = position
        // For example, updateData(a, 1) and then updateData(b, 0) leaves page 0 showing b and page
        // 1 still showing a.
        pageData[position] = dataBean
        notifyDataSetChanged()
    }

    // Always rebuild the pages so that notifyDataSetChanged refreshes them
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }



}
