/*
 * Shows a paged list of return records in a RecyclerView inside a SmartRefreshLayout, with order
 * headers, products, dividers, parameter rows and a footer, each given its own layout. styleLabel
 * picks one of two modes: 1 shows order rows with an apply-for-return button, and 2 shows return
 * requests with a progress button and a cancel option. Pull-to-refresh resets currentPage to 1 and
 * load-more keeps it, both going through the open questData; fetched lists come back through
 * completeFresh or completedLoad, which add a Footer once totalCount is reached and advance
 * currentPage. EventBus events lower per-item remaining counts, and a cancel runs from a dialog
 * through a network request to a local status update or a delayed reload.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ReturnComponent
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
import cn.cyroza.staff.buss.returns.bean.Event
import cn.cyroza.staff.buss.returns.bean.response.Divider
import cn.cyroza.staff.buss.returns.bean.response.DividerLine
import cn.cyroza.staff.buss.returns.bean.response.Footer
import cn.cyroza.staff.buss.returns.bean.response.OrderInformation
import cn.cyroza.staff.buss.returns.bean.response.Parameter
import cn.cyroza.staff.buss.returns.bean.response.Product
import cn.cyroza.staff.buss.returns.model.ReturnRequestListModel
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
import com.cyroza.mobile.widget.view.textview.LabelTextView
import com.cyroza.mobile.widget.view.textview.TextLabelBean
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements both refresh-layout listeners itself so that bindListener can pass this fragment as
 * the handler for pull-down and pull-up.
 */
open class ReturnApplyRecordsFragmentReturn : ReturnBaseFragment(),
    OnRefreshListener, OnLoadmoreListener {
    /**
     * Assigned only inside bindAdapter when context is non-null; binding, paging and event
     * handling all read it, so using them before that assignment throws.
     */
    lateinit var adapter: RecyclerViewAdapter<Any>
    private lateinit var statusLayoutManager: StatusLayoutManager
    val productList = ArrayList<Any>()
    var orderType: Int? = null
    /**
     * Must be set before completeFresh or completedLoad runs, because both compare it with
     * currentPage * currentPageSize to decide whether another page exists.
     */
    var totalCount = 0
    var totalPage = 0
    /**
     * Set by "apply" events when a product still has more than one remaining return; read by
     * "detail" events to decide whether to call lazyLoad.
     */
    private var fresh = false
    var storeId: String? = ""
    var dectorRoleQueryExtent: String = ""
    val PAGE_SIZE = 10
    /**
     * One-based index of the next page to request; refresh sets it to 1 and every completion adds
     * one, so after the first page arrives it holds 2.
     */
    var currentPage = 1
    var currentPageSize = PAGE_SIZE
    /**
     * Mode switch read throughout binding: 1 is the apply mode and 2 is the request-progress mode;
     * any other value leaves most of the mode-specific labels and buttons untouched.
     */
    open var styleLabel = 1
    val returnRequestListModel by lazy {
        ReturnRequestListModel()
    }

    override fun getContentViewId(): Int {
        return R.layout.re_fragment__recycler_apply_records
    }

    /**
     * The status layout is built first, because it wraps the refresh layout that bindListener
     * configures afterwards. The EventBus registration here is paired with the unregister in
     * onDestroyView.
     */
    override fun initViews() {
        initEmptyView()
        bindAdapter()
        bindListener()

        // The back-to-top button jumps the list straight to its first item without animating.
        view?.findViewById<ImageView>(R.id.iv_re_footer_backtop)?.setOnClickListener {
            val listOrder =
                view?.findViewById<RecyclerView>(R.id.rv_re_apply_records)
            listOrder?.scrollToPosition(0)
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Switches to the empty placeholder by showing la_empty and hiding both the list container and
     * the back-to-top button; show reverses each of the three.
     */
    fun hide() {
        view?.findViewById<View>(R.id.la_empty)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.iv_re_footer_backtop)?.visibility = View.GONE
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.visibility = View.GONE
    }

    fun show() {
        view?.findViewById<View>(R.id.la_empty)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.iv_re_footer_backtop)?.visibility = View.VISIBLE
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.visibility = View.VISIBLE
    }

    /**
     * 设置刷新监听
     */
    private fun bindListener() {
        // Load-more stays enabled at start; completeFresh and completedLoad later turn it off once
        // every record is loaded.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.apply {
            setEnableLoadmore(true)//是否启用上拉加载功能
            setEnableAutoLoadmore(true)//是否启用列表惯性滑动到底部时自动加载更多
            setEnableRefresh(true)//是否启用下拉刷新功能
            setEnableOverScrollBounce(false)//是否启用越界回弹
            setEnableOverScrollDrag(false)//是否启用越界拖动（仿苹果效果）
            setOnRefreshListener(this@ReturnApplyRecordsFragmentReturn)
            setOnLoadmoreListener(this@ReturnApplyRecordsFragmentReturn)
        }

        // Uses mRootView with a non-null lookup, so the RecyclerView id must exist in the inflated
        // layout.
        mRootView.findViewById<RecyclerView>(R.id.rv_re_apply_records)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var linearLayoutManager: LinearLayoutManager? = null
                var adapterNowPos = 0
                var allItems = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast needs the LinearLayoutManager installed in bindAdapter; any other
                    // manager type would throw here.
                    linearLayoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                    adapterNowPos = linearLayoutManager!!.findFirstVisibleItemPosition()
                    allItems = linearLayoutManager!!.itemCount

                    val topBack = requireView().findViewById<ImageView>(R.id.iv_re_footer_backtop)
                    // The button appears only once the first visible position is past 20, for
                    // example at 21, and hides again at 20 or below.
                    if (adapterNowPos > 20) {
                        topBack.visibility = View.VISIBLE
                    } else {
                        topBack.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * 绑定适配器
     */
    @Suppress("UNCHECKED_CAST")
    private fun bindAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rv_re_apply_records).layoutManager =
            LinearLayoutManager(context)
        context?.let {
            // The layout factory returns a layout resource id that also serves as the holder's
            // viewType, which is why onViewHolderCreate compares holder.viewType with layout ids.
            // It reads adapter inside the lambda, which only runs later at bind time, after this
            // assignment has finished. An unknown item type maps to 0.
            adapter = RecyclerViewAdapter<Any>(it)
                .setLayoutFactory { position ->
                    val item = adapter.getItem(position)
                    when {
                        item is OrderInformation -> R.layout.re_item_recycler_information
                        item is Product -> R.layout.re_item_recycler_product
                        item is Divider -> R.layout.re_item_recycler_divider
                        item is DividerLine -> R.layout.re_item_recycler_headine
                        item is Parameter -> R.layout.re_item_recycler_parameter
                        item is Footer -> R.layout.re_item_recycler_footer
                        else -> 0
                    }
                }.setHolderCreateListener { holder ->
                    onViewHolderCreate(holder)
                }.setHolderBindListener { holder, position ->
                    onViewHolderBind(holder, position)
                }.setClickListener { holder, position ->

                }.attachTo(requireView().findViewById(R.id.rv_re_apply_records)) as RecyclerViewAdapter<Any>
        }
    }

    private fun onViewHolderCreate(holder: RecyclerViewHolder) {
        when (holder.viewType) {
            R.layout.re_item_recycler_information -> {
            }
            R.layout.re_item_recycler_product -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onViewHolderBind(holder: RecyclerViewHolder, position: Int) {
        val item = adapter.getItem(position)
        when {
            item is OrderInformation -> {
                // A null or empty phone becomes an empty string, so the header reads the name
                // followed only by the spacing.
                var phoneText = ""
                if (!TextUtils.isEmpty(item.phone)) {
                    phoneText = item.phone ?: ""
                }
                holder.findView<TextView>(R.id.tv_re_order_name_and_phone)
                    .text = "顾客姓名 : " + item.name + "     " + phoneText

                val tvOrderMumber = holder.findView<TextView>(R.id.tv_re_order_time)
                // The same time field is labelled as the order time in mode 1 and as the
                // application time in mode 2.
                if (1 == styleLabel) {
                    tvOrderMumber.text = "下单时间 : %s".format(item.time)
                } else if (2 == styleLabel) {
                    tvOrderMumber.text = "申请时间 : %s".format(item.time)
                }
                val tvOrderSource = holder.findView<TextView>(R.id.tv_re_order_source)
                if (1 == styleLabel) {
                    // In mode 1 the source line is hidden when the source is null or empty, but
                    // its text is still set from the string resource.
                    tvOrderSource.visibility = if (item.source.isNullOrEmpty()) View.GONE else View.VISIBLE
                    tvOrderSource.text = getString(R.string.re_return_label_order_source, item.source)

                } else if (2 == styleLabel) {
                    tvOrderSource.visibility = View.GONE
                }

                val tvOrderNumber = holder.findView<TextView>(R.id.tv_re_order_number)
                if (1 == styleLabel) {
                    tvOrderNumber.text = "配送单号 : %s".format(item.number)
                } else if (2 == styleLabel) {
                    tvOrderNumber.text = "退换货单号 : %s".format(item.number)
                }

                // The status text is used only in mode 2; mode 1 hides the view.
                val tvType = holder.findView<TextView>(R.id.tv_re_order_status)
                if (1 == styleLabel) {
                    tvType.visibility = View.GONE
                } else if (2 == styleLabel) {
                    tvType.text = item.status
                }
            }

            item is Product -> {
                val imageProduct = holder.findView<ImageView>(R.id.iv_re_product_pic)

                ImageManager.getInstance().with(imageProduct.context).load(item.imageUrl).into(imageProduct)

                // Formats the quantity with a multiplication sign, so 3 shows as "× 3".
                holder.findView<TextView>(R.id.tv_re_product_number).text = "× %d".format(item.number)
                val productDesc = holder.findView<LabelTextView>(R.id.tv_re_product_name)
                var textLabelBean: TextLabelBean? = null
                // A gift flag of 1 wins over jjhg, so an item with both flags set gets the "赠品"
                // label; with neither flag set, null is passed and the name shows without a label.
                if (null != item.gift && 1 == item.gift) {
                    textLabelBean = TextLabelBean()
                    textLabelBean.labelBackgroudResource = R.drawable.re_good_jjhg_border
                    textLabelBean.txColor = productDesc.resources.getString(R.string.re_list_goods_item_label_color)
                    textLabelBean.labelTitle = "赠品"
                } else if (null != item.jjhg && 1 == item.jjhg) {
                    textLabelBean = TextLabelBean()
                    textLabelBean.labelBackgroudResource = R.drawable.re_good_jjhg_border
                    textLabelBean.txColor = productDesc.resources.getString(R.string.re_list_goods_item_label_color)
                    textLabelBean.labelTitle = "换购"
                }
                // 设置商品标签
                productDesc.setLabelContentText(textLabelBean, item.name)

                // 节能补贴
                holder.findView<TextView>(R.id.tv_energy_saving_subsidy).apply {
                    // The subsidy line appears only when allowanceRatio is non-empty, and its text
                    // is set only in that case.
                    visibility = if (item.allowanceRatio.isNullOrEmpty()) View.GONE else {
                        text = item.allowanceRatio
                        View.VISIBLE
                    }
                }
                // The money label is shown only when moneyLabel equals 1; null or any other value
                // hides it.
                holder.findView<TextView>(R.id.tv_re_product_money_label).apply {
                    visibility =
                            if (null != item.moneyLabel && 1 == item.moneyLabel) View.VISIBLE else View.GONE
                }
            }
            item is Parameter -> {
                // One view serves two purposes: the appointment time in mode 1 and the order
                // source in mode 2, hidden whenever the chosen value is empty.
                val source = holder.findView<TextView>(R.id.tv_re_product_from)
                if (1 == styleLabel) {
                    source.visibility = if (item.appointmentTime.isNullOrEmpty()) View.GONE else View.VISIBLE
                    source.text = getString(R.string.re_return_label_order_appoint_time, item.appointmentTime)
                } else if (2 == styleLabel) {
                    source.visibility = if (item.orderSource.isNullOrEmpty()) View.GONE else View.VISIBLE
                    source.text = getString(R.string.re_return_label_order_source, item.orderSource)
                }

                // The cancel button is offered only in mode 2 when isShowCancelReturnRequestButton
                // is exactly "Y"; manualRefresh flips that flag to "N" after a successful cancel.
                val cencleButton = holder.findView<TextView>(R.id.tv_re_cancel_button)
                if (1 == styleLabel) {
                    cencleButton.visibility = View.GONE
                } else if (2 == styleLabel) {
                    if ("Y" == item.isShowCancelReturnRequestButton) {
                        cencleButton.visibility = View.VISIBLE
                    } else {
                        cencleButton.visibility = View.GONE
                    }
                    cencleButton.setOnClickListener { view ->
                        showCancelDialog(item.returnRequestId)
                    }
                }

                // Enablement is decided in order, and the last matching rule wins: the mode sets
                // text (and, in mode 1, enabled when number > 0), then the view flag "N" or "Y"
                // overrides, then number <= 0 always disables. For example, mode 2 with flag "Y"
                // but number 0 ends disabled.
                val button = holder.findView<TextView>(R.id.tv_re_product_button)
                if (1 == styleLabel) {
                    button.text = "申请退换货"
                    button.setEnabled(item.number > 0)
                } else if (2 == styleLabel) {
                    button.text = "进度查询"
                }


                if ("N" == item.isShowViewReturnRequestButton) {
                    button.isEnabled = false
                } else if ("Y" == item.isShowViewReturnRequestButton) {
                    button.isEnabled = true
                }

                if (item.number <= 0) {
                    button.isEnabled = false
                }

                // In mode 1, a non-empty tips string only shows an information dialog with no
                // positive action; otherwise the apply form opens with the row's order, detail,
                // item and ship ids plus storeId. In mode 2 a null returnRequestId throws
                // NullPointerException instead of opening the details screen.
                button.setOnClickListener { view ->
                    activity?.run {
                        if (1 == styleLabel) {
                            if (!item.submitReturnRequestButtonTips.isNullOrEmpty()) {
                                CommonDialogBuilder(mContext).setTitle("退货确认")
                                    .setMessage(item.submitReturnRequestButtonTips)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .setPositiveText("确定")
                                    .setNegativeText("取消").build().show()
                            }
                            else {
                                ReturnComponent.openReturnApplyFormActivity(
                                    this,
                                    item.orderId,
                                    item.detailId,
                                    item.commerceItemId,
                                    item.shipId,
                                    storeId
                                )
                            }
                        } else if (2 == styleLabel) {
                            ReturnComponent.openReturnGoodsDetailsActivity(
                                this, item.returnRequestId
                                    ?: throw NullPointerException(), storeId
                            )
                        }
                    }

                }
            }

            // Divider, DividerLine and Footer rows have static layouts and need no data bound.
            item is Divider || item is DividerLine -> {
            }

            item is Footer -> {
            }
        }
    }

    /**
     * 展示取消确认框
     * @param returnRequestId String
     */
    private fun showCancelDialog(returnRequestId: String?) {
        // Only the positive button starts the cancel; touching outside does not close the dialog,
        // but back does because it is cancelable.
        CommonDialogBuilder(context)
                .setTitle("确定取消该申请吗")
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPositiveText("确定取消")
                .setPositiveListener { di, i ->
                    cancelOrder(returnRequestId)
                }
                .setNegativeText("不取消了")
                .build().show()
    }

    /**
     * 取消订单
     * @param returnRequestId
     */
    private fun cancelOrder(returnRequestId: String?) {
        // A null or empty id returns at once, so no request is sent and no toast appears.
        if (returnRequestId.isNullOrEmpty()) {
            return
        }
        returnRequestListModel.requestCancelReturn(returnRequestId, storeId, object : ApiObserver<MResponse>() {
            // Each callback checks context first so nothing runs after the fragment is detached;
            // on success the list is updated in place rather than reloaded.
            override fun onSuccess(result: MResponse?) {
                if (context != null) {
                    ToastUtils.showText(context, "取消成功")
                    manualRefresh(returnRequestId)
                }
            }

            // The server message is shown when present, and a response code of "503" schedules a
            // full reload after a delay instead of changing the rows locally.
            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (context != null && null != response) {
                    if (!response.msg.isNullOrEmpty()) {
                        ToastUtils.showText(context, response.msg)
                    }
                    if ("503" == response.code) {
                        cancelRefresh()
                    }
                }
            }

            // Failures without a server response show a fixed retry message and leave the list
            // unchanged.
            override fun onFailure(throwable: Throwable?) {
                if (context != null) {
                    ToastUtils.showText(context, "取消失败，请稍后再试")
                }
            }
        })
    }

    /**
     * 手动刷新取消单
     * @param returnRequestId
     */
    private fun manualRefresh(returnRequestId: String?) {

        // Walks every adapter item: a matching order header moves from "待店长审核" or "待服务台处理" to
        // "已取消", and from "退换货处理中" to "等待取消"; other statuses stay as they are. A matching
        // Parameter hides its cancel button.
        this@ReturnApplyRecordsFragmentReturn.adapter.items.forEach {
            if (it is OrderInformation) {
                if (returnRequestId == it.id) {
                    when (it.status) {

                        "待店长审核", "待服务台处理" -> {
                            it.status = "已取消"
                        }
                        "退换货处理中" -> {
                            it.status = "等待取消"
                        }
                    }
                }
            } else if (it is Parameter) {
                if (returnRequestId == it.returnRequestId) {
                    it.isShowCancelReturnRequestButton = "N"
                }
            }
        }
        // A full data-set change is sent because any number of header and parameter rows may have
        // changed.
        adapter.notifyDataSetChanged()
    }

    /**
     * 延时刷新取消单
     */
    private fun cancelRefresh() {
        // Each call creates a new Timer whose task runs onRefresh once after 1500 ms on that
        // Timer's own thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                onRefresh(view?.findViewById<SmartRefreshLayout>(R.id.refresh_return))
            }
        }, 1500)
    }

    /**
     * 初始化空数据布局、异常数据布局、加载布局
     */
    private fun initEmptyView() {
        // The status layouts wrap the refresh layout; the reload click calls lazyLoad, which has
        // an empty body in this class.
        statusLayoutManager = StatusLayoutManager.Builder(view
                ?.findViewById<SmartRefreshLayout>(R.id.refresh_return))
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(view: View) {
                        //断开重试
                        lazyLoad()
                    }
                }).build()
    }

    /**
     * 显示错误布局
     */
    fun showErrorView() {
        statusLayoutManager.showErrorLayout()
    }

    /**
     * 显示成功布局
     */
    fun showNormalView() {
        statusLayoutManager.showSuccessLayout()
    }

    /**
     * 显示断网布局
     */
    fun showNoNetView() {
        statusLayoutManager.showNoNetworkLayout()
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Loading starts only with a connection; otherwise the pull animation is finished at once
        // so the header does not stay stuck, and a toast explains why.
        if (NetworkUtils.isConnected(mContext)) {
            simulateLoadData {
                refresh()
            }
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.finishRefresh()
            showToast("您的网络不太顺畅")
        }
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadmore(refreshLayout: RefreshLayout?) {
        // Load-more follows the same connection check, finishing the load-more animation when
        // offline.
        if (NetworkUtils.isConnected(mContext)) {
            loadMore()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.finishLoadmore()
            showToast("您的网络不太顺畅")
        }
    }

    /**
     * Empty here, so the reload click and a "detail" event have no effect unless an overriding
     * class fills it.
     */
    override fun lazyLoad() {
    }

    /**
     * Empty here; refresh calls it with isCache true for page 1, and loadMore calls it with false
     * for the current page.
     */
    open fun questData(currentpage: Int, model: ReturnRequestListModel, isCache: Boolean) {
    }

    /**
     * 加载更多
     */
    private fun loadMore() {
        // currentPage already points to the next page, because the previous completion incremented
        // it.
        questData(currentPage, returnRequestListModel, false)
    }

    /**
     * flag says whether to finish the load-more animation. Page 1 clears first; the list is
     * appended, then checked. Example: page 2, size 10, totalCount 25 gives 20 < 25, so load-more
     * stays on; page 3 gives 30 >= 25, so load-more turns off and a footer is appended.
     */
    open fun completedLoad(list: ArrayList<Any>, flag: Boolean) {
        // Returns without touching the adapter or currentPage when the view is gone, such as a
        // response arriving after onDestroyView.
        if (view?.findViewById<SmartRefreshLayout>(R.id.refresh_return) == null) {
            return
        }
        if (currentPage == 1) adapter.clear()

        adapter.addItems(list)
        var nowCount = currentPage * currentPageSize
        // The caller's list is emptied after its items are added, and it is then reused to carry
        // the footer.
        list.clear()
        if (nowCount < totalCount) {
            if (flag)
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.finishLoadmore()
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.setEnableLoadmore(true)
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.setEnableLoadmore(false)
            if (flag)
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.finishLoadmoreWithNoMoreData()
            // A footer is added only when the adapter holds at least one item, so an empty result
            // gets no footer here.
            if (adapter.items.size > 0)
                // The check compares against a new Footer("1"), so it finds an existing footer
                // only if Footer equality compares by value.
                if (!adapter.items.contains(Footer("1"))) {
                    list.clear()
                    list.add(Footer("1"))
                    adapter.addItems(list)
                    list.clear()
                }

        }
        this.currentPage++
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Resetting to 1 makes the completion path replace the list instead of appending to it.
        currentPage = 1
        questData(currentPage, returnRequestListModel, true)
    }

    /**
     * Replaces all rows with the first page and computes nowCount from currentPage, which is 1
     * after refresh. Example: size 10, totalCount 8 gives 10 >= 8, so load-more is disabled and a
     * footer is added. Unlike completedLoad, the footer is added even when the list is empty.
     */
    open fun completeFresh(templist: ArrayList<Any>) {
        if (null == view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)) {
            return
        }
        adapter.clear()
        adapter.replaceItems(templist)
        var pageNum = currentPage
        var nowCount = pageNum * currentPageSize
        templist.clear()
        if (nowCount < totalCount) {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.let {
                it.finishRefresh()
                it.setEnableLoadmore(true)
                // resetNoMoreData clears a no-more-data state left by an earlier load-more, so
                // loading can resume after a refresh.
                it.resetNoMoreData()
            }
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_return)?.let {
                it.finishRefresh()
                it.setEnableLoadmore(false)
            }
            if (!adapter.items.contains(Footer("1"))) {
                templist.clear()
                templist.add(Footer("1"))
                adapter.addItems(templist)
                templist.clear()
            }
        }
        this.currentPage++
    }

    /**
     * Unregistering here, and not in onDestroy, matches the registration in initViews, which runs
     * for each created view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * recycler 某一项的申请退换货次数控制
     * @param event Event
     */
    @Subscribe
    public fun getEventBus(event: Event?) {
        // Events matter only in mode 1. An "apply" event lowers the remaining count of the product
        // whose id matches and of the parameter row whose commerceItemId matches. For a product, a
        // count left above 1 sets fresh to true; a count at or below 0 sets fresh to false and
        // clamps it to 0; a count of exactly 1 leaves fresh unchanged.
        if ((1 == styleLabel) && event != null) {
            if (event.from == "apply") {
                adapter.items.forEach {
                    if (it is Product) {
                        if (it.id == event.commerceItemId) {
                            it.number = it.number - 1
                            adapter.notifyDataSetChanged()
                            if (it.number > 1) {
                                fresh = true
                            } else if (it.number <= 0) {
                                fresh = false
                                it.number = 0
                                adapter.notifyDataSetChanged()
                            }
                        }
                    } else if (it is Parameter) {
                        if (it.commerceItemId == event.commerceItemId) {
                            it.number = it.number - 1
                            // Setting the view flag to "N" makes the next bind disable this row's
                            // apply button, the same result as number <= 0.
                            if (it.number <= 0) {
                                it.isShowViewReturnRequestButton = "N"
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            } else if (event.from == "detail") {
                // A "detail" event reloads through lazyLoad only while fresh is true.
                if (fresh) {
                    lazyLoad()
                }
            }
        }
    }
}
