/*
 * Shows a dialog listing inventory entries for one product and lets the user pick one or start a
 * price-adjustment request for it. The constructor builds the view, title bar, sort indicator,
 * dialog and empty-state manager. show() then opens the dialog and calls fetchData(), which
 * queries inventory with mQueryInventoryInfoParams and passes the first returned product's
 * inventory list to loadData() for the RecyclerView. Changing the sort indicator rewrites the sort
 * fields in the shared params object and fetches again. Callers must set mJumpGoodInfoParams
 * before results arrive or the dialog is dismissed, because loadData() and the dismiss listener
 * both read it.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyChangePriceDetailParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.ApplyChangePriceParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter.GoodsStockDialogAdapter

import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.dialog.builder.ViewDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage

import io.reactivex.disposables.Disposable

class GoodsStockDialog : RelativeLayout {
    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams
    lateinit var mGoodsInventoryBean: GoodsInventoryBean
    private var mActivity: BaseActivity? = null
    var mData: ArrayList<GoodsInventoryBean>? = null
    private lateinit var mView: View
    private var mDialog: Dialog? = null
    var mCallBack: OnInventorySelectedListener? = null
    /**
     * Set by an item click to the tapped row, just before the selection callback runs.
     */
    var mCurrentSelectedPosition: Int = 0
    private var mSkuName: String? = null
    var mQueryInventoryInfoParams: QueryInventoryInfoParams
    private var mContext: Context
    var mIsPreSell: Boolean = false
    /**
     * Copied onto the selected bean at click time, so the listener receives the product's SKU
     * number along with the inventory entry.
     */
    private var mSkuNo: String? = ""
    /**
     * These paging values reach the request only through initParams(), so every query asks for
     * page 1 with up to 50 entries.
     */
    private var mCurrentPage = 1
    private var mPageSize = 50

    private var mStatusLayoutManager: StatusLayoutManager? = null

    constructor(context: Context, queryInventoryInfoParams: QueryInventoryInfoParams) : super(context) {
        // The params must be assigned before initParams(), which writes the default sort and
        // paging into this same object.
        mQueryInventoryInfoParams = queryInventoryInfoParams
        mContext = context
        initParams()
        // The context must be a BaseActivity; the cast throws otherwise, and the loading dialog
        // and activity result depend on it.
        mActivity = context as BaseActivity
        mView = LayoutInflater.from(context).inflate(R.layout.creord_goods_stock_dialog, this)


        val closeTitleBarTemplateImage = TitleBarTemplateImage(mActivity, R.drawable.creord_close_dialog, {
            mDialog?.dismiss()
        })
        mView.findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(
            TitleBar.Builder().rightView(closeTitleBarTemplateImage).leftViewVisiable(View.GONE)
        )


        this.findViewById<GoodsStockIndicator>(R.id.goodsStockIndicator).addLabels(
            arrayOf(
                mContext.getString(R.string.creord_model),
                mContext.getString(R.string.creord_store_house),
                mContext.getString(R.string.creord_dealer)
            )
        )


        // The dialog takes 0.75 as its size ratio and hosts this whole layout as its content view.
        mDialog = ViewDialogBuilder(mContext).setContentView(mView).setSizeRatio(0.75f).build()
        mDialog?.setOnDismissListener {
            // With operationType "1", any dismissal finishes the host activity with the
            // save-success result, including the one triggered by picking a row.
            if ("1" == mJumpGoodInfoParams.operationType) {
                mActivity?.setResult(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAVE_SUCCESS)
                mActivity?.finish()
            }
        }

        this@GoodsStockDialog.findViewById<GoodsStockIndicator>(R.id.goodsStockIndicator)
            .setOnClickChangeListener(object : GoodsStockIndicator.OnClickChangeListener {
                override fun onClickStateChanged(index: Int, isOpen: Boolean) {

                    // An open state sorts with sortWay "1" and a closed one with "2". The column
                    // index is shifted by one, so tapping the second label (index 1) sends sort
                    // "2". The defaults of sort "1" and sortWay "2" match the first label in its
                    // closed state.
                    mQueryInventoryInfoParams.sortWay = if (isOpen) "1" else "2"
                    mQueryInventoryInfoParams.sort = (index + 1).toString()

                    fetchData()
                }
            })

        initEmptyView()
    }


    /**
     * The dialog is shown before the request starts, so the loading dialog and the empty or list
     * state appear over it.
     */
    fun show() {
        mDialog?.show()
        fetchData()
    }

    public fun initParams() {
        mQueryInventoryInfoParams.sort = "1"
        mQueryInventoryInfoParams.sortWay = "2"
        mQueryInventoryInfoParams.pageSize = mPageSize
        mQueryInventoryInfoParams.currentPage = mCurrentPage
    }

    public fun fetchData() {

        // With no products in the request, the empty state is shown and no network call is made.
        if (mQueryInventoryInfoParams.products == null) {
            mStatusLayoutManager?.showEmptyLayout()
            return
        }

        GoodInfoRepository().queryInventory(
            mQueryInventoryInfoParams,
            object : ApiObserver<GoodsInventoryResponse>() {
                override fun onSubscribe(d: Disposable) {
                    mActivity?.showLoadingDialog()
                }

                override fun onComplete() {
                    mActivity?.hideLoadingDialog()
                }

                override fun onSuccess(response: GoodsInventoryResponse?) {
                    var productsSize = response?.products?.size ?: 0
                    // Only the first product in the response is used, and its SKU number and name
                    // are kept for the rows and for the price screens.
                    var goodsInventoryBean: GoodsInventoryResponse.InventoryInfo? = if (productsSize > 0) response?.products?.get(0) else null

                    if (goodsInventoryBean == null || goodsInventoryBean?.inventoryInfos == null) {
                        mStatusLayoutManager?.showEmptyLayout()
                    } else {
                        mSkuNo = goodsInventoryBean?.skuNo
                        mSkuName = goodsInventoryBean?.skuName

                        loadData(goodsInventoryBean?.inventoryInfos, response)
                    }
                    // The loading dialog is hidden on success, error, network error and
                    // completion, so it closes whichever callback ends the request.
                    mActivity?.hideLoadingDialog()
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: GoodsInventoryResponse?
                ) {
                    super.onError(errorCode, errorMsg, response)
                    mStatusLayoutManager?.showEmptyLayout()
                    mActivity?.hideLoadingDialog()
                }

                override fun onNetError() {
                    // A network error only hides the loading dialog and does not switch to the
                    // empty state.
                    super.onNetError()
                    mActivity?.hideLoadingDialog()
                }
            })
    }

    /**
     * Each call builds a new adapter and replaces the list. A null list leaves the current view
     * unchanged.
     */
    fun loadData(data: List<GoodsInventoryBean>?, response: GoodsInventoryResponse?) {
        if (data != null) {
            for (item in data) {
                // The adapter rows display the SKU name, but inventory entries do not carry it, so
                // the product-level name is copied onto each one.
                item.skuName = mSkuName
            }
            // This cast requires the list to be an ArrayList at runtime.
            mData = data as ArrayList<GoodsInventoryBean>

            var prizeStore = mJumpGoodInfoParams.prizeStore
            var businessType = mJumpGoodInfoParams.businessType
            val adapter = GoodsStockDialogAdapter(mContext, data, prizeStore, businessType)
            adapter.changePriceListener = (object : GoodsStockDialogAdapter.OnChangePriceListener {
                override fun onChange(position: Int) {
                    // Status "1" opens the apply screen, "2" opens the pending application's
                    // details, and "3" first shows the rejection dialog. Any other status ignores
                    // the tap.
                    if (data[position].priceAdjustStatus == "1") { //可申请
                        toChangePrice(data, response, position)

                    } else if (data[position].priceAdjustStatus == "2") { //审批中
                        var applyChangePriceDetailParams = ApplyChangePriceDetailParams(
                            data[position].price,
                            response?.products?.get(0)?.skuName,
                            response?.products?.get(0)?.skuNo,
                            data[position].priceType,
                            data[position].dealerId,
                            data[position].productExplain,
                            data[position].priceNo,
                            data[position].priceAdjustApplicationReasonName,
                            data[position].priceAdjustApplicationPrice,
                            data[position].priceAdjustApplicationNum,
                            data[position].priceAdjustId,
                            data[position].storageExplain,
                            data[position].agencyExplain
                        )
                        // Request code 17 is used for the detail screen and 11 for the apply
                        // screen, so the host activity can tell their results apart.
                        GRouter.getInstance().build("/SCreord/ChangePriceDetailActivity")
                            .withParcelable(
                                "apply_change_price_params_key",
                                applyChangePriceDetailParams
                            )
                            .navigation(mContext as Activity, 17)


                    } else if (data[position].priceAdjustStatus == "3") { //被驳回
                        showRefuseApplyDialog(data, response, position)
                    }


                }
            })

            adapter.itemClickListener = (object : GoodsStockDialogAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    mCurrentSelectedPosition = position
                    mGoodsInventoryBean = data[position]
                    // The dialog is dismissed before the callback runs, so the dismiss listener,
                    // and possibly finishing the activity, runs first.
                    mDialog?.dismiss()
                    data[position].skuNo = mSkuNo
                    mCallBack?.selectedInventory(position, data[position])
                }
            })

            this.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(
                mContext
            )
            this.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
            mStatusLayoutManager?.showSuccessLayout()
        }
    }


    /**
     * The price and explanations come from the tapped entry, while the SKU name, SKU number and
     * allowed adjustment reasons come from the response's first product.
     */
    private fun toChangePrice(
        data: List<GoodsInventoryBean>,
        response: GoodsInventoryResponse?,
        position: Int
    ) {
        var applyChangePriceParams = ApplyChangePriceParams(
            data[position].price,
            response?.products?.get(0)?.skuName,
            response?.products?.get(0)?.skuNo,
            data[position].priceType,
            data[position].dealerId,
            data[position].productExplain,
            data[position].priceNo,
            data[position].storageExplain,
            data[position].agencyExplain,
            response?.products?.get(0)?.priceAdjustmentReasons,
            data[position].model
        )
        GRouter.getInstance().build("/SCreord/ApplyChangePriceActivity")
            .withParcelable(
                "apply_change_price_params_key",
                applyChangePriceParams
            )
            .navigation(mContext as Activity, 11)
    }

    /**
     * The rejection layout is inflated without a parent because the dialog builder hosts it as a
     * custom view. Only the positive button re-applies, and cancelling or tapping outside simply
     * closes the dialog.
     */
    private fun showRefuseApplyDialog(
        data: List<GoodsInventoryBean>,
        response: GoodsInventoryResponse?,
        position: Int
    ) {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.creord_dialog_refuse_apply, null)
        CommonDialogBuilder(mContext)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText("确定")
            .setPositiveTextColor(ContextCompat.getColor(mContext, R.color.creord_00B986))
            .setCustomView(inflate)
            .setPositiveListener { _, _ ->
                toChangePrice(data, response, position)
            }
            .create()
            .show()
    }

    /**
     * Runs last in the constructor, after the layout is inflated, so the empty-view container can
     * be found. Until then the status manager is null and its calls are skipped.
     */
    private fun initEmptyView() {
        mStatusLayoutManager = StatusLayoutManager.Builder(this.findViewById<LinearLayout>(R.id.emptyview))
            .setDefaultEmptyImg(R.drawable.creord_no_sales)
            .setEmptyText(R.string.creord_suit_no_sales_number)
            .setDefaultEmptyClickViewTextColor(ContextCompat.getColor(mContext, R.color.creord_color_5A6066))
            .setDefaultEmptyClickViewVisible(false)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                // The reload action does nothing, and its button is hidden by the builder above.
                override fun onReLoadClick(view: View?) {
                }
            })
            .build()
    }

    constructor(
        context: Context,
        queryInventoryInfoParams: QueryInventoryInfoParams,
        listener: OnInventorySelectedListener?
    ) : this(
        context,
        queryInventoryInfoParams
    ) {
        // The listener is assigned only after the primary constructor has finished building the
        // view and dialog.
        mCallBack = listener
    }
}
