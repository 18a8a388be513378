/*
 * Shows a paged list of orders for the video currently held in the session, with a footer that
 * loads one more page on pull-up. initView builds the load-more layout, the status layout and the
 * list, then checks the network and requests page 1. Each request goes through getData, and its
 * callback routes to handleResponse on success or endFailedLoadMore on any failure. mLoadMoreData
 * and mCurrentPage are shared between these calls and decide whether a result replaces or appends
 * to the list. Becoming visible resets both and fetches page 1 again.
 */
package cn.cyroza.staff.buss.videoguide.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment
import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi
import cn.cyroza.staff.buss.videoguide.bean.request.VideoOrderListRequest
import cn.cyroza.staff.buss.videoguide.bean.response.VideoOrderProductResponse
import cn.cyroza.staff.buss.videoguide.ui.adapter.VideoOrderAdapter
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager

class VideoGuideOrderListFragment : BaseFragment(), OnLoadmoreListener {
    private lateinit var mOrderProductRecyclerView: RecyclerView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: VideoOrderAdapter
    internal lateinit var mStatusLayoutManager: StatusLayoutManager
    /**
     * True only while a footer-triggered request is pending; it chooses append over replace and is
     * cleared on every success or failure.
     */
    private var mLoadMoreData: Boolean = false
    /**
     * Last page requested; load-more asks for the next one.
     */
    private var mCurrentPage = 1
    private var mVideoId: String? = null

    /**
     * 获取layout资源文件
     *
     * @return 资源id
     */
    override fun getResource(): Int {
        return R.layout.sv_fragment_video_guide_order
    }

    /**
     * fragment 需要实现的初始化
     */
    override fun initView() {
        mRefreshLayout = findViewByIdHelper(R.id.srl_or_list_refresh) as SmartRefreshLayout
        mRefreshLayout.setOnLoadmoreListener(this)
        // Pull-down refresh is off, so new pages come only through the footer's onLoadmore.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadmore(true)
        mOrderProductRecyclerView = findViewByIdHelper(R.id.sv_order_product) as RecyclerView
        mStatusLayoutManager = StatusLayoutManager.Builder(mRefreshLayout)
                .setEmptyImage(R.drawable.sv_empty_recommend)
                .setEmptyText("暂无订单")
                .setShowEmptyButton(false)
                .setOnReLoadClickListener(object : OnReLoadClickListener {
                    override fun onReLoadClick(v: View) {
                        // Retry shows the loading view and starts again from page 1.
                        getList()
                    }
                }).build()
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mOrderProductRecyclerView.layoutManager = layoutManager
        mAdapter = VideoOrderAdapter(mOrderProductRecyclerView)
        mOrderProductRecyclerView.adapter = mAdapter
        // Runs last, after the adapter is attached, so a fast response has a list to fill.
        checkNetwork()
    }

    /**
     * 检查网络是否连接上
     */
    private fun checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            getList()
        } else {
            mStatusLayoutManager.showNetErrorLayout()
        }
    }

    private fun getList() {
        mStatusLayoutManager.showLoadingLayout()
        getData(1)
    }


    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        mLoadMoreData = true
        // The counter is advanced before the request: with page 2 shown, this asks for page 3.
        mCurrentPage++
        getData(mCurrentPage)
    }


    private fun getData(page: Int) {
        // Storing the page here lets getList and visibility changes reset the counter to 1 through
        // this one path.
        mCurrentPage = page
        // The video id is read again on each request, so every page follows the video currently
        // held in the session (UserSessionManager).
        mVideoId = UserSessionManager.getInstance().videoInfo.videoId

        val request = HttpApi.getInstance().create(VideoGuideApi::class.java)

        request.getVideoOrderList(VideoOrderListRequest(mVideoId, page))
                .enqueue(object : ApiCallback<VideoOrderProductResponse>() {
                    override fun onError(code: String?, message: String?, response: VideoOrderProductResponse?) {
                        super.onError(code, message, response)
                        endFailedLoadMore(page)
                        // The error layout is shown only once the status manager has been built in
                        // initView.
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.showErrorLayout()
                        }
                    }

                    override fun onSuccess(response: VideoOrderProductResponse?) {
                        handleResponse(response, page)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        endFailedLoadMore(page)
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.showErrorLayout()
                        }
                    }

                    override fun onNetError() {
                        super.onNetError()
                        endFailedLoadMore(page)
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.showErrorLayout()
                        }
                    }
                })
    }

    /**
     * Rolls back the page advanced by onLoadmore: a failed request for page 3 sets the counter to
     * 2, so the next pull asks for page 3 again. A failed first-page load leaves the counter
     * unchanged.
     */
    private fun endFailedLoadMore(page: Int) {
        if (mLoadMoreData) {
            mLoadMoreData = false
            mCurrentPage = page - 1
            mRefreshLayout.finishLoadmore()
        }
    }

    private fun handleResponse(bean: VideoOrderProductResponse?, page: Int) {
        // A null body changes nothing, so whatever status view was showing stays.
        if (bean == null) {
            return
        }
        mStatusLayoutManager.showContentLayout()

        mRefreshLayout.finishRefresh()
        // Footer results are appended; an empty page adds nothing and keeps the current list.
        if (mLoadMoreData) {
            mLoadMoreData = false
            if (!ListUtils.isEmpty(bean.orders)) {
                mStatusLayoutManager.showContentLayout()
                mAdapter.appendData(bean)
            }
        } else {
            mLoadMoreData = false
            if (!ListUtils.isEmpty(bean.orders)) {
                // Clearing first makes a page-1 result replace the list rather than extend it.
                mAdapter.clearData()
                mStatusLayoutManager.showContentLayout()
                mAdapter.setData(bean)
            } else {
                // An empty first page shows the "no orders" view.
                mStatusLayoutManager.showEmptyLayout()
            }
        }

        // The footer stays usable while pages remain: with pageCount 3, page 2 keeps loading
        // enabled and page 3 marks no more data.
        if (page < bean.pageCount) {
            mRefreshLayout.finishLoadmore()
        } else {
            mRefreshLayout.finishLoadmore()
            mRefreshLayout.finishLoadmoreWithNoMoreData() //设置footer为 没有更多数据
        }
    }

    /**
     * fragment 的可视状态改变时的监听
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Clears any earlier no-more-data state so the footer can load again after the list
            // restarts at page 1.
            mRefreshLayout.resetNoMoreData()
            mCurrentPage = 1
            mLoadMoreData = false
            getData(mCurrentPage)
        }
    }

}
