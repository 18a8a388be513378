/*
 * Shows the presale (booking) terms for one product inside GoodsInfoActivity and submits a presale
 * order from them. onAttach reads the jump parameters from the host activity's intent.
 * onCreateView starts the presale query and wires the header, whose click opens GoodsStockDialog
 * with query parameters built by initParams and addParams. The dialog reports the chosen stock row
 * back through selectedInventory, which stores it in mSelectedBean and fills the header.
 * purchasePreSell then builds the save request from that row, falling back to the first inventory
 * entry, and posts it with the presell id saved when the query succeeded; success returns
 * RESULT_OK to the activity and finishes it.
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
import android.widget.RelativeLayout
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
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.PresellResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.GoodsStockDialog
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.widget.toast.ToastUtils

import io.reactivex.disposables.Disposable

import java.util.ArrayList

import kotlin.text.trim

/**
 * Acts as its own OnInventorySelectedListener, so the stock dialog calls selectedInventory on this
 * instance.
 */
class GoodsBookingFragment : Fragment(), OnInventorySelectedListener {
    lateinit var mContext: Context
    lateinit var mActivity: GoodsInfoActivity
    /**
     * Sku id from the fragment arguments; it is also placed into the single product that
     * initParams builds after a selection.
     */
    var mSkuNo: String? = null

    lateinit var mHeaderView: RelativeLayout
    /**
     * Reused for every submit; preSellId is filled only by a successful presale query, and the
     * other fields by purchasePreSell(JumpGoodInfoParams).
     */
    private var mSavePreSellRequestParams: SavePresellRequestParams = SavePresellRequestParams()
    /**
     * One shared query object; each header click overwrites its fields through initParams and
     * addParams rather than making a new one.
     */
    private var mParams: QueryInventoryInfoParams = QueryInventoryInfoParams()
    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams

    /**
     * Page size sent with every stock query, which always asks for page 1.
     */
    private var mPageSize: Int = 50
    /**
     * Holds a default instance until the presale query succeeds; purchasePreSell reads its
     * inventoryStatus when no stock row was chosen.
     */
    private var mPreSellResponse: PresellResponse = PresellResponse()
    private var liContainer: LinearLayout? = null
    private var liPreSellNumber: LinearLayout? = null
    private var tvPreSellNumber: TextView? = null
    private var mTvProtocolNum: TextView? = null
    private var tvModel: TextView? = null
    private var tvStorehouse: TextView? = null
    private var tvDealer: TextView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null

    /**
     * Self-reference set in onAttach, handed to the stock dialog as both constructor argument and
     * callback.
     */
    private var mFragment: GoodsBookingFragment? = null

    /**
     * Null until the dialog reports a row; when set, it takes precedence over the first inventory
     * entry in both initParams and purchasePreSell.
     */
    private var mSelectedBean: GoodsInventoryBean? = null

    override fun onAttach(context: Context) {
        this.mContext = context
        mFragment = this
        // The host must be GoodsInfoActivity, or this cast throws; its intent must carry the jump
        // parameters, or the !! throws.
        mActivity = mContext as GoodsInfoActivity
        mJumpGoodInfoParams =
            mActivity.intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)!!
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Without arguments no presale query is made, and the presale fields keep their layout
        // defaults.
        val rootView = View.inflate(mContext, R.layout.creord_fragment_booking, null)
        arguments?.let {
            // Product id and store code are required (!!), while a missing sku id is sent as an
            // empty string.
            val mProductId = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCT_ID)!!
            mSkuNo = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_SKU_ID)
            val mStoreCode = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_STORE_CODE)!!
            // The query starts before initHeaderView runs; setData stores the response first and
            // returns early if the fragment view is not yet available.
            fetchData(mSkuNo ?: "", mProductId, mStoreCode)
        }
        initHeaderView(rootView)
        return rootView
    }

    private fun initHeaderView(rootView: View) {
        val tmpIsCommission = mJumpGoodInfoParams.isCommission

        mTvProtocolNum = rootView.findViewById(R.id.tv_protocol_num)
        tvModel = rootView.findViewById(R.id.tv_model)
        tvStorehouse = rootView.findViewById(R.id.tv_storehouse)
        tvDealer = rootView.findViewById(R.id.tv_dealer)
        tvPrice = rootView.findViewById(R.id.tv_price)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        mHeaderView = rootView.findViewById(R.id.li_header)
        liPreSellNumber = rootView.findViewById(R.id.li_pre_sell_number)
        liContainer = rootView.findViewById(R.id.li_container)
        tvPreSellNumber = rootView.findViewById(R.id.tv_pre_sell_number)
        val tvBookingHint = rootView.findViewById<TextView>(R.id.tv_booking_temporary_card_hint)
        // The description under the header has three cases: the passed inventory text, a prompt to
        // pick model, warehouse and supplier when inventory rows exist, or the "no sales number"
        // string when there are neither.
        liPreSellNumber?.visibility = View.VISIBLE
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

        // Each click rebuilds mParams, so the dialog always sees the current selection and the
        // latest jump parameters.
        mHeaderView.setOnClickListener {
            initParams()
            val dg = GoodsStockDialog(mActivity, addParams(mParams), mFragment)
            dg.mCallBack = mFragment!!
            dg.mIsPreSell = true
            dg.mJumpGoodInfoParams = mJumpGoodInfoParams
            dg.show()
        }

        // A temporary card hides the header and the presale container and shows only the booking
        // hint.
        if (mJumpGoodInfoParams.temporaryCard) {
            tvBookingHint.visibility = View.VISIBLE
            liContainer?.visibility = View.GONE
            mHeaderView.visibility = View.GONE
        } else {
            tvBookingHint.visibility = View.GONE
            liContainer?.visibility = View.VISIBLE
            mHeaderView.visibility = View.VISIBLE
        }
        setCommissionViewLocation(tmpIsCommission)
    }

    /**
     * Mutates and returns the same object it receives, so the dialog gets the shared mParams with
     * the customer and business fields copied in and productType fixed to "3".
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
     * 展示 佣金 View 位置
     * 有无可提瓜款位置
     */
    private fun setCommissionViewLocation(isCommission: String?) {
        // The commission marker is drawn on the model text view only.
        showCommissionView(tvModel, isCommission)
    }

    /**
     * 仓库 添加有无可提瓜款
     */
    private fun showCommissionView(tv: TextView?, isCommission: String?) {
        /**
         * 判断 是否是奖品仓： N 表示非奖品仓
         */

        if (mJumpGoodInfoParams.prizeStore == "N") {
            // Any value other than "Y" or "N", such as the "Null" returned by setCommissionData
            // for a missing row, leaves the model view's drawables unchanged.
            if (isCommission == "Y" || isCommission == "N") {
                if (mJumpGoodInfoParams.prizeStore == "N") {
                    var drawable: Drawable? = null
                    if (isCommission == "Y") {
                        drawable =
                            ContextCompat.getDrawable(mContext, R.drawable.creord_have_commission)
                    } else if (isCommission == "N") {
                        drawable =
                            ContextCompat.getDrawable(mContext, R.drawable.creord_no_commission)

                    }
                    // setCompoundDrawables uses the drawable's bounds as given, so they are set to
                    // its intrinsic minimum size first; otherwise nothing would be drawn.
                    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv?.setCompoundDrawables(drawable, null, null, null)


                    // Converts 6 dp to pixels and truncates; on a density-2 screen this gives 12
                    // px between icon and text.
                    tv?.compoundDrawablePadding =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6f, mContext.resources.displayMetrics
                        ).toInt()
                }
            }
        }

    }

    private fun getProtocolNum(): String? {
        return mJumpGoodInfoParams.protocolNum
    }

    /**
     * Prepares mParams for the stock dialog; addParams is applied afterwards at the call site.
     */
    fun initParams() {
        mJumpGoodInfoParams.inventoryInfoBean?.let {
            // Marks the first entry of the shared inventory list as selected, so that list is
            // changed in place each time the header is clicked.
            it.firstOrNull()?.selected = "Y"
        }
        if (mSelectedBean != null) {
            val products = ArrayList<GoodsInventoryBean>()
            // Wraps the chosen row into a one-item product list, keeping only its stock-location,
            // dealer, model, description and inventory-type fields and using this fragment's sku
            // id.
            val productsData = GoodsInventoryBean(
                mSkuNo,
                mSelectedBean?.storageId,
                mSelectedBean?.model,
                mSelectedBean?.dealerId,
                mSelectedBean?.agencyExplain,
                null,
                mSelectedBean?.maslocType,
                mSelectedBean?.storageExplain,
                mSelectedBean?.masloc,
                mSelectedBean?.companyCode,
                mSelectedBean?.skuName,
                mSelectedBean?.productExplain,
                null,
                mSelectedBean?.poolFlag,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                mSelectedBean?.inventoryType,
                null
            )
            products.add(productsData)

            mParams.products = products


            mParams.protocolNum = getProtocolNum()
        } else {
            // With no selection yet, the inventory list passed in the jump parameters is sent as
            // is, which may be null.
            mParams.products = mJumpGoodInfoParams.inventoryInfoBean
            mParams.protocolNum = getProtocolNum()
        }
        // Every query starts from page 1 with the fixed sort settings and mPageSize rows.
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


    /**
     * Called by GoodsStockDialog when a row is picked; a null bean clears the model, storehouse
     * and dealer texts but still shows those views.
     */
    override fun selectedInventory(position: Int, bean: GoodsInventoryBean?) {
        mSelectedBean = bean

        // The protocol label appears only when the jump parameters carry a non-empty protocol
        // number.
        if (!TextUtils.isEmpty(getProtocolNum())) {
            mTvProtocolNum?.text = String.format("协议号( %s )", getProtocolNum())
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

        /**
         * 判断机型没有价格时不显示价格的情况
         */
        if (TextUtils.isEmpty(mSelectedBean?.price?.trim())) {
            // A price that is null, empty or only whitespace hides the price view, for example " "
            // after trim becomes empty.
            tvPrice?.visibility = View.GONE
        } else {
            tvPrice?.visibility = View.VISIBLE
            tvPrice?.text = mSelectedBean?.price
        }
        // Once a row is chosen, the prompt or inventory description under the header is no longer
        // shown.
        tvDesc?.visibility = View.GONE
        // 设置 佣金 View
        setCommissionViewLocation(setCommissionData(bean))


    }

    //佣金逻辑  空或0-否 其余-是
    private fun setCommissionData(goodsInventoryBean: GoodsInventoryBean?): String {
        // Maps the row's commission to the flag showCommissionView understands: "12.5" gives "Y",
        // "0" or empty gives "N", and a null row gives "Null", which draws nothing.
        return if (goodsInventoryBean != null) {
            if (!TextUtils.isEmpty(goodsInventoryBean.commission)
                && goodsInventoryBean.commission != "0"
            ) {
                "Y"
            } else {
                "N"
            }
        } else {
            "Null"
        }
    }

    /**
     * 获取数据
     */
    fun fetchData(skuNo: String, productId: String, storeCode: String) {
        // Creates a new repository per call; the observer drives the loading dialog and the
        // container's visibility.
        GoodInfoRepository()
            .queryPresell(skuNo, productId, storeCode, object : ApiObserver<PresellResponse>() {
                override fun onSubscribe(d: Disposable) {
                    mActivity.showLoadingDialog()
                }

                override fun onSuccess(response: PresellResponse) {
                    setData(response)

                    // The container stays hidden for temporary cards even after a successful
                    // query.
                    if (!mJumpGoodInfoParams.temporaryCard) {
                        liContainer?.visibility = View.VISIBLE
                    }
                    // This id is required later by the submit call; if the query fails it stays at
                    // the request object's default.
                    mSavePreSellRequestParams.preSellId = response.presellId
                    mActivity.hideLoadingDialog()
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: PresellResponse?) {
                    super.onError(errorCode, errorMsg, response)
                    // On a server error or a failure the presale container is hidden, while a
                    // network error only dismisses the loading dialog.
                    view?.findViewById<LinearLayout>(R.id.li_container)?.visibility = View.GONE
                    mActivity.hideLoadingDialog()

                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    view?.findViewById<LinearLayout>(R.id.li_container)?.visibility = View.GONE
                    mActivity.hideLoadingDialog()

                }

                override fun onNetError() {
                    super.onNetError()
                    mActivity.hideLoadingDialog()
                }
            })
    }

    /**
     * Fills the save request from the jump parameters, preferring the chosen stock row and
     * otherwise using the first inventory entry for each location field, then decides whether to
     * submit.
     */
    fun purchasePreSell(jumpParams: JumpGoodInfoParams) {
        mSavePreSellRequestParams.customerId = jumpParams.customerId
        mSavePreSellRequestParams.skuNo = jumpParams.skuNo
        // Presale orders always use business type "2", whatever the jump parameters hold.
        mSavePreSellRequestParams.businessType = "2"
        mSavePreSellRequestParams.customerType = jumpParams.customerType
        mSavePreSellRequestParams.deliveryType = jumpParams.deliveryType
        // With an empty inventory list, the location, dealer and model fields keep whatever the
        // request already holds.
        if (!ListUtils.isEmpty(jumpParams.inventoryInfoBean)) {
            mSavePreSellRequestParams.maslocType =
                (mSelectedBean?.maslocType) ?: jumpParams.inventoryInfoBean?.get(
                    0
                )?.maslocType
            mSavePreSellRequestParams.masloc =
                (mSelectedBean?.masloc) ?: jumpParams.inventoryInfoBean?.get(0)?.masloc
            mSavePreSellRequestParams.companyCode =
                (mSelectedBean?.companyCode) ?: jumpParams.inventoryInfoBean?.get(
                    0
                )?.companyCode
            mSavePreSellRequestParams.storageId =
                (mSelectedBean?.storageId) ?: jumpParams.inventoryInfoBean?.get(0)?.storageId
            mSavePreSellRequestParams.dealerId =
                (mSelectedBean?.dealerId) ?: jumpParams.inventoryInfoBean?.get(0)?.dealerId
            mSavePreSellRequestParams.model =
                (mSelectedBean?.model) ?: jumpParams.inventoryInfoBean?.get(0)?.model
            mSavePreSellRequestParams.poolFlag =
                (mSelectedBean?.poolFlag) ?: jumpParams.inventoryInfoBean?.get(
                    0
                )?.poolFlag

        }

        // The one case that closes the activity without submitting is no chosen row, a non-empty
        // inventory description and a presale inventoryStatus of "1"; every other combination
        // posts the request.
        if (mSelectedBean == null) {
            if (!TextUtils.isEmpty(mJumpGoodInfoParams.inventoryDesc)) {
                if (mPreSellResponse.inventoryStatus != "1") {
                    purchasePreSell(mSavePreSellRequestParams)
                } else {
                    mActivity.finish()
                }
            } else {
                purchasePreSell(mSavePreSellRequestParams)
            }
        } else {
            purchasePreSell(mSavePreSellRequestParams)
        }
    }

    /**
     * Overload taking the request object; it sends the fields as separate arguments and, on
     * success, returns RESULT_OK with the presell flag before finishing the host activity.
     */
    fun purchasePreSell(params: SavePresellRequestParams) {
        GoodInfoRepository()
            .postGoodsInfo(
                params.preSellId,
                params.customerId,
                params.skuNo,
                params.businessType,
                params.customerType,
                params.deliveryType,
                params.maslocType,
                params.masloc,
                params.companyCode,
                params.storageId,
                params.dealerId,
                params.model,
                params.poolFlag,
                object : ApiObserver<MResponse>() {
                    override fun onSubscribe(d: Disposable) {
                        mActivity.showLoadingDialog()
                    }

                    // The loading dialog is also hidden on completion, in addition to the explicit
                    // hides in the result callbacks.
                    override fun onComplete() {
                        mActivity.hideLoadingDialog()
                    }

                    override fun onSuccess(response: MResponse?) {
                        mActivity.hideLoadingDialog()
                        val intent = Intent()
                        mActivity.setResult(
                            Activity.RESULT_OK,
                            intent.putExtra(CreateOrderConstants.CREATE_ORDER_ACTIVITY_RESULT_CODE_PRESELL, true)
                        )
                        mActivity.finish()
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                        super.onError(errorCode, errorMsg, response)
                        mActivity.hideLoadingDialog()
                        // Server errors are shown to the user as a toast, while onFailure only
                        // dismisses the loading dialog.
                        ToastUtils.showText(errorMsg)
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        mActivity.hideLoadingDialog()
                    }
                })
    }

    /**
     * Saves the response before the view check, so purchasePreSell can read its inventoryStatus
     * even when the view fields were not filled.
     */
    fun setData(preSellResponse: PresellResponse) {
        val tmpIsCommission = mJumpGoodInfoParams.isCommission
        mPreSellResponse = preSellResponse
        if (view == null) return
        val tvEarnest = requireView().findViewById<TextView?>(R.id.tv_earnest)
        tvEarnest?.text = preSellResponse.depositAmount
        val tvBalancePayTime = requireView().findViewById<TextView>(R.id.tv_balance_payTime)
        tvBalancePayTime.text = preSellResponse.balancePayTime
        val tvDepositDeductibleLabel =
            requireView().findViewById<TextView>(R.id.tv_deposit_deductible_label)
        // The deductible and balance labels are a string resource followed directly by the amount
        // from the response.
        tvDepositDeductibleLabel.text =
            getString(R.string.creord_deposit_deductible) + preSellResponse.deductAmount
        val tvBalanceAmount = requireView().findViewById<TextView>(R.id.tv_balanceAmount)
        tvBalanceAmount.text =
            getString(R.string.creord_balance_amount) + preSellResponse.balanceAmount
        val tvPreSellingPrice = requireView().findViewById<TextView>(R.id.tv_pre_selling_price)
        tvPreSellingPrice.text = preSellResponse.prePrice
        val tvDescriptionOfActivities =
            requireView().findViewById<TextView>(R.id.tv_description_of_activities)
        tvDescriptionOfActivities.text = preSellResponse.promtionDesc
        val tvEstimatedDeliveryTime =
            requireView().findViewById<TextView>(R.id.tv_estimated_delivery_time)
        tvEstimatedDeliveryTime.text = preSellResponse.deliveryTime
        tvPreSellNumber?.text = preSellResponse.budgetNum
        // The header, which opens stock selection, is shown only when inventoryStatus is "1" and
        // the card is not temporary; any other status hides it.
        if (preSellResponse.inventoryStatus == "1") {
            if (!mJumpGoodInfoParams.temporaryCard) {
                mHeaderView.visibility = View.VISIBLE
            }
        } else {
            mHeaderView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(preSellResponse.payType)) {
            // payType "1" means full payment: the deposit and final-payment rows are hidden and
            // the full-payment hint is shown; any other value, or none, shows the deposit layout
            // instead.
            if (preSellResponse.payType == "1") {
                requireView().findViewById<LinearLayout>(R.id.li_deposit).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_all_payment_hint).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.li_final_payment).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.li_deposit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_all_payment_hint).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.li_final_payment).visibility =
                    View.VISIBLE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.li_deposit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_all_payment_hint).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.li_final_payment).visibility =
                View.VISIBLE
        }

        // Reapplies the commission marker from the jump parameters, replacing any marker set
        // earlier from a chosen row.
        setCommissionViewLocation(tmpIsCommission)
    }


}
