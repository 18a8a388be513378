/*
 * Shows the stock choices for one order item and saves the chosen inventory back to the order. The
 * jump params read from the intent set the route. Product type "2" hands off to SuitChildActivity.
 * Type "1" with operation type "1" opens only a GoodsStockDialog. Every other case fills a tag bar
 * and starts one of three fragments. Tag clicks hide and show those fragments, and the bottom
 * button sends the work to whichever one is visible. A dialog pick flows through selectedInventory
 * into the two saveInventoryInfo overloads and ends the screen on success.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.adapter.CatTagAdapter
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.bean.PromListBean
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SaveInventoryRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.fragment.GoodsBookingFragment
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.fragment.GoodsCurrentDeliveryFragment
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.fragment.GoodsReserveFragment
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.GoodsStockDialog
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.creord_activity_goodsinfo.*

class GoodsInfoActivity : BaseActivity(), OnInventorySelectedListener, TagFlowLayout.OnTagClickListener {
    // Route code set by judgeJumpRoute and read by initFragment and onTagClick: 0, 1 and 2 start
    // on current delivery, 3 on booking, 5 on reserve. Tag switching only happens for 0, 1, 4 and
    // 5.
    private var mType : Int = 0
    // Inventory picked in the stock dialog. While it is null,
    // saveInventoryInfo(JumpGoodInfoParams) sends nothing and just closes the screen.
    private var mSelectedBean: GoodsInventoryBean? = null
    // Tag labels in the order judgeJumpRoute adds them. A tag's index is the chooseId given to
    // onTagClick, and the label text, not the index, decides which fragment is shown.
    private val mTagsStringArray : MutableList<String> = arrayListOf()
    // Query for the stock dialog, filled by initQueryParams and then addParams before the dialog
    // is built.
    private var mParams: QueryInventoryInfoParams = QueryInventoryInfoParams()
    private var mPageSize = 50
    // Read from the intent in initParams, so the extra must be present. onTagClick and the button
    // listener change businessType and inventoryDesc on it before it goes to the fragments.
    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_goodsinfo)
        initParams()
    }

    private fun initParams() {
        mJumpGoodInfoParams = intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        // Only product type "1" needs the stock query. With operation type "1", only the dialog is
        // shown and initView is never run, so the tag bar and fragments stay unset on that path.
        if(mJumpGoodInfoParams.productType == "1") {
            initQueryParams()
            if("1" != mJumpGoodInfoParams.operationType) {
                judgeJumpRoute(mJumpGoodInfoParams.productType ?: "", mJumpGoodInfoParams.promList)
                initView()
            } else {
                // The dialog calls back selectedInventory on this activity and gets the same jump
                // params object, not a copy made here.
                GoodsStockDialog(this, addParams(mParams) , listener = this).apply {
                    mJumpGoodInfoParams = this@GoodsInfoActivity.mJumpGoodInfoParams
                }.show()
            }
        } else {
            judgeJumpRoute(mJumpGoodInfoParams.productType ?: "", mJumpGoodInfoParams.promList)
            initView()
        }
    }

    // Writes the customer and order fields into the object it is given and returns that same
    // object, so calling it with the field changes mParams in place.
    private fun addParams(mParams: QueryInventoryInfoParams): QueryInventoryInfoParams {
        mParams.customerId = mJumpGoodInfoParams.customerId
        mParams.source = mJumpGoodInfoParams.source
        mParams.businessType = mJumpGoodInfoParams.businessType
        mParams.customerType = mJumpGoodInfoParams.customerType
        mParams.sellerBillId = mJumpGoodInfoParams.sellerBillId
        mParams.operationType = mJumpGoodInfoParams.operationType
        mParams.productType = mJumpGoodInfoParams.productType
        return mParams
    }
    private fun initQueryParams() {
        // When nothing has been picked, the else branch sends the products passed in with the jump
        // params. The branch here builds one product from the picked bean instead, marked selected
        // "Y" with empty protocol and code fields.
        if (mSelectedBean != null) {
            if(!ListUtils.isEmpty(mJumpGoodInfoParams.inventoryInfoBean))
                mJumpGoodInfoParams.inventoryInfoBean?.get(0)?.selected = "Y"
            val productsed = mutableListOf<GoodsInventoryBean>()
            productsed.add(GoodsInventoryBean(skuNo = mJumpGoodInfoParams.skuNo,
                    storageId = mSelectedBean?.storageId,
                    model = mSelectedBean?.model,
                    dealerId = mSelectedBean?.dealerId,
                    agencyExplain = mSelectedBean?.agencyExplain,
                    selected = "Y",
                    maslocType = mSelectedBean?.maslocType,
                    storageExplain = mSelectedBean?.storageExplain,
                    masloc = mSelectedBean?.masloc,
                    companyCode = mSelectedBean?.companyCode,
                    skuName = mSelectedBean?.skuName,
                    productExplain = mSelectedBean?.productExplain,
                    protocolNum = "",
                    poolFlag = mSelectedBean?.poolFlag,
                    gomeCode = "",
                    inventoryType = mSelectedBean?.inventoryType
            ))

            mParams.products = productsed
        } else {
            mParams.products = mJumpGoodInfoParams.inventoryInfoBean
        }
        // Asks for the first page of up to mPageSize (50) rows, using sort and sort way code "1".
        mParams.sort = "1"
        mParams.sortWay = "1"
        mParams.currentPage = 1
        mParams.pageSize = mPageSize
        mParams.deliveryType = mJumpGoodInfoParams.deliveryType
        mParams.salesOrg = mJumpGoodInfoParams.salesOrg
        mParams.sameMasLocFlag = mJumpGoodInfoParams.sameMasLocFlag
        mParams.storeCode = mJumpGoodInfoParams.storeCode
        mParams.cityId = mJumpGoodInfoParams.cityId
        mParams.districtId = mJumpGoodInfoParams.districtId
        mParams.townId = mJumpGoodInfoParams.townId
        mParams.provinceId = mJumpGoodInfoParams.provinceId
    }

    private fun initView() {
        initTitleBar()
        initFlowLayout()
        initFragment(mType)
        initListener()
    }
    // True as soon as any promotion has promType "2". The null check on the iterator only guards a
    // null promList, and an empty list gives false.
    private fun isSuitProduct(): Boolean {
        if(mJumpGoodInfoParams.promList?.listIterator() != null) {
            mJumpGoodInfoParams.promList?.listIterator()?.forEach {
                if(it.promType == "2") {
                    return true
                }
            }
        }
        return false
    }
    private fun isReserveProduct(): Boolean {
        if(mJumpGoodInfoParams.promList?.listIterator() != null) {
            mJumpGoodInfoParams.promList?.listIterator()?.forEach {
                if(it.promType == "3") {
                    return true
                }
            }
        }
        return false
    }
    // The last matching promotion wins. Example: promList with types "1" then "3", reserve not
    // chosen: the start is mType 0 with the current-delivery tag; "1" adds booking and sets 1; "3"
    // adds reserve and keeps 1. The result is tags [current, booking, reserve] on the
    // current-delivery fragment. With reserve chosen, the same list gives tags [booking, reserve]
    // and mType 5. Any unknown product type leaves mType 0 and adds no tags.
    fun judgeJumpRoute(productType: String,promList: List<PromListBean>?) {
      if(productType == "1") {
          // An empty or null promotion list shows current delivery with no tags to switch.
          if(ListUtils.isEmpty(promList)) {
              mType = 0
          } else {
              mType = if(isChooseReserve()) {
                  5
              }  else {
                  mTagsStringArray.add(getString(R.string.creord_current_order_delivery))
                  0
              }
              promList?.forEach {
                when (it.promType) {
                    "1" -> {
                        mTagsStringArray.add(getString(R.string.creord_booking))
                        mType = 1
                    }
                    "3" -> {
                        mTagsStringArray.add(getString(R.string.creord_reserve))
                        mType = if(isChooseReserve()) {
                            5
                        }  else {
                            1
                        }
                    }
                }
            }
          }
      } else if(productType == "2") {
          // Suit products go to SuitChildActivity with request code 13 and close this screen right
          // away. initParams still goes on to initView after this returns.
          mType = 2
          mTagsStringArray.add(getString(R.string.creord_current_order_delivery))
          jumpSuitChildActivity()
          finish()
      } else if(productType == "3") {
          mTagsStringArray.add(getString(R.string.creord_booking))
          mType = 3
      }
    }

    // Passes the inventory list only when it is not null, along with the whole jump params and the
    // same-warehouse flag.
    private fun jumpSuitChildActivity() {
        val intent  = Intent(this, SuitChildActivity::class.java)
        if(mJumpGoodInfoParams.inventoryInfoBean != null) {
            intent.putParcelableArrayListExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCTS, mJumpGoodInfoParams.inventoryInfoBean as ArrayList<GoodsInventoryBean>)
        }
        intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY, mJumpGoodInfoParams)
        intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE, mJumpGoodInfoParams.sameMasLocFlag)
        startActivityForResult(intent, 13)
    }

    private fun initListener() {
        // Checks current delivery, then booking, then reserve, and acts on the first fragment that
        // is both added and not hidden. Fragments are hidden and shown, never removed, so isHidden
        // is what tells the visible one.
        creord_button.setOnClickListener {
            if (mGoodsCurrentDeliveryFragment.isAdded && !mGoodsCurrentDeliveryFragment.isHidden) {
                mGoodsCurrentDeliveryFragment.saveInventoryInfo(mJumpGoodInfoParams)
            } else if (mGoodsBookingFragment.isAdded && !mGoodsBookingFragment.isHidden) {
                // The booking path overwrites inventoryDesc with a fixed prompt before handing the
                // params on. That field is also what isChooseReserve reads.
                mJumpGoodInfoParams.inventoryDesc = "请选择机型/仓库/供应商"
                mGoodsBookingFragment.purchasePreSell(mJumpGoodInfoParams)
            } else if (mGoodsReserveFragment.isAdded && !mGoodsReserveFragment.isHidden) {
                mGoodsReserveFragment.purchasePreSell(mJumpGoodInfoParams)
            }
        }
    }
    // Built from a snapshot of mTagsStringArray, so every tag must already be added by
    // judgeJumpRoute before initFlowLayout runs.
    lateinit var mDeliverAdapter: CatTagAdapter

    private fun initFlowLayout(){
        li_install.visibility = View.VISIBLE
        creord_button.visibility = View.VISIBLE
        flow_layout.setOnTagClickListener(this)
        mDeliverAdapter = CatTagAdapter(this, flow_layout, mTagsStringArray.toTypedArray())
        // Highlights the first tag to start with, whatever fragment initFragment added.
        mDeliverAdapter.setSelectedList(0)
        flow_layout.adapter = mDeliverAdapter
    }

    private fun initTitleBar() {
        val builder = TitleBar.Builder()
        title_bar_vw.setTitleBarBuilder(builder)
        builder.titleName(getString(R.string.creord_goods_info))
    }


    // All three fragments are made on every initFragment call and share one arguments bundle. Only
    // the starting one is added here, and onTagClick adds the others the first time they are
    // chosen.
    lateinit var mGoodsCurrentDeliveryFragment: GoodsCurrentDeliveryFragment
    lateinit var mGoodsBookingFragment: GoodsBookingFragment
    lateinit var mGoodsReserveFragment: GoodsReserveFragment
    private fun initFragment(type: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val bundle = Bundle()
        bundle.putString(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCT_ID, mJumpGoodInfoParams.productId)
        bundle.putString(CreateOrderConstants.CREATE_ORDER_BUSINESS_SKU_ID, mJumpGoodInfoParams.skuNo)
        bundle.putString(CreateOrderConstants.CREATE_ORDER_BUSINESS_STORE_CODE, mJumpGoodInfoParams.storeCode)
        bundle.putBoolean(CreateOrderConstants.CREATE_ORDER_PROM_TYPE, isSuitProduct()) // 是否是套购
        mGoodsCurrentDeliveryFragment = GoodsCurrentDeliveryFragment()
        mGoodsCurrentDeliveryFragment.arguments = bundle
        mGoodsBookingFragment = GoodsBookingFragment()
        mGoodsBookingFragment.arguments = bundle
        mGoodsReserveFragment = GoodsReserveFragment()
        mGoodsReserveFragment.arguments = bundle
        // Routes 0, 1 and 2 all start on current delivery; mType 4 is never set by judgeJumpRoute.
        if (type == 0 || type == 1 || type == 4) {
            ft.add(R.id.ly_container, mGoodsCurrentDeliveryFragment)
        } else if (type == 3) {
            ft.add(R.id.ly_container, mGoodsBookingFragment)
            // The booking button is disabled for temporary-card customers, the same rule
            // onTagClick applies when switching to booking.
            creord_button.isEnabled = !mJumpGoodInfoParams.temporaryCard
        } else if (type == 2) {
            ft.add(R.id.ly_container, mGoodsCurrentDeliveryFragment)
        } else if (type == 5) {
            ft.add(R.id.ly_container, mGoodsReserveFragment)
        }
        ft.commit()
    }

    // Updates the highlight first, then swaps fragments in one transaction. For routes 2 and 3
    // only the highlight changes.
    override fun onTagClick(view: View?, chooseId: Int, parent: FlowLayout?): Boolean {
        mDeliverAdapter.setSelectedList(chooseId) //刷新适配器
        val tagName = mTagsStringArray[chooseId]
        val ft = supportFragmentManager.beginTransaction()
        if (mType == 0 || mType == 1 || mType == 4 || mType == 5) {
            if (tagName == getString(R.string.creord_current_order_delivery)) {
                // Current delivery and reserve set business type "1" and booking sets "2" on the
                // shared params that the button passes to the fragments.
                mJumpGoodInfoParams.businessType = "1"
                ft.hide(mGoodsBookingFragment)
                        .hide(mGoodsReserveFragment)
                        .show(mGoodsCurrentDeliveryFragment)
                        .commit()
                creord_button.isEnabled = true
            } else if (tagName == getString(R.string.creord_booking)) {
                mJumpGoodInfoParams.businessType = "2"
                // Booking and reserve start out not added, so the first click adds them to the
                // container and later clicks only show them. Adding twice would throw.
                if (!mGoodsBookingFragment.isAdded) {
                    ft.add(R.id.ly_container, mGoodsBookingFragment)
                            .hide(mGoodsCurrentDeliveryFragment)
                            .hide(mGoodsReserveFragment)
                            .show(mGoodsBookingFragment)
                            .commit()
                    creord_button.isEnabled = !mJumpGoodInfoParams.temporaryCard
                } else {
                    ft.hide(mGoodsCurrentDeliveryFragment)
                            .hide(mGoodsReserveFragment)
                            .show(mGoodsBookingFragment)
                            .commit()
                    creord_button.isEnabled = !mJumpGoodInfoParams.temporaryCard
                }
            } else if (tagName == getString(R.string.creord_reserve)) {
                mJumpGoodInfoParams.businessType = "1"
                if (!mGoodsReserveFragment.isAdded) {
                    ft.add(R.id.ly_container, mGoodsReserveFragment)
                            .hide(mGoodsCurrentDeliveryFragment)
                            .hide(mGoodsBookingFragment)
                            .show(mGoodsReserveFragment)
                            .commit()
                } else {
                    ft.hide(mGoodsBookingFragment)
                            .hide(mGoodsCurrentDeliveryFragment)
                            .show(mGoodsReserveFragment)
                            .commit()
                }
                creord_button.isEnabled = true
            }
        }
        // Returning true marks the click as handled.
        return true
    }

    // Callback from GoodsStockDialog. The loading dialog is hidden by the save callbacks, and
    // position is not used.
    override fun selectedInventory(position: Int, bean: GoodsInventoryBean?) {
        showLoadingDialog()
        mSelectedBean = bean
        saveInventoryInfo(mJumpGoodInfoParams)
    }
    /**
     * 修改成交库存
     */
    public fun saveInventoryInfo(jumpParams : JumpGoodInfoParams) {
        val params = SaveInventoryRequestParams()
        params.customerId = jumpParams.customerId
        params.skuNo = jumpParams.skuNo
        params.businessType = "1"
        params.customerType = jumpParams.customerType
        params.deliveryType = jumpParams.deliveryType
        if(mSelectedBean!=null){
            val bean = jumpParams.inventoryInfoBean?.getOrNull(0)
            params.storageId = if (mSelectedBean?.storageId == null) bean?.storageId ?: "" else mSelectedBean!!.storageId
            params.dealerId = if (mSelectedBean?.dealerId == null) bean?.dealerId ?: "" else mSelectedBean!!.dealerId
            params.model = if (mSelectedBean?.model == null) bean?.model ?: "" else mSelectedBean!!.model
            params.maslocType = if (mSelectedBean?.maslocType == null) bean?.maslocType ?: "" else mSelectedBean!!.maslocType
            params.masloc = if (mSelectedBean?.masloc == null) bean?.masloc ?: "" else mSelectedBean!!.masloc
            params.companyCode = if (mSelectedBean?.companyCode == null) bean?.companyCode ?: "" else mSelectedBean!!.companyCode
            params.poolFlag = if (mSelectedBean?.poolFlag == null) bean?.poolFlag else mSelectedBean!!.poolFlag
            params.operationType = jumpParams.operationType
            params.itemId = jumpParams.itemId
            params.inventoryType = if (mSelectedBean?.inventoryType == null) bean?.inventoryType ?: "" else mSelectedBean!!.inventoryType
            // Resolves to the SaveInventoryRequestParams overload below, which makes the network
            // call.
            saveInventoryInfo(params)
        }else{
            finish()
        }
    }

    // Protocol number of the first inventory item, or null when there is none.
    private fun getProtocolNum(): String? {
        return mJumpGoodInfoParams.inventoryInfoBean?.getOrNull(0)?.protocolNum
    }

    // Only a successful save closes the screen. Errors show the server message and net errors only
    // hide the loading dialog, so the user can pick again. On success the loading dialog can be
    // hidden twice, once in onSuccess and again in onComplete.
    fun saveInventoryInfo(params: SaveInventoryRequestParams) {
        GoodInfoRepository().saveStorehouseExtended(getProtocolNum(), params.customerId, params.storageId, params.skuNo, params.dealerId, params.model, params.customerType, params.maslocType, params.masloc, params.companyCode, params.deliveryType, params.businessType, params.poolFlag, params.operationType, params.itemId, params.inventoryType, object : ApiObserver<MResponse>() {

            override fun onSuccess(response: MResponse?) {
                finish()
                hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                ToastUtils.showText(errorMsg)
                hideLoadingDialog()
            }

            override fun onNetError() {
                super.onNetError()
                hideLoadingDialog()
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onComplete() {
                hideLoadingDialog()
            }
        })
    }
    // Each matching pair of request code and result code closes this screen as well. Of these,
    // only request 13 is started from this class.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 14 && requestCode == 11) {
            finish()
        }
        if(resultCode == 15 && requestCode == 13) {
            finish()
        }
        // the suit promotion's suit screen (1001) ends with CREATE_ORDER_BUSINESS_SAVE_SUCCESS once the suit is saved
        if((resultCode == 15 || resultCode == CreateOrderConstants.CREATE_ORDER_BUSINESS_SAVE_SUCCESS) && requestCode == 1001) {
            finish()
        }
        if(resultCode == 18 && requestCode == 17) {
            finish()
        }
    }

    // True only when inventoryDesc contains the fixed marker text. Empty or null text gives false.
    private fun isChooseReserve(): Boolean = if(!TextUtils.isEmpty(mJumpGoodInfoParams.inventoryDesc) && mJumpGoodInfoParams.inventoryDesc?.contains("预约购") == true) true else  false
}
