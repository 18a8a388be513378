/*
 * Supplies the two pages of the returns main tab pager: tab titles come from the re_main_tabs
 * string array, read once at construction, and getItem builds a new fragment for position 0 or 1.
 * The pager asks for positions below getCount, so the array's length decides whether any position
 * reaches the throwing branch.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ui.fragment.RefundRecodsFragmentReturn
import cn.cyroza.staff.buss.returns.ui.fragment.ReturnApplyFragmentReturn

class MainTabFragmentStateAdapter(context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    /**
     * The array order is the tab order, so entry 0 titles the return-apply page and entry 1 the
     * refund records.
     */
    private val tabTitles: Array<String> = context.resources.getStringArray(R.array.re_main_tabs)

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

    /**
     * Position 0 is the return-apply page and 1 the refund records. Any other position throws
     * IllegalArgumentException.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                ReturnApplyFragmentReturn()
            }
            1 -> {
                RefundRecodsFragmentReturn()
            }
            else -> {
                throw IllegalArgumentException("No fragment for position $position")
            }
        }
    }
}
