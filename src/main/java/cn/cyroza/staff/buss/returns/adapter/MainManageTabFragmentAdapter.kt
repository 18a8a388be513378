/*
 * Pages the three return-list fragments under titles read from re_manage_tabs, giving each new
 * fragment storeId, dectorRoleQueryExtent and, when set, orderType as arguments. updateQuery swaps
 * the two query values and notifies; because getItemPosition returns POSITION_NONE, the pager then
 * discards its fragments and asks getItem again, so the new pages carry the new arguments.
 * saveState returns null, so no fragment state is kept in the pager's saved state.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnCancelListFragment
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnListFragment
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnRejectListFragment

/**
 * 页签管理的Tab
 */
class MainManageTabFragmentAdapter(context: Context, fm: FragmentManager, private var storeId:String?,
                                   private var dectorRoleQueryExtent:String?, private var orderType: Int? = null) : FragmentStatePagerAdapter(fm) {

    /**
     * The tab count comes from re_manage_tabs. getItem fills only positions 0 to 2 and returns
     * an empty fragment for any other.
     */
    private val tabTitles: Array<String>

    /**
     * orderType is fixed at construction; only these two values change.
     */
    fun updateQuery(storeId: String?, dectorRoleQueryExtent: String?) {
        this.storeId = storeId
        this.dectorRoleQueryExtent = dectorRoleQueryExtent
        notifyDataSetChanged()
    }
    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }


    /**
     * Each call builds a new fragment; positions beyond 2 get a plain Fragment with no arguments.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> {
                fragment = ReturnListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                // The orderType key is absent when orderType is null.
                orderType?.let { bundle.putInt("orderType", it) }
                fragment.arguments = bundle
            }
            1 -> {
                fragment = ReturnCancelListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                orderType?.let { bundle.putInt("orderType", it) }
                fragment.arguments = bundle
            }
            2 -> {
                fragment = ReturnRejectListFragment()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                orderType?.let { bundle.putInt("orderType", it) }
                fragment.arguments = bundle
            }
        }

        return fragment ?: Fragment()
    }
    /**
     * Treating every page as gone is what makes notifyDataSetChanged recreate all fragments.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun saveState(): Parcelable? {
        return null
    }

    init {
        tabTitles = context.resources.getStringArray(R.array.re_manage_tabs)
    }
}
