/*
 * Shows two text tabs over a two-page pager of list fragments and keeps the tabs and the pager's
 * page in step. The selected state of each TextView marks which tab is active, and each click
 * handler also checks it to ignore a tap on the tab that is already active. A tap selects the
 * tapped tab, deselects the other, and moves the pager to that tab's page index. The pager's page
 * changes in this file come only from these two handlers.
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

/**
 * 连麦-上麦
 */
class ZhuboLinkAudienceTabFragment : Fragment() {
    private var linkAudienceType: Int = 1

    companion object {
        /**
         * The type is written straight onto the new instance's field after construction, and its
         * default of 1 matches the field's initial value.
         */
        fun newInstance(linkAudienceType: Int = 1): ZhuboLinkAudienceTabFragment {
            return ZhuboLinkAudienceTabFragment().apply {
                this.linkAudienceType = linkAudienceType
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zb_fragment_link_audience_tab, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The starting state has room selected and focus not selected, which matches the pager
        // opening on page 0.
        requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_room).isSelected = true //房间
        requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_focus).isSelected = false //关注
        // The order of these fragments in the adapter list fixes the page indexes that the click
        // handlers use: fragmentRoom is page 0 and fragmentFocus is page 1.
        val fragmentRoom = ZhuboLinkAudienceListFragment.newInstance(false, 4) //房间
        val fragmentFocus = ZhuboLinkAudienceListFragment.newInstance(false, 3) //关注
        var viewPager = requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_audience)
        viewPager.setCanScroll(false)
        // With only two pages, a limit of 1 keeps both page fragments alive together.
        viewPager.setOffscreenPageLimit(1)
        // childFragmentManager makes the page fragments children of this fragment.
        var childAdapter = ChildStatePagerAdapter(
            childFragmentManager,
            arrayListOf<String>(),
            mutableListOf<Fragment>(fragmentRoom, fragmentFocus)
        )
        viewPager.adapter = childAdapter
        //房间
        requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_room).setOnClickListener {
            // Returning here leaves an already active tab untouched and skips a redundant
            // setCurrentItem.
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true
            requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_focus).isSelected = false
            requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_audience)
                .setCurrentItem(0)
        }
        requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_focus).setOnClickListener {
            if (it.isSelected) return@setOnClickListener
            it.isSelected = true
            requireView().findViewById<TextView>(R.id.zb_tv_link_audience_tab_room).isSelected = false
            requireView().findViewById<CustomScrollViewPager>(R.id.zb_view_pager_link_audience)
                .setCurrentItem(1)
        }
    }
}
