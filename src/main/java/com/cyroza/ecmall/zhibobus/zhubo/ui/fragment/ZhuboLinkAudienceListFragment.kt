/*
 * Shows a paged list of audience members for the host's link-mic panel. Pages are requested
 * through a view model, and results go to the adapter through a load-more helper. onViewCreated
 * wires the views, subscribes to the result stream, then requests the first page. pageNumber is
 * shared state: each request stores it, and the observer reads it to choose between a full error
 * view and ending only the load-more. A bottom bar, shown for type 1 while linking, ends every
 * audience connection at once.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyroza.ecmall.refreshsmt.SmartRefreshLayout
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.ext.createEmptyView
import com.cyroza.ecmall.zhibobus.ext.createStatusLayoutManager
import com.cyroza.ecmall.zhibobus.ext.hideLoading
import com.cyroza.ecmall.zhibobus.ext.setLoadMoreResult
import com.cyroza.ecmall.zhibobus.ext.setVisible
import com.cyroza.ecmall.zhibobus.ext.showError
import com.cyroza.ecmall.zhibobus.ext.showLoading
import com.cyroza.ecmall.zhibobus.linkmicpk.link.GLinkMicManager
import com.cyroza.ecmall.zhibobus.linkmicpk.model.request.RequestCallBack
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LinkAudienceResult
import com.cyroza.ecmall.zhibobus.zhubo.presenter.impl.ZhuboLinkListViewModel
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboAudienceDialogAdapter
import com.cyroza.ecmall.zhibobus.zhubo.vmc.ResultState
import com.cyroza.mobile.frame.util.CheckFastClick
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils

class ZhuboLinkAudienceListFragment : Fragment() {
    companion object {
        /**
         * Both values are assigned straight to fields rather than passed through fragment
         * arguments; linkAudienceType defaults to 1.
         */
        fun newInstance(isLinkMicing: Boolean = false, linkAudienceType: Int = 1): ZhuboLinkAudienceListFragment {
            return ZhuboLinkAudienceListFragment().apply {
                this.isLinkMicing = isLinkMicing
                this.linkAudienceType = linkAudienceType
            }
        }
    }

    private var isLinkMicing = false
    private var linkAudienceType = 1
    /**
     * The page last requested, starting at 1. The observer reads it when a result arrives.
     */
    private var pageNumber = 1

    private lateinit var audienceDialogAdapter: ZhuboAudienceDialogAdapter
    internal val emptyView: View by lazy {
        context!!.createEmptyView("哎？这里竟然是空的！")
    }
    /**
     * Created on first use, which must come after the view exists because requireView throws
     * before then. Its retry action reloads page 1.
     */
    private val statusLayoutManager: StatusLayoutManager by lazy {
        val rootView = this@ZhuboLinkAudienceListFragment.requireView()
        rootView.findViewById<LinearLayout>(R.id.root_view).createStatusLayoutManager(emptyView){
            getLinkAudienceList(1)
        }
    }
    /**
     * Scoped to this fragment, so it is shared by every lookup from this instance.
     */
    private val viewModel : ZhuboLinkListViewModel by lazy {
        val factory = ViewModelProvider.AndroidViewModelFactory(GZhiboBusConfig.getInstance().application)
        ViewModelProvider(this,factory).get(ZhuboLinkListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zb_fragment_link_audience_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initLiveData()
        // On first creation pageNumber is still 1, so this loads the opening page.
        getLinkAudienceList(pageNumber)
    }

    private fun initLiveData() {
        viewModel.audienceResult.observe(this, Observer<ResultState<LinkAudienceResult>> {
            when{
                it is ResultState.Success ->{
                    // Passes the current page and the total page count, or 0 when pageInfo is
                    // null, so the helper can judge whether more pages remain.
                    audienceDialogAdapter.setLoadMoreResult(statusLayoutManager,requireView().findViewById(R.id.refresh_layout),emptyView,
                        it.data.recordList,pageNumber,it.data.pageInfo?.totalPage ?: 0)
                }

                it is ResultState.Error ->{
                    // Only a failed first page replaces the list with the error view. A later page
                    // failing keeps the rows already shown.
                    if(pageNumber == 1){
                        statusLayoutManager.showError(it.error)
                    }
                    // Ends the pending load-more on every error, whatever the page.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(100,false,true)
                }
            }
        })
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // Pull-to-refresh is off, so page 1 is reloaded only through the retry action or the
            // adapter's callback.
            setEnableRefresh(false)

            setOnLoadMoreListener {
                // For example, after page 2 this asks for page 3.
                pageNumber++
                getLinkAudienceList(pageNumber)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)

            // The adapter must be created here, before initLiveData subscribes, because the
            // observer uses this lateinit field. Its callback reloads page 1.
            audienceDialogAdapter = ZhuboAudienceDialogAdapter(linkAudienceType) { getLinkAudienceList(1) }
            audienceDialogAdapter.bindToRecyclerView(this)
        }

        drawStopAllLinkingVisible()
    }

    internal fun getLinkAudienceList(pageNumber: Int) {
        // Stored before the request so the observer sees the page that this result belongs to.
        this.pageNumber = pageNumber
        viewModel.loadAudienceList(linkAudienceType,pageNumber)
    }

    private fun drawStopAllLinkingVisible() {
        // Shown only for list type 1 while a link-mic session is active.
        requireView().findViewById<LinearLayout>(R.id.ll_link_stop_all_linking).setVisible(linkAudienceType == 1 && isLinkMicing)

        requireView().findViewById<TextView>(R.id.tv_link_stop_all_linking).setOnClickListener { v: View? ->
            if (CheckFastClick.isFastClick())
                return@setOnClickListener
            this.showLoading()
            // The loading indicator stays up until either callback runs. An error hides it without
            // a message, and success does not reload the list.
            GLinkMicManager.getInstance().kickAllLinkMic(object : RequestCallBack {
                override fun onSuccess() {
                    this@ZhuboLinkAudienceListFragment.hideLoading()
                    ToastUtils.showLong("已结束与观众的全部连线")
                }

                override fun onError(errorCode: String?, errorInfo: String?) {
                    this@ZhuboLinkAudienceListFragment.hideLoading()
                }
            })
        }
    }
}
