/*
 * Shows a reservation (pre-sell) offer for one SKU inside GoodsInfoActivity and submits the
 * customer's reservation. onAttach reads the JumpGoodInfoParams from the host's intent.
 * onCreateView then uses the fragment arguments to request the reservation details, and setData
 * writes them into the layout. An inventory picker reports its choice through selectedInventory,
 * which stores the bean and fills the header texts and commission icon. purchasePreSell builds the
 * save request from the jump params, taking inventory fields from the selected bean first and from
 * the first inventory entry otherwise. On success it finishes the host activity with RESULT_OK.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SavePresellRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.ReserveResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.widget.toast.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * Implements OnInventorySelectedListener so a picker can push the chosen GoodsInventoryBean here.
 * The header views stay null until initHeaderView binds them, which is why every write to them
 * goes through a safe call.
 */
class GoodsReserveFragment : Fragment(), OnInventorySelectedListener {

    private var liPreSellNumber: LinearLayout? = null
    private var tvPreSellNumber: TextView? = null
    private var tvDealer: TextView? = null
    private var tvStorehouse: TextView? = null
    private var tvModel: TextView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null
    private var liContainer: LinearLayout? = null
    /**
     * Set in onAttach. Reading it before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams
    lateinit var mActivity: GoodsInfoActivity
    lateinit var mContext: Context
    /**
     * Read from the arguments in onCreateView, so it is null when the argument is absent.
     * initParams uses it as the SKU of the rebuilt inventory item.
     */
    var mSkuNo: String? = null
    private var mFragment: GoodsReserveFragment? = null

    /**
     * One instance is reused across purchasePreSell calls. A field keeps its previous value unless
     * a later call overwrites it, for example the inventory fields when the inventory list is
     * empty.
     */
    private var mSavePreSellRequestParams: SavePresellRequestParams = SavePresellRequestParams()
    private var mParams: QueryInventoryInfoParams = QueryInventoryInfoParams()
    /**
     * Null until selectedInventory is called. While it is null, initParams and purchasePreSell
     * fall back to the inventory list in the jump params.
     */
    private var mSelectedBean: GoodsInventoryBean? = null
    private var mTvProtocolNum: TextView? = null
    /**
     * Sent as pageSize by initParams, which also resets currentPage to 1.
     */
    private var mPageSize = 50

    /**
     * The cast requires the host to be GoodsInfoActivity, otherwise it throws ClassCastException.
     * The !! throws NullPointerException when the intent lacks the parcelable extra. Both fields
     * are assigned before super.onAttach.
     */
    override fun onAttach(context: Context) {
        mContext = context
        mFragment = this
        mActivity = mContext as GoodsInfoActivity
        mJumpGoodInfoParams =
            mActivity.intent.getParcelableExtra(
                CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY
            )!!
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root is neither attached nor given layout params from
        // the container.
        val view: View = View.inflate(mContext, R.layout.creord_fragment_reserve, null)
        val bundle = arguments
        // Without arguments no request is made, and the view is returned as inflated.
        if (null != bundle) {
            // the product id must be present
            checkNotNull(bundle.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCT_ID))
            mSkuNo = bundle.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_SKU_ID)
            val storeCode: String =
                checkNotNull(bundle.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_STORE_CODE))
            //异步请求
            fetchData(mSkuNo ?: "", storeCode)

        }

        return view
    }

    /**
     * Binds the header views and picks the description text. The inventory description is used
     * when it is non-empty; otherwise a selection prompt is shown when the inventory list has
     * entries, and the no-sales string is shown when it does not. The description is made visible
     * in all three cases.
     */
    private fun initHeaderView(view: View){
        //初始化相关参数
        mJumpGoodInfoParams.isCommission

        mTvProtocolNum = view.findViewById(R.id.tv_protocol_num)
        //机型
        tvModel = view.findViewById<View>(R.id.tv_model) as TextView
        //仓库名称
        tvStorehouse = view.findViewById<View>(R.id.tv_storehouse) as TextView
        //供应商
        tvDealer = view.findViewById<View>(R.id.tv_dealer) as TextView
        //价格
        tvPrice = view.findViewById<View>(R.id.tv_price) as TextView
        //描述信息
        tvDesc = view.findViewById<View>(R.id.tv_desc) as TextView
        liPreSellNumber = view.findViewById<View>(R.id.li_pre_sell_number) as LinearLayout
        liContainer = view.findViewById<View>(R.id.li_container) as LinearLayout
        tvPreSellNumber = view.findViewById<View>(R.id.tv_pre_sell_number) as TextView
        val tvBookingTemporaryCardHint = view.findViewById<View>(R.id.tv_booking_temporary_card_hint) as TextView
        // The pre-sell number row is made visible regardless of the data.
        liPreSellNumber?.visibility =View.VISIBLE
        if (!TextUtils.isEmpty(mJumpGoodInfoParams.inventoryDesc)) {
            tvDesc?.text = mJumpGoodInfoParams.inventoryDesc
            tvDesc?.visibility = View.VISIBLE
        } else if (!ListUtils.isEmpty(mJumpGoodInfoParams.inventoryInfoBean)) {
            tvDesc?.visibility = View.VISIBLE
            tvDesc?.text = "请选择机型/仓库/供应商"
        } else {
            tvDesc?.text = getString(R.string.creord_no_sales_number)
            tvDesc?.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the customer and order context from the jump params into the given object and fixes
     * productType to "3". It returns the same instance so calls can chain. The parameter shadows
     * the field of the same name.
     */
    private fun addParams(mParams: QueryInventoryInfoParams): QueryInventoryInfoParams {
        mParams.customerId = mJumpGoodInfoParams.customerId
        mParams.source = mJumpGoodInfoParams.source
        mParams.businessType = mJumpGoodInfoParams.businessType
        mParams.customerType = mJumpGoodInfoParams.customerType
        mParams.sellerBillId = mJumpGoodInfoParams.sellerBillId
        mParams.operationType = mJumpGoodInfoParams.operationType
        mParams.productType = "3"
        mParams.itemType = mJumpGoodInfoParams.itemType
        mParams.salePriceDate = mJumpGoodInfoParams.salePriceDate
        return mParams
    }


    /**
     * 设置佣金布局位置
     *
     */
    private fun setCommissionViewLocation(isCommission: String?) {
        // The commission icon is always placed on the model text view.
        showCommissionView(tvModel, isCommission)
    }

    /**
     * An icon is drawn only when prizeStore is "N" and isCommission is "Y" (have-commission
     * drawable) or "N" (no-commission drawable). Any other value, such as "Null", leaves the
     * view's drawables untouched. setBounds is needed because setCompoundDrawables draws using the
     * drawable's own bounds. The 6dp padding becomes pixels by display density, e.g. density 3
     * gives 18px.
     */
    private fun showCommissionView(textView: TextView?, isCommission: String?) {
        if (mJumpGoodInfoParams.prizeStore == "N") {
            if (isCommission == "Y" || isCommission == "N") {
                if (mJumpGoodInfoParams.prizeStore == "N") {
                    var bmp: Drawable? = null
                    if (isCommission == "Y") {
                        bmp = ContextCompat.getDrawable(mContext, R.drawable.creord_have_commission)
                    } else if (isCommission == "N") {
                        bmp = ContextCompat.getDrawable(mContext, R.drawable.creord_no_commission)
                    }
                    bmp?.setBounds(0, 0, bmp.getMinimumWidth(), bmp.getMinimumHeight())
                    textView?.setCompoundDrawables(bmp, null, null, null)
                    textView?.compoundDrawablePadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        mContext.resources.displayMetrics
                    ).toInt()
                }
            }
        }
    }

    /**
     * Read from the jump params on every access, so it always reflects their current value.
     */
    private val protocolNum: String?
        get() = mJumpGoodInfoParams.protocolNum

    /**
     * Fills the shared inventory query. It first marks the first inventory entry selected. With a
     * selection, products becomes a single new item built from the selected bean's fields with
     * mSkuNo as its SKU; without one, products is the jump params' list. It then sets sort and
     * sortWay to "1", starts at page 1, and copies the delivery, sales-org and location fields.
     */
    fun initParams() {
        val inventoryInfoBeen = mJumpGoodInfoParams.inventoryInfoBean
        if (inventoryInfoBeen != null) {
            // A non-null but empty list throws IndexOutOfBoundsException here.
            val goodsInventoryBean: GoodsInventoryBean? = inventoryInfoBeen[0]
            goodsInventoryBean?.selected = "Y"
        }
        if (mSelectedBean != null) {
            val bean: GoodsInventoryBean = mSelectedBean!!
            val list: MutableList<GoodsInventoryBean> =
                ArrayList<GoodsInventoryBean>()
            // Positional constructor call: the argument order must match GoodsInventoryBean's
            // declaration exactly. Most trailing fields are null and one is an empty string.
            val item = GoodsInventoryBean(
                mSkuNo, bean.storageId, bean.model,
                bean.dealerId, bean.agencyExplain, null,
                bean.maslocType, bean.storageExplain, bean.masloc,
                bean.companyCode, bean.skuName, bean.productExplain,
                null, bean.poolFlag, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                "", null
            )
            list.add(item)
            mParams!!.products = list
            mParams!!.protocolNum = protocolNum
        } else {
            mParams!!.products = mJumpGoodInfoParams.inventoryInfoBean
            mParams!!.protocolNum = protocolNum
        }
        mParams!!.sort = "1"
        mParams!!.sortWay = "1"
        mParams!!.currentPage = 1
        mParams!!.pageSize = mPageSize
        mParams!!.deliveryType = mJumpGoodInfoParams.deliveryType
        mParams!!.salesOrg = mJumpGoodInfoParams.salesOrg
        mParams!!.sameMasLocFlag = mJumpGoodInfoParams.sameMasLocFlag
        mParams!!.storeCode = mJumpGoodInfoParams.storeCode
        mParams!!.cityId = mJumpGoodInfoParams.cityId
        mParams!!.districtId = mJumpGoodInfoParams.districtId
        mParams!!.townId = mJumpGoodInfoParams.townId
        mParams!!.provinceId = mJumpGoodInfoParams.provinceId
    }

    /**
     * Stores the choice, then shows the protocol label only when a protocol number exists. It
     * fills the model, storehouse and dealer texts, shows the price only when it is non-blank,
     * hides the description prompt, and applies the commission icon.
     */
    override fun selectedInventory(position: Int, bean: GoodsInventoryBean?) {
        mSelectedBean = bean
        if (!TextUtils.isEmpty(protocolNum)) {
            // Formats the label with %s, e.g. "P01" yields the label with "( P01 )".
            mTvProtocolNum?.text = java.lang.String.format("协议号( %s )", protocolNum)
            mTvProtocolNum?.visibility = View.VISIBLE
        } else {
            mTvProtocolNum?.visibility = View.GONE
        }
        tvModel?.text = mSelectedBean?.productExplain
        tvStorehouse?.text = mSelectedBean?.storageExplain
        tvDealer?.text = mSelectedBean?.agencyExplain
        tvModel?.visibility = View.VISIBLE
        tvStorehouse?.visibility = View.VISIBLE
        tvDealer?.visibility = View.VISIBLE
        // The trimmed value only decides visibility, so "  " hides the price, while the untrimmed
        // original is what gets displayed.
        val price: String? = mSelectedBean?.price?.trim()
        if (TextUtils.isEmpty(price)) {
            tvPrice?.visibility = View.GONE
        } else {
            tvPrice?.visibility = View.VISIBLE
            tvPrice?.text = mSelectedBean?.price
        }
        tvDesc?.visibility = View.GONE
        setCommissionViewLocation(setCommissionData(bean))
    }

    /**
     * Maps a bean to the commission flag used by showCommissionView. A null bean gives "Null"; an
     * empty or exactly "0" commission gives "N"; anything else gives "Y". For example, "12.5" and
     * "0.00" both give "Y", since only the exact string "0" is compared.
     */
    private fun setCommissionData(goodsInventoryBean: GoodsInventoryBean?): String {
        return if (goodsInventoryBean != null) {
            val commission: String? = goodsInventoryBean.commission
            if (!TextUtils.isEmpty(commission) && goodsInventoryBean.commission != "0") {
                "Y"
            } else {
                "N"
            }
        } else {
            "Null"
        }
    }

     /**
      * Creates a new repository for each call. onSubscribe shows the host's loading dialog, and
      * each terminal callback hides it. On success the data is written only while the fragment
      * still has a view, because setData calls requireView.
      */
     fun fetchData(skuNo:String,storeCode: String) {
        GoodInfoRepository().queryReserve(skuNo,storeCode,object :
            ApiObserver<ReserveResponse>() {
            override fun onSubscribe(d: Disposable) {
                mActivity.showLoadingDialog()
            }

            override fun onSuccess(response: ReserveResponse) {

                if (view != null) {
                    setData(response)
                }

                mActivity.hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReserveResponse?) {
                super.onError(errorCode, errorMsg, response)
                mActivity.hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                mActivity.hideLoadingDialog()
            }

            override fun onNetError() {
                super.onNetError()
                mActivity.hideLoadingDialog()
            }
        })

    }

    /**
     * Prepares the save request with businessType fixed to "1". The fallback is applied per field
     * through the elvis operator, so a null field on the selected bean takes the first inventory
     * entry's value even when other fields come from the selection.
     */
    fun purchasePreSell(jumpParams: JumpGoodInfoParams) {
        mSavePreSellRequestParams.customerId = jumpParams.customerId
        mSavePreSellRequestParams.skuNo = jumpParams.skuNo
        mSavePreSellRequestParams.businessType = "1"
        mSavePreSellRequestParams.customerType = jumpParams.customerType
        mSavePreSellRequestParams.deliveryType = jumpParams.deliveryType
        // When the list is null or empty, these inventory fields keep whatever the reused request
        // object already held.
        if (!ListUtils.isEmpty(jumpParams.inventoryInfoBean)) {
            mSavePreSellRequestParams.maslocType = (
                mSelectedBean?.maslocType ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.maslocType
            )
            mSavePreSellRequestParams.masloc = (
                mSelectedBean?.masloc ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.masloc
            )
            mSavePreSellRequestParams.companyCode = (
                mSelectedBean?.companyCode ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.companyCode
            )
            mSavePreSellRequestParams.storageId = (
                mSelectedBean?.storageId ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.storageId
            )
            mSavePreSellRequestParams.dealerId = (
                mSelectedBean?.dealerId ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.dealerId
            )
            mSavePreSellRequestParams.model = (
                mSelectedBean?.model ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.model
            )
            mSavePreSellRequestParams.poolFlag = (
                mSelectedBean?.poolFlag ?: jumpParams.inventoryInfoBean
                    ?.get(0)?.poolFlag
            )
        }
        purchasePreSell(mSavePreSellRequestParams)
    }

    /**
     * Sends the request's fields positionally, including preSellId. The jump-params overload never
     * sets preSellId, so it carries whatever the reused object holds.
     */
    fun purchasePreSell(params: SavePresellRequestParams) {

        GoodInfoRepository().postGoodsInfoFlagged(
            params.preSellId,
            params.customerId, params.skuNo, params.businessType,
            params.customerType, params.deliveryType, params.maslocType,
            params.masloc, params.companyCode, params.storageId,
            params.dealerId, params.model, params.poolFlag, object:
                ApiObserver<MResponse>(){

                override fun onSubscribe(d: Disposable) {
                    mActivity.showLoadingDialog()
                }

                // Returns RESULT_OK with the reserve flag set to true, then closes the host
                // activity.
                override fun onSuccess(response: MResponse?) {
                    mActivity.hideLoadingDialog()
                    mActivity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(
                            CreateOrderConstants.CREATE_ORDER_ACTIVITY_RESULT_CODE_RESERVE,
                            true
                        )
                    )
                    mActivity.finish()
                }

                override fun onComplete() {

                    mActivity.hideLoadingDialog()
                }

                // Only this path shows the server's message as a toast. onFailure just hides the
                // loading dialog.
                override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                    super.onError(errorCode, errorMsg, response)
                    mActivity.hideLoadingDialog()
                    ToastUtils.showText(errorMsg)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    mActivity.hideLoadingDialog()
                }

            })
    }


    /**
     * Writes five reservation texts into the current view. If dataInfo is null, every field is set
     * to null and shows empty. requireView throws IllegalStateException when there is no view,
     * which is why fetchData checks the view before calling this.
     */
    fun setData(reserveResponse: ReserveResponse) {

        val dataInfo=reserveResponse.dataInfo
        requireView().findViewById<TextView>(R.id.reserve_activity_title_tv).text=dataInfo?.title
        requireView().findViewById<TextView>(R.id.reserve_activity_label_tv).text=dataInfo?.label
        requireView().findViewById<TextView>(R.id.reserve_activity_price_tv).text=dataInfo?.reservePrice
        requireView().findViewById<TextView>(R.id.reserve_activity_payment_tv).text=dataInfo?.paymentDesc
        requireView().findViewById<TextView>(R.id.reserve_description_promotion_tv).text=dataInfo?.promtionDesc

    }
}
