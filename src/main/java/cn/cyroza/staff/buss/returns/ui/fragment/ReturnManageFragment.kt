/*
 * Shows a paged list of return and exchange records in a RecyclerView inside a pull-to-refresh
 * layout, with four row kinds whose class picks the row layout. The fragment fetches nothing
 * itself: subclasses override questData, fetch a page, and pass the rows to completeFresh or
 * completedLoad. Those methods fill the adapter, compare mCurrentPage * mCurrentPageSize with
 * mTotalCount to switch load-more on or off, add a footer row on the last page, and advance
 * mCurrentPage. mStyleLabel decides which labels, amounts and buttons each row shows. Becoming
 * visible, an OK result from the detail screen, or a cancel request that succeeds reloads page 1.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setClickListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.addItems
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.clear
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.replaceItems
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.bean.ReturnFooter
import cn.cyroza.staff.buss.returns.bean.ReturnOrderInformation
import cn.cyroza.staff.buss.returns.bean.ReturnParameter
import cn.cyroza.staff.buss.returns.bean.ReturnProduct
import cn.cyroza.staff.buss.returns.model.ReturnManageModel
import cn.cyroza.staff.buss.returns.ui.activity.ReturnAndExchangeDetailActivity
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnLoadmoreListener
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.OnRefreshListener
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils

import java.util.Timer
import java.util.TimerTask

/**
 * 退换货列表
 */
open class ReturnManageFragment: ReturnBaseFragment(), OnLoadmoreListener, OnRefreshListener{
    /**
     * Assigned in bindAdapter; its layout factory reads items back through this field, which works
     * because the factory only runs once rows are bound.
     */
    lateinit var mAdapter: RecyclerViewAdapter<Any>
    val mProductList = ArrayList<Any>()
    private lateinit var mStatusLayoutManager: StatusLayoutManager

    /**
     * Not read by any method in this class.
     */
    var orderType: Int? = null
    /**
     * Row count that the paging checks compare against; while it is 0, the first page counts as
     * the last.
     */
    var mTotalCount: Int = 0
    /**
     * Initial value of mCurrentPageSize, which is the size the paging math uses.
     */
    val PAGE_SIZE = 10
    /**
     * 1-based page that the next questData call asks for: refresh sets it back to 1, and each
     * completed load adds 1.
     */
    var mCurrentPage = 1
    var mCurrentPageSize = PAGE_SIZE
    var mTotalPage: Int? = 0
    val mReturnRequestListModel: ReturnManageModel by lazy { ReturnManageModel() }
    /**
     * Row style switch that subclasses override; onViewHolderBind treats 1, 2, 3 and 4
     * differently, and any other value hides the optional text fields.
     */
    open var mStyleLabel = 1
    /**
     * Passed to the detail screen and to the cancel request.
     */
    var storeId: String? = ""
    var dectorRoleQueryExtent: String? = ""

    override fun getContentViewId(): Int =
        R.layout.re_fragment_recycler_list

    /**
     * All three helpers look views up through requireView(), so this has to run after the
     * fragment's view exists.
     */
    override fun initViews() {
        initEmptyView()
        bindAdapter()
        bindListener()

    }

    /**
     * Left empty; loading is started by setUserVisibleHint and the refresh listeners instead.
     */
    override fun lazyLoad() {
    }

    /**
     * 设置监听器
     *
     */
    private fun bindListener() {

        // The back-to-top button starts hidden or shown by the scroll listener below; tapping it
        // jumps to row 0 without animation.
        val ivFootBackTop: ImageView? = view?.findViewById(R.id.iv_footer_back_top)
        ivFootBackTop?.setOnClickListener {
            //返回顶部
            val rmProductInfo: RecyclerView? = view?.findViewById(R.id.rv_re_records)
            rmProductInfo?.scrollToPosition(0)
        }

        val refreshLayout: SmartRefreshLayout = requireView().findViewById(R.id.sl_refresh_return)
        // Auto load-more asks for the next page when the list reaches its end; completeFresh and
        // completedLoad later turn load-more off once every row has been loaded.
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableOverScrollDrag(false)
        val layoutSmart: SmartRefreshLayout? = view?.findViewById(R.id.sl_refresh_return)
        layoutSmart?.setOnRefreshListener(this)
        layoutSmart?.setOnLoadmoreListener(this)

        // Shows the back-to-top button only when the first visible row is past position 20. For
        // example, first visible 21 shows it and 20 hides it. The cast to LinearLayoutManager
        // holds because bindAdapter installs one.
        mRootView.findViewById<RecyclerView>(R.id.rv_re_records).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

            private lateinit var linearLayoutManager: LinearLayoutManager
            var adapterNowPos: Int = 0
            var allItems: Int = 0

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                adapterNowPos = linearLayoutManager.findFirstVisibleItemPosition()
                allItems = linearLayoutManager.itemCount

                if (adapterNowPos > 20) {
                    requireView().findViewById<ImageView>(R.id.iv_footer_back_top).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_footer_back_top).visibility = View.GONE
                }
            }
        })
    }

    private fun bindAdapter() {
        val rmProductInfo: RecyclerView = requireView().findViewById(R.id.rv_re_records)
        rmProductInfo.layoutManager = LinearLayoutManager(mContext)
        // The layout factory returns a layout resource id as the view type, so onViewHolderCreate
        // compares holder.viewType with layout ids. Items of any other class map to 0.
        mAdapter = RecyclerViewAdapter<Any>(mContext)
            .setLayoutFactory {
                when (mAdapter.getItem(it)) {
                    is ReturnOrderInformation -> R.layout.re_item_return_information
                    is ReturnProduct -> R.layout.re_item_return_product
                    is ReturnParameter -> R.layout.re_item_return_button
                    is ReturnFooter -> R.layout.re_item_return_footer
                    else -> 0
                }
            }
            .setHolderCreateListener { holder -> onViewHolderCreate(holder) }
            .setHolderBindListener { holder, pos -> onViewHolderBind(holder, pos) }
            .setClickListener { holder, pos -> }
                .attachTo(rmProductInfo) as RecyclerViewAdapter<Any>
    }

    /**
     * Both branches are empty, so creating a holder adds nothing yet.
     */
    private fun onViewHolderCreate(holder: RecyclerViewHolder) {
        when (holder.viewType) {
            R.layout.re_item_return_information -> {

            }
            R.layout.re_item_return_product -> {

            }
        }

    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncating. For example, 10 dp at
     * density 3.0 gives 30.5, which becomes 30. Without a context the density is 0, so the result
     * is 0.
     */
    private fun dip2px(dpValue: Float): Int {
        return (dpValue * (context?.resources?.displayMetrics?.density ?: 0f) + 0.5f).toInt()
    }

    /**
     * Holders are reused, so every branch below sets each optional view's visibility explicitly;
     * otherwise a row could keep the state of the row last bound to the same holder.
     */
    private fun onViewHolderBind(holder: RecyclerViewHolder, pos: Int) {
        when (val item = mAdapter.getItem(pos)) {
            is ReturnOrderInformation -> {
                val tvOrderName: TextView = holder.findView(R.id.tv_order_name)
                // Styles 3 and 4 use a different number caption from styles 1 and 2.
                if (4 == mStyleLabel || 3 == mStyleLabel) {
                    tvOrderName.text = String.format("配送单号 : %s", item.number)
                } else {
                    tvOrderName.text = String.format("退换货单号 : %s", item.number)
                }

                val tvOrderTime: TextView = holder.findView(R.id.tv_order_time)
                tvOrderTime.text = String.format("申请时间 : %s", item.time)

                val tvTerminal: TextView = holder.findView(R.id.tv_order_terminal)
                // Styles 1 and 2 show the source only when it is non-empty, style 3 always shows
                // invokeFrom, and every other style hides the line.
                when (mStyleLabel) {
                    1, 2 -> {
                        tvTerminal.visibility = if (item.source.isNullOrEmpty()) View.GONE else View.VISIBLE
                        tvTerminal.text = getString(R.string.re_return_label_order_source, item.source)
                    }
                    3 -> { // 展示来源
                        tvTerminal.visibility = View.VISIBLE
                        tvTerminal.text = getString(R.string.re_return_label_order_invoke_from, item.invokeFrom)
                    }
                    4 -> {
                        tvTerminal.visibility = View.GONE
                    }
                    else -> {
                        tvTerminal.visibility = View.GONE
                    }
                }

                val tvOrderUser: TextView = holder.findView(R.id.tv_order_user)
                if (4 == mStyleLabel) {
                    tvOrderUser.visibility = View.GONE
                } else {
                    tvOrderUser.visibility = View.VISIBLE
                    tvOrderUser.text = "申请人姓名: " + item.name
                }
                val tvSource: TextView = holder.findView(R.id.tv_order_submit_from)
                // The submit-from line can only appear in styles 1 and 2, and only when submitFrom
                // is non-empty.
                when (mStyleLabel) {
                    1, 2 -> {
                        tvSource.visibility = if (item.submitFrom.isNullOrEmpty()) View.GONE else View.VISIBLE
                        tvSource.text = getString(R.string.re_return_label_order_submit_from, item.submitFrom)
                    }
                    3, 4 -> {
                        tvSource.visibility = View.GONE
                    }
                    else -> {
                        tvSource.visibility = View.GONE
                    }
                }
            }
            is ReturnProduct -> {
                val ivGoodsPic: ImageView = holder.findView(R.id.iv_return_goods_pic)
                // Image loading goes through the shared ImageManager, keyed by the image view's
                // context.
                ImageManager.getInstance().with(ivGoodsPic.context)
                    .load(item.imageUrl)
                    .into(ivGoodsPic)

                val tvGoodsNumber: TextView = holder.findView(R.id.tv_return_goods_number)
                tvGoodsNumber.text = item.numberDes

                val itemTitle: TextView = holder.findView(R.id.tv_return_goods_name)
                // A plain name is used only when both gift and jjhgItemFlag are 0. Otherwise an
                // image span covers the first character of the name, showing the gift label when
                // gift is non-zero or the other label drawable when it is not. If the drawable
                // cannot be loaded, let yields null and the title is set to null.
                val charSequence: CharSequence? = if (item.gift == 0) {
                    if (item.jjhgItemFlag == 0) {
                        item.name
                    } else {
                        SpannableString(item.name ?: "").run {
                            ContextCompat.getDrawable(
                                itemTitle.context,
                                R.drawable.re_return_applay_jjhg_label
                            )?.let { details ->
                                details.setBounds(0, 0, details.minimumWidth, details.minimumHeight)
                                this.setSpan(CenteredImageSpan(details), 0, 1, 1)
                                this
                            }
                        }

                    }
                } else {
                    SpannableString(item.name ?: "").run {
                        ContextCompat.getDrawable(
                            itemTitle.context,
                            R.drawable.re_return_applay_gift_label
                        )?.let { details ->
                            details.setBounds(0, 0, details.minimumWidth, details.minimumHeight)
                            setSpan(CenteredImageSpan(details), 0, 1, 1)
                            this
                        }
                    }
                }
                itemTitle.text = charSequence
                // The cast requires the title's parent to be a RelativeLayout; setting
                // layoutParams again below makes the new margins and width take effect.
                val layoutParams = itemTitle.layoutParams as RelativeLayout.LayoutParams
                // When moneyLabel is 1, the title moves closer to its neighbour (2 dp left margin
                // instead of 10 dp) and narrows from 182 dp to 160 dp. The money label below is
                // shown in the same case.
                if (1 == item.moneyLabel) {
                    layoutParams.setMargins(
                            dip2px(2f),
                            dip2px(10f), 0, 0
                    )
                    layoutParams.width = dip2px(160f)
                } else {
                    layoutParams.setMargins(
                            dip2px(10f),
                            dip2px(10f), 0, 0
                    )
                    layoutParams.width = dip2px(182f)
                }
                itemTitle.layoutParams = layoutParams


                val goodsprice: TextView = holder.findView(R.id.tv_return_goods_price)
                goodsprice.text = item.salePrice


                val tvRmBillLabelStd: TextView = holder.findView(R.id.tv_re_goods_money_label)
                if (1 == item.moneyLabel) {
                    tvRmBillLabelStd.visibility = View.VISIBLE
                } else {
                    tvRmBillLabelStd.visibility = View.GONE
                }

                val itemGoodsPrice: TextView = holder.findView(R.id.tv_energy_saving_subsidy)
                // The allowance text appears only when allowanceRatio is non-empty.
                if (item.allowanceRatio.isNullOrEmpty()) {
                    itemGoodsPrice.visibility = View.GONE
                } else {
                    itemGoodsPrice.text = item.allowanceRatio
                    itemGoodsPrice.visibility = View.VISIBLE
                }
            }
            is ReturnParameter -> {
                val rmMoneyRl: RelativeLayout = holder.findView(R.id.rl_money)
                // The money row and its amount appear only for styles 3 and 4; styles 1 and 2 hide
                // the row, and the amount text is not set for them.
                if (1 == mStyleLabel || 2 == mStyleLabel) {
                    rmMoneyRl.visibility = View.GONE
                } else {
                    rmMoneyRl.visibility = View.VISIBLE
                }

                val tvRmAmount: TextView = holder.findView(R.id.tv_return_product_money)
                if(3 == mStyleLabel || 4 == mStyleLabel) {
                    tvRmAmount.text = item.returnMoney
                }

                //取消
                val btnButton: TextView = holder.findView(R.id.tv_cancel_button)
                // The cancel button appears only for styles 1 and 2, and only when
                // isShowCancelReturnRequestButton is exactly "Y".
                if (1 == mStyleLabel || 2 == mStyleLabel) {
                    if ("Y" == item.isShowCancelReturnRequestButton) {
                        btnButton.visibility = View.VISIBLE
                    } else {
                        btnButton.visibility = View.GONE
                    }

                } else {
                    btnButton.visibility = View.GONE
                }

                // The listener is set again on every bind, so it always captures the row currently
                // bound to this holder.
                btnButton.setOnClickListener {
                    //取消
                    showCancelDialog(item.returnRequestId)
                }

                val button: TextView = holder.findView(R.id.tv_return_product_button)
                if(1 == mStyleLabel) {
                    button.text = "去审核"
                } else {
                    button.text = "去处理"
                }
                // Style 1 always opens detail type 100 with request code 110. Other styles choose
                // by item.from: 101 passes the returnRequestId, while 102 and 103 pass orderId and
                // shipId. Any other from value makes the tap do nothing.
                button.setOnClickListener {
                    if (1 == mStyleLabel) {
                        startActivity(100, item.returnRequestId, storeId, 110)
                    } else {
                        when(item.from) {
                            101 -> startActivity(101, item.returnRequestId, storeId, 111)
                            102 -> startActivityOther(102, item.orderId, item.shipId,  storeId,  112)
                            103 -> startActivityOther(103, item.orderId, item.shipId,  storeId, 113)
                        }
                    }
                }
            }
            is ReturnFooter -> {

            }

        }
    }

    /**
     * Opens the detail screen keyed by the return request id. Launching through the fragment
     * routes the result back to this fragment's onActivityResult under request code whichSuccess.
     */
    private fun startActivity(type: Int, returnRequestId: String?, storeId: String?, whichSuccess: Int) {
        val context = this.context as Activity
        val intent = Intent(context, ReturnAndExchangeDetailActivity::class.java)
        intent.putExtra("return_and_exchange_detail_type", type)
        intent.putExtra("returnRequestId", returnRequestId)
        intent.putExtra("storeId", storeId)
        startActivityForResult(intent, whichSuccess)
    }

    /**
     * Same as startActivity, but identifies the record by order id and by shipId, which is sent
     * under the key "shippingGroupId".
     */
    private fun startActivityOther(type:Int, orderId:String?, shipId:String?, storeId:String?, whichSuccess:Int) {
        val context = this.context as Activity
        val intent = Intent(context, ReturnAndExchangeDetailActivity::class.java)
        intent.putExtra("return_and_exchange_detail_type", type)
        intent.putExtra("orderId", orderId)
        intent.putExtra("shippingGroupId", shipId)
        intent.putExtra("storeId", storeId)
        startActivityForResult(intent, whichSuccess)
    }


    /**
     * Asks for confirmation first; only the positive button sends the cancel request. The dialog
     * can be dismissed with back but not by touching outside it.
     */
    private fun showCancelDialog(returnRequestId: String?) {
        CommonDialogBuilder(getContext())
                .setTitle("确定取消该申请吗")
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .setPositiveText("确定取消")
                .setPositiveListener { _, _ ->
                    cancelOrder(returnRequestId)
                }
                .setNegativeText("不取消了")
                .build().show()
    }

    private fun cancelOrder(returnRequestId: String?) {
        // An empty or null id sends no request and gives no feedback.
        if (!returnRequestId.isNullOrEmpty()) {
            mReturnRequestListModel.requestCancelReturn(returnRequestId,storeId, object : ApiObserver<MResponse>() {

                override fun onSuccess(response: MResponse?) {
                    ToastUtils.showText(getContext(), "取消成功")
                    // After a successful cancel, the list reloads page 1 following a short delay.
                    cancelRefresh()
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                    if (response != null) {
                        val msg = response.msg
                        if (!msg.isNullOrEmpty()) {
                            ToastUtils.showText(getContext(), response.msg)
                        }
                        // Besides showing the server message, an error response whose code is
                        // "503" also triggers the delayed reload.
                        if ("503" == response.code) {
                            cancelRefresh()
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    ToastUtils.showText(getContext(), "取消失败，请稍后再试")
                }
            })
        }
    }

    /**
     * Shows the empty layout and hides both the list container and the back-to-top button.
     */
    fun hide() {
        view?.findViewById<View>(R.id.layout_empty)?.run {
            this.visibility = View.VISIBLE
        }
        view?.findViewById<ImageView>(R.id.iv_footer_back_top)?.run {
            this.visibility = View.GONE
        }
        view?.findViewById<SmartRefreshLayout>(R.id.sl_refresh_return)?.run {
            this.visibility = View.GONE
        }
    }

    /**
     * Hook that subclasses override to fetch data. refresh calls it with page 1 and isRefresh
     * true; loadMore calls it with the current page and false. The override is expected to report
     * back through completeFresh or completedLoad.
     */
    open fun questData(currentpage: Int, returnRequestListModel: ReturnManageModel, isRefresh: Boolean) {

    }

    /**
     * Waits 500 ms, then calls onRefresh from the Timer's own thread, so the network check and the
     * page-1 reload run there. Each call creates a new Timer.
     */
    private fun cancelRefresh() {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.sl_refresh_return))
            }
        }, 500)
    }


    /**
     * The status layout wraps the refresh layout. Its reload tap calls refresh directly, without
     * the network check that onRefresh performs.
     */
    private fun initEmptyView() {
        mStatusLayoutManager = StatusLayoutManager.Builder(requireView().findViewById(R.id.sl_refresh_return))
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(view: View) {
                        refresh()
                    }
                })
                .build()
    }

    fun showErrorView() {
        mStatusLayoutManager.showError()
    }

    fun showNormalView() {
        mStatusLayoutManager.showContent()
    }

    fun showNoNetView() {
        mStatusLayoutManager.showNetError()
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // With no network, the pull-to-refresh spinner is finished right away so it does not keep
        // spinning, and a toast is shown instead.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            simulateLoadData {
                refresh()
            }
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.sl_refresh_return)?.run {
                this.finishRefresh()
            }
            showToast("您的网络不太顺畅")
        }
    }

    /**
     * Resets paging to page 1 before requesting, so the completion methods treat the result as the
     * first page.
     */
    fun refresh() {
        mCurrentPage = 1
        questData(mCurrentPage, mReturnRequestListModel, true)
    }

    /**
     * 上拉刷新
     *
     * @param refreshLayout
     */
    override fun onLoadmore(refreshLayout: RefreshLayout?) {
        // Same network guard as onRefresh, but it finishes the load-more indicator instead.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            loadMore()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.sl_refresh_return)?.run {
                this.finishLoadmore()
            }
            showToast("您的网络不太顺畅")
        }
    }

    /**
     * Requests mCurrentPage without changing it; the completion methods advance it only after the
     * rows have arrived.
     */
    private fun loadMore() {
        questData(mCurrentPage, mReturnRequestListModel, false)
    }

    /**
     * 刷新完成 加载list数据
     */
    open fun completeFresh(templist: ArrayList<Any>) {
        val refreshLayout: SmartRefreshLayout? = view?.findViewById(R.id.sl_refresh_return)
        // Returns without doing anything once the view is gone, for example when a response
        // arrives after onDestroyView.
        if (refreshLayout == null) return
        mAdapter.clear()
        mAdapter.replaceItems(templist)
        // For example, page 1 with size 10 and total 25: 10 < 25, so load-more stays on and its
        // no-more-data state is reset. With a total of 8, 10 >= 8, so load-more is switched off
        // and the footer row is added.
        var isLoadedAll = mCurrentPage * mCurrentPageSize

        // templist is emptied here and reused to carry the footer, so the caller's list is empty
        // when this returns.
        templist.clear()
        if (isLoadedAll < mTotalCount) {
            val samrtReturn: SmartRefreshLayout? = view?.findViewById(R.id.sl_refresh_return)
            samrtReturn?.run {
                this.finishRefresh()
                this.setEnableLoadmore(true)
                this.resetNoMoreData()
            }
        } else {
            val samrtReturn: SmartRefreshLayout? = view?.findViewById(R.id.sl_refresh_return)
            samrtReturn?.run {
                this.finishRefresh()
                this.setEnableLoadmore(false)
            }

            // contains relies on ReturnFooter's equals; the footer is added only when no equal
            // item is already in the adapter.
            if (!mAdapter.items.contains(ReturnFooter("1"))) {
                templist.clear()
                templist.add(ReturnFooter("1"))
                mAdapter.addItems(templist)
                templist.clear()
            }
        }

        // Moves on to the next page, so the next loadMore after a page-1 refresh requests page 2.
        mCurrentPage += 1
    }

    /**
     * 加载完成填充数据
     */
    open fun completedLoad(list: ArrayList<Any>, isLoadMore: Boolean) {
        val refreshLayout: SmartRefreshLayout? = view?.findViewById(R.id.sl_refresh_return)
        if (refreshLayout == null) return
        // Only a page-1 result replaces the existing rows; later pages are appended.
        if (mCurrentPage == 1) {
            mAdapter.clear()
        }
        mAdapter.addItems(list)

        // For example, with size 10 and total 25, page 2 gives 20 < 25, so the load-more indicator
        // finishes and stays enabled. Page 3 gives 30 >= 25, so load-more is disabled, marked as
        // having no more data, and the footer is added.
        var curpage = mCurrentPage * mCurrentPageSize
        list.clear()
        if (curpage < mTotalCount) {
            if(isLoadMore){
                refreshLayout?.finishLoadmore()
            }
            refreshLayout?.setEnableLoadmore(true)
        } else {
            refreshLayout?.setEnableLoadmore(false)
            if (isLoadMore)
                refreshLayout?.finishLoadmoreWithNoMoreData()
            // The same footer check as completeFresh keeps a second equal footer from being
            // appended.
            if (!mAdapter.items.contains(ReturnFooter("1"))) {
                list.clear()
                list.add(ReturnFooter("1"))
                mAdapter.addItems(list)
                list.clear()
            }
        }
        mCurrentPage += 1
    }


    /**
     * Reloads page 1 each time the fragment becomes visible to the user, not only the first time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code is not checked, so an OK result from any of the launched detail screens
        // triggers the reload.
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the detail screen reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
