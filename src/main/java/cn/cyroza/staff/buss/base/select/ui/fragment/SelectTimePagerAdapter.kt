/*
 * Builds a pager page for position 0 or 1 around the listener and either the constructor list or a
 * replacement list. setData stores the replacement list with its tab and notifies the pager. Every
 * item then reports POSITION_NONE, so pages are rebuilt, and only the stored tab gets the new
 * list.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.support.v4.app.m
import androidx.viewpager.widget.PagerAdapter

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.listener.OnTimeSelectClickListener

/**
 * 配送时间选择器PagerAdapter
 */
class SelectTimePagerAdapter(
    context: Context,
    fm: FragmentManager,
    private val listener: OnTimeSelectClickListener,
    private val data: ArrayList<SelectTimeBean>,
    single : Boolean,
    private val title: ArrayList<String>
) : m(fm) {
    /**
     * Read only once selectedTab is 0 or 1, which setData assigns together with this list, so it
     * is never read uninitialised.
     */
    lateinit var dataBean : ArrayList<SelectTimeBean>
    private val tabTitles: Array<String>
    /**
     * -1 means no tab has replacement data, so both pages use the constructor list.
     */
    private var selectedTab = -1

    init {
        tabTitles = if (single)
            context.resources.getStringArray(R.array.bu_delivery_dialog_tabs_single)
        else
            context.resources.getStringArray(R.array.bu_delivery_dialog_tabs)
    }

    override fun getCount(): Int {
        // The count follows title, but a returns null for any position above 1.
        return title.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title[position]
    }

    /**
     * For example, after setData(list, 1), position 0 still receives data while position 1
     * receives list.
     */
    override fun a(position: Int): Fragment? {
        return when (position) {
            0 -> if (selectedTab == 0) SelectTimeFragment.newInstance(listener,dataBean,0) else SelectTimeFragment.newInstance(listener,data,0)
            1 -> if (selectedTab == 1) SelectTimeFragment.newInstance(listener,dataBean,1) else SelectTimeFragment.newInstance(listener,data,1)
            else -> null
        }
    }

    fun setData(dataBean: ArrayList<SelectTimeBean>, tab : Int){
        this.dataBean = dataBean
        this.selectedTab = tab
        notifyDataSetChanged()
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged recreate existing pages instead of
     * keeping their old lists.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE
}
