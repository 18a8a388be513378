package cn.cyroza.staff.buss.videoguide.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import cn.cyroza.staff.buss.base.callback.BaseCallback
import cn.cyroza.staff.buss.base.config.GlobalConfig
import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment
import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.api.VideoGuideServices
import cn.cyroza.staff.buss.videoguide.bean.request.VideoOrderListRequest
import cn.cyroza.staff.buss.videoguide.bean.response.VideoOrderProductResponse
import cn.cyroza.staff.buss.videoguide.ui.adapter.OrderProductAdapter
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.a.h
import com.cyroza.mobile.widget.statusview.StatusLayoutManager

class VideoGuideOrderListFragment : BaseFragment(), com.cyroza.mobile.widget.pulltorefresh.refreshlayout.d.a {
    private lateinit var mOrderProductRecyclerView: RecyclerView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mAdapter: OrderProductAdapter
    internal lateinit var mStatusLayoutManager: StatusLayoutManager
    private var mLoadMoreData: Boolean = false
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
        mRefreshLayout.a(this)
        mRefreshLayout.b(false)
        mRefreshLayout.c(true)
        mOrderProductRecyclerView = findViewByIdHelper(R.id.sv_order_product) as RecyclerView
        mStatusLayoutManager = StatusLayoutManager.Builder(mRefreshLayout)
                .c(R.drawable.sv_empty_recommend)
                .a("暂无订单")
                .a(false)
                .a(object : com.cyroza.mobile.widget.statusview.a {
                    override fun onReLoadClick(v: View) {
                        getList()
                    }
                }).build()
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mOrderProductRecyclerView.layoutManager = layoutManager
        mAdapter = OrderProductAdapter(mOrderProductRecyclerView)
        mOrderProductRecyclerView.adapter = mAdapter
        checkNetwork()
    }

    /**
     * 检查网络是否连接上
     */
    private fun checkNetwork() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            getList()
        } else {
            mStatusLayoutManager.f()
        }
    }

    private fun getList() {
        mStatusLayoutManager.b()
        getData(1)
    }


    override fun onLoadmore(refreshlayout: h?) {
        mLoadMoreData = true
        // The page number advances before the request, so the response is handled as the next
        // page.
        mCurrentPage++
        getData(mCurrentPage)
    }


    private fun getData(page: Int) {
        // Every request stores its page here, so getList() and a visibility change reset paging to
        // 1, and load-more keeps the incremented value.
        mCurrentPage = page
        val globalConfig = GlobalConfig.getInstance()
        // The video id is read again on each request, so every page follows the video currently
        // held in GlobalConfig.
        mVideoId = globalConfig.getVideoInfo().videoId

        val request = HttpApi.getInstance().create(VideoGuideServices::class.java)

        request.getOrderList(VideoOrderListRequest(mVideoId, page))
                .enqueue(object : BaseCallback<VideoOrderProductResponse>() {
                    override fun onError(code: String?, message: String?, response: VideoOrderProductResponse?) {
                        super.onError(code, message, response)
                        // The error paths touch the status manager only after initView() has
                        // assigned it.
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.e()
                        }
                    }

                    override fun onSuccess(response: VideoOrderProductResponse?) {
                        handleResponse(response, page)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.e()
                        }
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (this@VideoGuideOrderListFragment::mStatusLayoutManager.isInitialized) {
                            mStatusLayoutManager.e()
                        }
                    }
                })
    }

    private fun handleResponse(bean: VideoOrderProductResponse?, page: Int) {
        // A null response leaves the list, status view and refresh layout as they were.
        if (bean == null) {
            return
        }
        mStatusLayoutManager.a()

        mRefreshLayout.m()
        // The flag set in onLoadmore decides between appending and replacing. An empty extra page
        // appends nothing and keeps the rows already shown.
        if (mLoadMoreData) {
            mLoadMoreData = false
            if (!ListUtils.isEmpty(bean.orders)) {
                mStatusLayoutManager.a()
                mAdapter.addData(bean)
            }
        } else {
            mLoadMoreData = false
            // A first page with orders replaces the whole list. An empty first page takes the
            // other status call.
            if (!ListUtils.isEmpty(bean.orders)) {
                mAdapter.clear()
                mStatusLayoutManager.a()
                mAdapter.setData(bean)
            } else {
                mStatusLayoutManager.c()
            }
        }

        // For example, page 2 of pageCount 3 allows more loading, while page 3 of 3, or a
        // pageCount of 0, marks the footer as having no more data.
        if (page < bean.pageCount) {
            mRefreshLayout.n()
        } else {
            mRefreshLayout.p()
            mRefreshLayout.g(true) //设置footer为 没有更多数据
        }
    }

    /**
     * fragment 的可视状态改变时的监听
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mRefreshLayout.q()
            // Becoming visible always reloads from page 1, and clearing the flag makes the
            // response replace the list instead of appending to it.
            mCurrentPage = 1
            mLoadMoreData = false
            getData(mCurrentPage)
        }
    }

}
