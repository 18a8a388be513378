/*
 * Lets staff choose the stock entry for each child product of a suit and then save the suit
 * purchase. onCreate reads the intent extras, fills the query request and asks the presenter for
 * the suit's children, which come back through showDataView. Tapping a row rebuilds mParams and
 * opens GoodsStockDialog, and the choice lands in selectedInventory, which rewrites that row in
 * mSuitList. The button rebuilds the save request from mSuitList and saves it through the
 * presenter; on success finishActivity returns a result to the caller. mSuitList,
 * mCurrentClickPosition and mStatusLayoutManager are shared state that the view callbacks read and
 * replace.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SavePurchaseSuitRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodsInventoryResponse.InventoryInfo
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter.SuitChildAdapter
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.GoodsStockDialog
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils

import kotlinx.android.synthetic.main.creord_activity_suit_child_product.*

class SuitChildActivity : BaseMvpActivity<SuitChildContract.IGoodsInfoView, SuitChildPresenter>(),
    SuitChildContract.IGoodsInfoView,
    OnInventorySelectedListener {

    // Set to this activity in initParams, so the anonymous listeners can hand the activity to
    // GoodsStockDialog.
    lateinit var mActivity: SuitChildActivity
    private var suitId: String? = null
    private var mAdapter: SuitChildAdapter? = null
    private var mSameStoreHouse: String? = null
    // Request for the initial suit load, reused unchanged by the no-network retry; it asks for one
    // item on page 1.
    private var mQueryInventoryInfoParams = QueryInventoryInfoParams()
    private var mSavePurchaseSuitParams = SavePurchaseSuitRequestParams()
    // Separate request for the stock dialog, refilled by initDialogParams on every row tap and
    // never sent for the suit load.
    private var mParams = QueryInventoryInfoParams()
    // mPage and mPageSize are only read, so every dialog query asks for page 1 with 50 entries.
    private var mPage = 1
    private var mPageSize = 50
    // Products passed in by the caller: the fallback child list when mSuitList is null and the
    // source of the protocol number.
    private var mProducts: ArrayList<GoodsInventoryBean>? = null
    // Index of the last tapped row; selectedInventory writes the dialog's choice into this row, so
    // it must be set before the dialog opens.
    var mCurrentClickPosition = 0
    lateinit var mStatusLayoutManager: StatusLayoutManager

    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams
    // One InventoryInfo per child product as received from the presenter; selectedInventory edits
    // it in place.
    var mSuitList: ArrayList<InventoryInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_suit_child_product)
        // Order matters: initQuerySuitParams reads the lateinit mJumpGoodInfoParams set here, and
        // initView must build mStatusLayoutManager before any presenter callback uses it.
        initParams()
        initQuerySuitParams()
        initView()
        // addParams fills the customer and business fields on the same object, so the later retry
        // in showNoNetView sends them too.
        presenter.loadSuitData(addParams(mQueryInventoryInfoParams))
    }

    override fun createPresenter(): SuitChildPresenter {
        return SuitChildPresenter()
    }

    private fun initParams() {
        mActivity = this
        mProducts = intent.getParcelableArrayListExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCTS)
        // The cast assumes the caller always supplies this extra; if it is missing, the null value
        // cannot be cast to JumpGoodInfoParams and the screen cannot start.
        mJumpGoodInfoParams =
            intent.getParcelableExtra<Parcelable>(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY) as JumpGoodInfoParams
        suitId = intent.getStringExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SUIT_ID)
        mSameStoreHouse = intent.getStringExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE)

        mQueryInventoryInfoParams.products = mProducts
    }

    private fun initQuerySuitParams() {
        mQueryInventoryInfoParams.pageSize = 1
        mQueryInventoryInfoParams.currentPage = 1
        mQueryInventoryInfoParams.products = mProducts
        mQueryInventoryInfoParams.salesOrg = mJumpGoodInfoParams.salesOrg
        mQueryInventoryInfoParams.storeCode = mJumpGoodInfoParams.storeCode
        mQueryInventoryInfoParams.deliveryType = mJumpGoodInfoParams.deliveryType
        // An explicit same-warehouse extra wins: with the extra set to "1", the value from
        // mJumpGoodInfoParams is ignored.
        mQueryInventoryInfoParams.sameMasLocFlag = mSameStoreHouse ?: mJumpGoodInfoParams.sameMasLocFlag
        mQueryInventoryInfoParams.districtId = mJumpGoodInfoParams.districtId
        mQueryInventoryInfoParams.townId = mJumpGoodInfoParams.townId
        mQueryInventoryInfoParams.cityId = mJumpGoodInfoParams.cityId
        mQueryInventoryInfoParams.provinceId = mJumpGoodInfoParams.provinceId
    }

    private fun initView() {
        initTitleBar()
        recyclerView.layoutManager = LinearLayoutManager(this)
        creord_button.setOnClickListener {
            initPurchaseSuitParams()
            presenter.saveSuitInventoryInfo(mSavePurchaseSuitParams)
        }
        initEmptyView()
        // With no network the error layout is shown and the warehouse hint keeps its layout text;
        // its retry button reloads with mQueryInventoryInfoParams.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetView()
        } else if (StringUtils.isNotEmpty(mSameStoreHouse)) {
            tv_suit_same_store_house_hint.text = mActivity.getText(R.string.creord_suit_child_require_same_warehouse)
        } else {
            tv_suit_same_store_house_hint.text = mActivity.getText(R.string.creord_suit_child_not_require_same_warehouse)
        }

    }

    private fun initTitleBar() {
        // The right-side title bar click does nothing.
        val mBuilder =
            TitleBar.Builder().rightViewClick { }
        title_bar_vw.setTitleBarBuilder(mBuilder)
        mBuilder.titleName(getString(R.string.creord_booking_goods_info))
    }

    // Empty state for a suit with no sellable stock: a custom image and text, with the reload
    // button hidden.
    private fun initEmptyView() {
        val builder = StatusLayoutManager.Builder(emptyview)
            .setDefaultEmptyImg(R.drawable.creord_no_sales)
            .setDefaultEmptyText(R.string.creord_suit_no_sales_number)
            .setDefaultEmptyClickViewTextColor(ContextCompat.getColor(this, R.color.creord_color_5A6066))
            .setDefaultEmptyClickViewVisible(false)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(v: View) {
                }
            })
        mStatusLayoutManager = builder.build()
    }

    // Replaces the manager with one using default empty content, so a failure does not show the
    // no-sales image and text.
    private fun initFailureView() {
        val builder = StatusLayoutManager.Builder(emptyview)
            .setDefaultEmptyClickViewVisible(false)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(v: View) {
                }
            })
        mStatusLayoutManager = builder.build()
    }


    override fun showNoNetView() {
        mStatusLayoutManager = StatusLayoutManager.Builder(emptyview).setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
            override fun onReLoadClick(v: View) {
                // Retry reuses the initial query request, which already carries the fields
                // addParams set in onCreate.
                presenter.loadSuitData(mQueryInventoryInfoParams)
            }
        }).build()
        mStatusLayoutManager.showNetWorkErrorLayout()
    }

    override fun showDataView(suitList: MutableList<InventoryInfo>) {
        mStatusLayoutManager.showSuccessLayout()
        this.mSuitList = suitList as ArrayList<InventoryInfo>
        mAdapter = SuitChildAdapter(this, suitList, this, mJumpGoodInfoParams.prizeStore)
        val childProduct = ArrayList<GoodsInventoryBean>()
        if (this.mSuitList != null) {
            this.mSuitList?.let {
                for (item in it) {
                    if (!ListUtils.isEmpty(suitList)) {
                        // A single child without inventoryInfos shows the empty layout and returns
                        // before the adapter is attached, so no row is listed.
                        if (item.inventoryInfos == null) {
                            mStatusLayoutManager.showEmptyLayout()
                            return
                        }
                        // The first stock entry is the default choice for each child, and it is
                        // tagged with the row's skuNo.
                        val goodsInventoryInfo = item.inventoryInfos?.get(0)
                        goodsInventoryInfo?.skuNo = item.skuNo
                        if (goodsInventoryInfo != null) {
                            childProduct.add(goodsInventoryInfo)
                        }
                    }
                }
            }
            // Default save payload from the default choices; initPurchaseSuitParams rebuilds it
            // when the button is tapped.
            mSavePurchaseSuitParams.childProduct = childProduct
        } else {
            mSavePurchaseSuitParams.childProduct = mProducts
        }

        // A suit id from the intent wins over the one in mJumpGoodInfoParams.
        mSavePurchaseSuitParams.coordinateId = suitId ?: mJumpGoodInfoParams.suitID
        mSavePurchaseSuitParams.customerId = mJumpGoodInfoParams.customerId
        mSavePurchaseSuitParams.deliveryType = mJumpGoodInfoParams.deliveryType
        mSavePurchaseSuitParams.customerType = mJumpGoodInfoParams.customerType
        // This businessType is replaced by "1" in initPurchaseSuitParams before the request is
        // sent.
        mSavePurchaseSuitParams.businessType = mJumpGoodInfoParams.businessType
        val onItemClickListener = object : SuitChildAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                mCurrentClickPosition = position
                initDialogParams()
                // mParams is rebuilt just before this, so the dialog's query targets the tapped
                // row's SKU.
                val stockDialog = GoodsStockDialog(mActivity, addParams(mParams), mActivity)
                stockDialog.mJumpGoodInfoParams = mJumpGoodInfoParams
                stockDialog.show()
            }
        }
        mAdapter?.itemClickListener = onItemClickListener
        recyclerView.adapter = mAdapter
    }

    // Mutates the given request and returns it; productType is always set to "2" here.
    private fun addParams(mParams: QueryInventoryInfoParams): QueryInventoryInfoParams {
        mParams.customerId = mJumpGoodInfoParams.customerId
        mParams.source = mJumpGoodInfoParams.source
        mParams.businessType = mJumpGoodInfoParams.businessType
        mParams.customerType = mJumpGoodInfoParams.customerType
        mParams.sellerBillId = mJumpGoodInfoParams.sellerBillId
        mParams.operationType = mJumpGoodInfoParams.operationType
        mParams.productType = "2"
        mParams.itemType = mJumpGoodInfoParams.itemType
        mParams.salePriceDate = mJumpGoodInfoParams.salePriceDate

        return mParams
    }

    // Built from the current mSuitList on each tap, so picks made in the dialog are saved; rows
    // without inventoryInfos are skipped here, while showDataView shows the empty layout for them.
    private fun initPurchaseSuitParams() {
        val childProduct = ArrayList<GoodsInventoryBean>()
        if (mSuitList != null) {
            mSuitList?.let {
                for (item in it) {
                    if (item.inventoryInfos != null) {
                        val goodsInventoryInfo = item.inventoryInfos?.get(0)
                        goodsInventoryInfo?.skuNo = goodsInventoryInfo?.skuNo
                        if (goodsInventoryInfo != null) {
                            childProduct.add(goodsInventoryInfo)
                        }
                    }
                }
            }
            mSavePurchaseSuitParams.childProduct = childProduct
        } else {
            mSavePurchaseSuitParams.childProduct = mProducts
        }

        mSavePurchaseSuitParams.coordinateId = suitId ?: mJumpGoodInfoParams.suitID
        mSavePurchaseSuitParams.customerId = mJumpGoodInfoParams.customerId
        mSavePurchaseSuitParams.deliveryType = mJumpGoodInfoParams.deliveryType
        mSavePurchaseSuitParams.customerType = mJumpGoodInfoParams.customerType
        // The save request always sends businessType "1", whatever mJumpGoodInfoParams holds.
        mSavePurchaseSuitParams.businessType = "1"
    }

    // Sends every child of the suit, each with the location fields of its current first stock
    // entry, and marks the tapped one through currentSkuNo. For example, with three children and
    // row 1 tapped, products has three entries and currentSkuNo is row 1's SKU.
    fun initDialogParams() {
        mParams.sort = "1"
        mParams.sortWay = "1"
        val mInventoryInfo = mSuitList?.get(mCurrentClickPosition)
        val goodsInventoryInfo = mInventoryInfo?.inventoryInfos?.get(0)
        val products = ArrayList<GoodsInventoryBean>()
        mSuitList?.let {
            for (item in it) {
                products.add(
                    GoodsInventoryBean(
                        item.skuNo,
                        storageId = item.inventoryInfos?.get(0)?.storageId,
                        model = item.inventoryInfos?.get(0)?.model,
                        dealerId = item.inventoryInfos?.get(0)?.dealerId,
                        agencyExplain = item.inventoryInfos?.get(0)?.agencyExplain,
                        maslocType = item.inventoryInfos?.get(0)?.maslocType,
                        masloc = item.inventoryInfos?.get(0)?.masloc,
                        companyCode = item.inventoryInfos?.get(0)?.companyCode,
                        skuName = item.skuName,
                        poolFlag = item.inventoryInfos?.get(0)?.poolFlag,
                        protocolNum = getProtocolNum()
                    )
                )
            }
        }
        mParams.products = products

        mParams.currentSkuNo = goodsInventoryInfo?.skuNo
        mParams.currentPage = mPage
        mParams.pageSize = mPageSize
        mParams.deliveryType = mJumpGoodInfoParams.deliveryType
        mParams.salesOrg = mJumpGoodInfoParams.salesOrg
        mParams.sameMasLocFlag = mSameStoreHouse ?: mJumpGoodInfoParams.sameMasLocFlag
        mParams.storeCode = mJumpGoodInfoParams.storeCode
        mParams.provinceId = mJumpGoodInfoParams.provinceId
        mParams.townId = mJumpGoodInfoParams.townId
        mParams.cityId = mJumpGoodInfoParams.cityId
        mParams.districtId = mJumpGoodInfoParams.districtId
    }

    private fun getProtocolNum(): String? {
        // Every child product gets the protocol number of the first passed-in product. The result
        // is null when no products were passed or the list is empty.
        if (mProducts != null && mProducts?.getOrNull(0) != null) {
            return mProducts?.get(0)?.protocolNum
        }
        return null
    }

    // The row is chosen by mCurrentClickPosition, not by position. A null choice leaves the row
    // with an empty list, and a non-null one leaves exactly one entry. The whole adapter is
    // refreshed, not just the row.
    override fun selectedInventory(position: Int, inventoryDetail: GoodsInventoryBean?) {
        val mInventoryInfo: InventoryInfo = mSuitList?.get(mCurrentClickPosition) as InventoryInfo
        val array = ArrayList<GoodsInventoryBean>()
        if (inventoryDetail != null) {
            array.add(inventoryDetail)
        }
        mInventoryInfo.inventoryInfos = array
        mSuitList?.set(mCurrentClickPosition, mInventoryInfo)

        if (this.mSuitList != null) {
            mAdapter?.inventoryInfos = this.mSuitList as ArrayList<InventoryInfo>
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun showEmptyView() {
        mStatusLayoutManager.showEmptyLayout()
    }


    override fun showProgress() {
        showLoadingDialog()
    }

    // Forces the status container visible before switching it to the content layout.
    override fun hideEmptyView() {
        emptyview.visibility = View.VISIBLE
        mStatusLayoutManager.showSuccessLayout()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    // Rebuilds the manager first so the failure uses the plain empty layout instead of the
    // no-sales one.
    override fun showFailureView() {
        initFailureView()
        mStatusLayoutManager.showEmptyLayout()
    }


    // Shows a toast, returns the save-success result code to the caller and closes the screen.
    override fun finishActivity() {
        ToastUtils.showResource(R.string.creord_switch_to_suit_sale_hint)
        setResult(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAVE_SUCCESS)
        finish()
    }

    // 子页面返回指定结果时，关闭当前页并回传结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, request 11 answered with result 14, or request 17 answered with result 18,
        // both lead to result 15 being returned before this screen closes.
        if (resultCode == 14 &&
            requestCode == 11
        ) {
            setResult(15)
            finish()
        }
        if ((resultCode == 18 &&
                    requestCode == 17)
        ) {
            setResult(15)
            finish()
        }
    }
}
