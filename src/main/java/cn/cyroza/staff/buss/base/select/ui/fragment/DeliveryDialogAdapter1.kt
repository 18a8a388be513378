/*
 * Pages over a fixed list of fragments supplied by the caller, returning them by index and giving
 * every page the same title.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DeliveryDialogAdapter1(fm: FragmentManager, fragmentList: List<Fragment>) :
    FragmentPagerAdapter(fm) {
    private val fragments: List<Fragment>

    init {
        fragments = fragmentList
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the manager, so this is called only for
     * positions whose fragment is not already attached.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "标题"
    }


}
