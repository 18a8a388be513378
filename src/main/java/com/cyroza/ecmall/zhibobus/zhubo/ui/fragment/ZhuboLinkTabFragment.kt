/*
 * Hosts two pages of link or PK anchor lists behind a pair of tab labels, recommend and focus.
 * Both pages are ZhuboLinkListFragment instances that share linkPKType and differ only in
 * linkPKTabType, 1 or 2. Swiping is turned off, so only the tab labels switch pages, and each
 * label's selected state tracks the current page.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ChildStatePagerAdapter
import com.cyroza.ecmall.zhibobus.zhubo.utils.CustomScrollViewPager

class ZhuboLinkTabFragment : Fragment() {
    companion object {
        fun newInstance(linkPKType: Int = 1): ZhuboLinkTabFragment = ZhuboLinkTabFragment().apply {
            this.linkPKType = linkPKType
        }
    }

    /**
     * Passed unchanged to both list pages and defaults to 1.
     */
    private var linkPKType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.zb_fragment_link_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts on the recommend tab to match the pager's first page, index 0.
        requireView().findViewById<TextView>(R.id.zb_tv_link_tab_recommend).isSelected = true
        requireView().findViewById<TextView>(R.id.zb_tv_link_tab_focus).isSelected = false

        // Order matters here. Index 0 is the recommend list (tab type 1) and index 1 is the focus
        // list (tab type 2), matching the indices the tab clicks select.
        val fragments = mutableListOf<Fragment>(
                ZhuboLinkListFragment.newInstance(linkPKType = linkPKType, linkPKTabType = 1),
                ZhuboLinkListFragment.newInstance(linkPKType = linkPKType, linkPKTabType = 2)
        )
        requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_pk).run {
            // Swiping is disabled so the page cannot change without the tab selection changing
            // with it.
            setCanScroll(false)
            // With only two pages, a limit of one keeps the other page loaded, so switching tabs
            // does not recreate it.
            offscreenPageLimit = 1
            adapter = ChildStatePagerAdapter(childFragmentManager,
                    mutableListOf(), fragments)
        }

        requireView().findViewById<TextView>(R.id.zb_tv_link_tab_recommend).setOnClickListener {
            // Tapping the tab that is already selected does nothing. Otherwise the tap takes the
            // selection from the focus label and shows page 0.
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true
            requireView().findViewById<TextView>(R.id.zb_tv_link_tab_focus).isSelected = false
            requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_pk).currentItem = 0
        }
        requireView().findViewById<TextView>(R.id.zb_tv_link_tab_focus).setOnClickListener {
            // Mirrors the recommend handler: it takes the selection from the recommend label and
            // shows page 1.
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true
            requireView().findViewById<TextView>(R.id.zb_tv_link_tab_recommend).isSelected = false
            requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_pk).currentItem = 1
        }
    }
}
