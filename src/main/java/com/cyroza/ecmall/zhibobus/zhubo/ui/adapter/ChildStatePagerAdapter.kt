/*
 * Serves a fixed list of fragments to a view pager through the state-saving fragment adapter, and
 * looks up page titles in a parallel list with the index clamped to that list's bounds.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ChildStatePagerAdapter(
    fm: FragmentManager,
    private val titles: List<String>,
    private val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Clamps position to 0..titles.size-1, so position 5 with three titles shows the third
        // title and -1 shows the first; titles must not be empty.
        return titles[(titles.size - 1).coerceAtMost(0.coerceAtLeast(position))]
    }
}
