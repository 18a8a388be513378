/*
 * Shows a paged list of anchors for link-mic or PK invitations, loaded through
 * ZhuboLinkListViewModel and filtered by a keyword, a type and a tab type that newInstance sets
 * before the view exists. onViewCreated builds the views, starts observing the view model's result
 * and requests page 1. Scrolling to the end increments pageNumber and requests the next page, and
 * search() resets the page and reloads. Picking an anchor, or a successful random PK request,
 * closes the nearest DialogFragmentBase ancestor and posts an EventBus event.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout
import com.cyroza.ecmall.refreshsmt.api.RefreshLayout
import com.cyroza.ecmall.refreshsmt.listener.OnLoadMoreListener
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.createEmptyView
import com.cyroza.ecmall.zhibobus.ext.createStatusLayoutManager
import com.cyroza.ecmall.zhibobus.ext.hideLoading
import com.cyroza.ecmall.zhibobus.ext.setLinkHeaderView
import com.cyroza.ecmall.zhibobus.ext.setLoadMoreResult
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.ext.showError
import com.cyroza.ecmall.zhibobus.ext.showLoading
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestPKCallBack
import com.cyroza.ecmall.zhibobus.linkmicpk.pk.LinkMicPKManager
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.utils.DialogFragmentBase
import com.cyroza.ecmall.zhibobus.utils.InviteAnchorHolder
import com.cyroza.ecmall.zhibobus.utils.InviteIdCarrier
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ZhuboLinkListViewModel
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboPKDialogAdapter
import com.cyroza.ecmall.zhibobus.zhubo.vmc.ResultState
import com.cyroza.mobile.frame.util.CheckFastClick
import org.greenrobot.eventbus.EventBus

class ZhuboLinkListFragment : Fragment() {

    private var keyword: String? = null
    /**
     * linkPKType selects the adapter mode, the header, the random PK entry's visibility and the
     * query; linkPKTabType is only forwarded to the view model.
     */
    private var linkPKType = 1
    private var linkPKTabType = -1
    /**
     * Assigned in initView, so initView must run before initLiveData can deliver a result to it.
     */
    private lateinit var linkPKDialogAdapter: ZhuboPKDialogAdapter

    private val emptyView by lazy {
        requireContext().createEmptyView("哎？这里竟然是空的！")
    }

    /**
     * Lazy and built from requireView, so it must first be touched after onCreateView has returned
     * a view.
     */
    private val statusLayoutManager by lazy {
        // Retry from the status layout reloads the first page
        requireView().findViewById<LinearLayout>(R.id.root_view).createStatusLayoutManager(emptyView) {
            getLinkAnchorList(1)
        }
    }

    /**
     * Scoped to this fragment, so the view model and its LiveData survive configuration changes of
     * this fragment.
     */
    private val viewModel by lazy {
        val application = GZhiboBusConfig.getInstance().getApplication()
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[ZhuboLinkListViewModel::class.java]
    }

    /**
     * Shared by the loader, the load-more listener and the observer; the observer reads it to
     * decide which page a result belongs to, so after two load-mores a result is handled as page
     * 3.
     */
    private var pageNumber = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.zb_fragment_link_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initLiveData()
        getLinkAnchorList(pageNumber)
    }

    private fun initLiveData() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireView inside the observer has a view.
        viewModel.anchorResult.observe(viewLifecycleOwner, Observer { resultState ->
            when (resultState) {
                is ResultState.Success -> {
                    linkPKDialogAdapter.setLoadMoreResult(
                        statusLayoutManager, requireView().findViewById(R.id.refresh_layout), emptyView,
                        resultState.data.recordList, pageNumber, resultState.data.pageInfo?.totalPage ?: 0
                    )
                }
                is ResultState.Error -> {
                    // Only a first-page failure replaces the content with the error layout; a
                    // failed later page keeps the rows already shown.
                    if (pageNumber == 1) {
                        statusLayoutManager.showError(resultState.error)
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(100, false, true)
                }
            }
        })
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // Pull-to-refresh is off; the only gesture is load-more at the bottom.
            setEnableRefresh(false)
            setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    pageNumber++
                    getLinkAnchorList(pageNumber)
                }
            })
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            // On selection the dialog is dismissed before the event is posted.
            linkPKDialogAdapter = ZhuboPKDialogAdapter(linkPKType) { anchor, inviteId ->
                dismissDialog(parentFragment)
                EventBus.getDefault().post(InviteAnchorHolder(inviteId, anchor))
            }
            linkPKDialogAdapter.setLinkHeaderView(context, keyword, linkPKType)
            linkPKDialogAdapter.bindToRecyclerView(this)
        }
        drawStartRandomPKVisible()
    }

    private fun getLinkAnchorList(pageNumber: Int) {
        // Starting over from page 1 clears any empty or error layout left by the previous query.
        if (pageNumber == 1) statusLayoutManager.showContentLayout()
        viewModel.loadAnchorList(linkPKType, linkPKTabType, keyword, pageNumber)
    }

    private fun drawStartRandomPKVisible() {
        // The random PK entry is only offered for type 1 when no keyword is set
        when(linkPKType) {
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_link_start_random_pk).setVisible(keyword.isNullOrEmpty())
            }
            // Types 2 and 3 always hide the entry; any other type leaves its visibility as the
            // layout set it.
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_link_start_random_pk).setVisible(false)
            }
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_link_start_random_pk).setVisible(false)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_link_start_random_pk).setOnClickListener {
            // Drops rapid repeated taps so only one random PK request is sent per burst.
            if (CheckFastClick.isFastClick()) return@setOnClickListener
            showLoading()
            LinkMicPKManager.getInstance().requestRandomPK(object : RequestPKCallBack {
                override fun onSuccess(inviteId: String?) {
                    this@ZhuboLinkListFragment.hideLoading()
                    dismissDialog(parentFragment)
                    EventBus.getDefault().post(InviteIdCarrier(inviteId))
                }

                // On failure only the loading indicator goes away; the dialog stays open.
                override fun onError(errorCode: String?, errorInfo: String?) {
                    this@ZhuboLinkListFragment.hideLoading()
                }

            })
        }
    }

    // Walks up the parent chain until the hosting dialog is found and closes it
    private fun dismissDialog(parentFragment: Fragment?) {
        // Recursion ends when the chain reaches a null parent; with a dialog hosting a pager
        // fragment hosting this one, it takes two steps.
        parentFragment?.apply {
            if (parentFragment is DialogFragmentBase) {
                parentFragment.dismissAllowingStateLoss()
            } else {
                dismissDialog(parentFragment.parentFragment)
            }
        }
    }

    /**
     * pageNum defaults to 1, which also shows the content layout and restarts paging for the new
     * keyword.
     */
    fun search(keyword: String?, pageNum: Int = 1) {
        this.keyword = keyword
        pageNumber = pageNum
        getLinkAnchorList(pageNum)
    }

    companion object {
        /**
         * The values are written straight into the instance's fields before it is attached.
         */
        fun newInstance(
            keyword: String? = null,
            linkPKType: Int = 1,
            linkPKTabType: Int = -1
        ): ZhuboLinkListFragment {
            return ZhuboLinkListFragment().apply {
                this.keyword = keyword
                this.linkPKType = linkPKType
                this.linkPKTabType = linkPKTabType
            }
        }
    }

}
