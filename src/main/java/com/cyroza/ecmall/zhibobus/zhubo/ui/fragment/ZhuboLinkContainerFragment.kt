/*
 * Hosts a search bar above a frame container and sets them up in one of three modes chosen by
 * linkSearchType. Modes 1 and 3 turn a tap on the search bar into the onSearchClick callback and
 * add a ZhuboLinkTabFragment to the container. Mode 2 opens the soft keyboard, and each submitted
 * keyword either adds a ZhuboLinkListFragment or reruns the search on the one already added. The
 * history icon and cancel text forward to their callbacks. The callbacks are lateinit and set only
 * by newInstance, so instances must be built through it.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.dpToPx
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.zhubo.utils.SearchLayout

/**
 * 连麦-容器页
 */
class ZhuboLinkContainerFragment : Fragment() {
    /**
     * Child fragments are added under these tags, and only the search tag is ever looked up again.
     */
    private val TAG_FRAGMENT_PK_SEARCH = "tag_fragment_pk_search"
    private val TAG_FRAGMENT_PK_TAB = "tag_fragment_pk_tab"
    private var linkSearchType = 1
    private var linkPKType = 1
    /**
     * Holds the last keyword that was acted on so that the same text submitted twice in a row is
     * dropped, and it stays null until the first search.
     */
    private var lastKeyWord: String? = null
    /**
     * These three callbacks are assigned only in newInstance, and invoking one that was never
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var onSearchClick: () -> Unit
    private lateinit var onHistoryClick: () -> Unit
    private lateinit var onCancelClick: () -> Unit

    companion object {
        /**
         * Each callback defaults to an empty lambda, so a caller may leave out any of them.
         */
        fun newInstance(
            linkPKType: Int = 1,
            linkSearchType: Int = 1,
            onSearchClick: () -> Unit = {},
            onHistoryClick: () -> Unit = {},
            onCancelClick: () -> Unit = {}
        ): ZhuboLinkContainerFragment {
            return ZhuboLinkContainerFragment().apply {
                this.linkPKType = linkPKType
                this.linkSearchType = linkSearchType
                this.onSearchClick = onSearchClick
                this.onHistoryClick = onHistoryClick
                this.onCancelClick = onCancelClick
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.zb_fragment_link_container, container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value other than 1, 2 or 3 matches no branch, so no padding, search listener or tab
        // fragment is set, though the listeners below are still attached.
        when (linkSearchType) {
            // Both side views are hidden here, and the right padding is 15dp.
            1 -> {
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setSearchClickListener {
                    onSearchClick()
                }
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setPadding(15.dpToPx(), 0, 15.dpToPx(), 0)
                requireView().findViewById<ImageView>(R.id.zb_img_link_history_pk).setVisible(false)
                requireView().findViewById<TextView>(R.id.zb_img_link_search_cancel).setVisible(false)
                drawLinkTabFragment()
            }

            // No fragment is added here, so the container stays empty until the first non-blank
            // search.
            2 -> {
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setOnSearchListener { keyword ->
                    startResultPage(keyword)
                }
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setPadding(15.dpToPx(), 0, 0, 0)
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).showSoftKeyboard()
                requireView().findViewById<ImageView>(R.id.zb_img_link_history_pk).setVisible(false)
                requireView().findViewById<TextView>(R.id.zb_img_link_search_cancel).setVisible(true)
            }

            // This mode is the same as mode 1 except that the history icon is shown and the right
            // padding is 0.
            3 -> {
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setSearchClickListener {
                    onSearchClick()
                }
                requireView().findViewById<SearchLayout>(R.id.zb_link_search).setPadding(15.dpToPx(), 0, 0, 0)
                requireView().findViewById<ImageView>(R.id.zb_img_link_history_pk).setVisible(true)
                requireView().findViewById<TextView>(R.id.zb_img_link_search_cancel).setVisible(false)
                drawLinkTabFragment()
            }
        }

        // Both listeners are attached in every mode, and each view's visibility decides whether it
        // can be tapped.
        requireView().findViewById<ImageView>(R.id.zb_img_link_history_pk).setOnClickListener {
            onHistoryClick()
        }
        // getText(true) is called on the search bar before onCancelClick runs, and its return
        // value is discarded.
        requireView().findViewById<TextView>(R.id.zb_img_link_search_cancel).setOnClickListener {
            requireView().findViewById<SearchLayout>(R.id.zb_link_search).getText(true)
            onCancelClick()
        }
    }

    /**
     * The tab fragment is added rather than replaced, once per onViewCreated run.
     */
    private fun drawLinkTabFragment() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.zb_frame_container, ZhuboLinkTabFragment.newInstance(linkPKType), TAG_FRAGMENT_PK_TAB)
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * For example, "abc" adds a list fragment under the search tag, a second "abc" is ignored, and
     * "abd" finds that fragment and calls search("abd", 1). Null or empty input returns before
     * lastKeyWord is touched.
     */
    private fun startResultPage(keyword: String?) {
        if (keyword.isNullOrEmpty()) return
        if (keyword == lastKeyWord) return
        lastKeyWord = keyword
        val fragment = childFragmentManager.findFragmentByTag(
            TAG_FRAGMENT_PK_SEARCH
        )
        if (fragment is ZhuboLinkListFragment) {
            fragment.search(keyword, 1)
        } else {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(
                R.id.zb_frame_container,
                ZhuboLinkListFragment.newInstance(keyword, linkPKType),
                TAG_FRAGMENT_PK_SEARCH
            )
            transaction.commitAllowingStateLoss()
        }
    }
}
