/*
 * Pages two fragments, one for position 0 and one for position 1, under titles read from
 * re_main_tabs, passing storeId, dectorRoleQueryExtent and, if given, orderType as arguments to
 * each new instance. updateQuery replaces the two query values and notifies; since getItemPosition
 * always returns POSITION_NONE, the pager drops the current fragments and rebuilds them through
 * getItem with the new arguments.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ui.fragment.RefundRecodsFragmentReturn
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnApplyFragmentReturn

class MainTabFragmentAdapter(context: Context, fm: FragmentManager, private var storeId:String?,
                             private var dectorRoleQueryExtent:String?, private var orderType: Int? = null) : FragmentStatePagerAdapter(fm) {

    /**
     * The tab count comes from re_main_tabs. getItem fills only positions 0 and 1 and returns an
     * empty Fragment for any other.
     */
    private val tabTitles: Array<String>

    /**
     * orderType stays as set in the constructor.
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
     * A new fragment is created on each call; any position other than 0 or 1 yields an empty
     * Fragment.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> {
                fragment = ReturnApplyFragmentReturn()
                val bundle = Bundle()
                bundle.putString("storeId", storeId)
                bundle.putString("dectorRoleQueryExtent", dectorRoleQueryExtent)
                // Only a non-null orderType is put into the arguments.
                orderType?.let { bundle.putInt("orderType", it) }
                fragment.arguments = bundle
            }
            1 -> {
                fragment = RefundRecodsFragmentReturn()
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
     * Returning POSITION_NONE for every page forces recreation after updateQuery.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    init {
        tabTitles = context.resources.getStringArray(R.array.re_main_tabs)
    }
}
