/*
 * Shows the current delivery choice for a product inside GoodsInfoActivity, lets the user pick an
 * inventory source from GoodsStockDialog, and saves that choice to the server. onAttach reads the
 * JumpGoodInfoParams from the activity's intent. onCreateView then reads the fragment arguments,
 * which may start the suit list query, builds the suit list and fills the header. Opening the
 * dialog always goes through initParams and then addParams, which rewrite the shared mParams
 * object; the dialog reports back through selectedInventory, which stores mSelectedBean and
 * mSaveProtocolNum. For productType "1" with no promotions, the dialog opens by itself, the pick
 * is saved at once and the activity finishes on success.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.common.GomeStaffUser2
import cn.cyroza.staff.buss.createorder.CreateOrderConstants
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.bean.GoodsInventoryBean
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.GoodsSuit
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.JumpGoodInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.QueryInventoryInfoParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.SaveInventoryRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.response.GoodSuitListResponse
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.GoodsInfoActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.activity.SuitChildActivity
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.adapter.GoodsInfoAdapter
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.GoodsStockDialog
import cn.cyroza.staff.buss.createorder.goodsinfo.widget.OnInventorySelectedListener

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.widget.toast.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * desc:当前配送方式
 */
class GoodsCurrentDeliveryFragment : Fragment(), OnInventorySelectedListener {

    lateinit var mContext: Context
    lateinit var mActivity: GoodsInfoActivity
    /**
     * SKU id from the fragment arguments; it becomes the skuNo of the selected-inventory product
     * in initParams and is sent with the suit list query.
     */
    private var mSkuNo: String? = null
    /**
     * Backing list for the suit adapter; item clicks look up suits here by position, so it must
     * follow what the adapter shows.
     */
    private var mData: List<GoodsSuit>? = null
    private var mAdapter: GoodsInfoAdapter? = null
    /**
     * Holds this fragment so it can be handed to GoodsStockDialog as the
     * OnInventorySelectedListener.
     */
    private var mFragment: GoodsCurrentDeliveryFragment? = null
    /**
     * One query object is reused for every dialog opening; initParams and addParams overwrite its
     * fields each time instead of creating a new one.
     */
    private var mParams: QueryInventoryInfoParams = QueryInventoryInfoParams()
    private var mPageSize = 50

    /**
     * 从上一个界面传递过来的参数对象
     */
    lateinit var mJumpGoodInfoParams: JumpGoodInfoParams
    /**
     * Inventory picked in GoodsStockDialog; it is null until selectedInventory runs, and once set
     * it switches initParams and saveInventoryInfo to the picked row.
     */
    private var mSelectedBean: GoodsInventoryBean? = null
    private var mTvProtocolNum: TextView? = null
    private var tvModel: TextView? = null
    private var tvStorehouse: TextView? = null
    private var tvDealer: TextView? = null
    private var tvPrice: TextView? = null
    private var tvDesc: TextView? = null

    /**
     * Protocol number sent by saveStorehouseExtended; it starts from the jump params and is
     * replaced on every selection, even by null.
     */
    private var mSaveProtocolNum:String? = null
    /**
     * 商品组类型
     */
    private var mType:String? =null



    override fun onDetach() {
        super.onDetach()
    }

    override fun onAttach(context: Context) {
        mContext = context
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = mContext as GoodsInfoActivity
        mFragment = this
        // Read here so that onCreateView and every later step can rely on the lateinit value.
        mJumpGoodInfoParams = mActivity.intent.getParcelableExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY)
        mSaveProtocolNum = mJumpGoodInfoParams.protocolNum
        mType = mJumpGoodInfoParams.type
        super.onAttach(context)
    }

    /**
     * initData runs first, so mAdapter is still null when the suit query starts; the success
     * callback reaches the adapter through a null-safe call. initHeaderView runs last because it
     * may open the stock dialog at once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(mContext, R.layout.creord_fragment_goodsinfo, null)

        //初始化传递的参数
        initData()
        //初始化界面
        initView(view)
        //初始化头部数据
        initHeaderView(view)
        return view
    }

    private fun initHeaderView(view: View) {
        //获取该商品是否支持佣金的标识
        val commission = mJumpGoodInfoParams.isCommission
        mTvProtocolNum = view.findViewById(R.id.tv_protocol_num)
        tvModel = view.findViewById<View>(R.id.tv_model) as TextView
        tvStorehouse = view.findViewById<View>(R.id.tv_storehouse) as TextView
        tvDealer = view.findViewById<View>(R.id.tv_dealer) as TextView
        tvPrice = view.findViewById<View>(R.id.tv_price) as TextView
        tvDesc = view.findViewById<View>(R.id.tv_desc) as TextView
        val liHeader = view.findViewById<View>(R.id.li_header) as RelativeLayout
        // Three exclusive cases: a non-empty inventoryDesc shows only that text; otherwise a
        // non-empty inventoryInfoBean list shows protocol number, model, storehouse, dealer and
        // the first row's price; otherwise the no-sales-number message is shown.
        if (!TextUtils.isEmpty(mJumpGoodInfoParams.inventoryDesc)) {
            tvDesc?.text = mJumpGoodInfoParams.inventoryDesc
            tvDesc?.visibility = View.VISIBLE
        } else if (!ListUtils.isEmpty(mJumpGoodInfoParams.inventoryInfoBean)) {
            // getProtocolNum falls back to mSelectedBean, which is null until a selection is made,
            // so an empty jump value hides the label here.
            if (!TextUtils.isEmpty(getProtocolNum())) {
                mTvProtocolNum?.text = String.format("协议号( %s )", getProtocolNum())
                mTvProtocolNum?.visibility = View.VISIBLE
            } else {
                mTvProtocolNum?.visibility = View.GONE
            }
            tvModel?.text = mJumpGoodInfoParams.productExplain
            tvStorehouse?.text = mJumpGoodInfoParams.storageExplain
            tvDealer?.text = mJumpGoodInfoParams.agencyExplain
            tvModel?.visibility = View.VISIBLE
            tvStorehouse?.visibility = View.VISIBLE
            tvDealer?.visibility = View.VISIBLE
            // Only the first inventory row's price is used; a blank or whitespace-only price hides
            // the price view.
            val inventoryPrice = mJumpGoodInfoParams.inventoryInfoBean?.get(0)?.price?.trim()
            if (!TextUtils.isEmpty(inventoryPrice)) {
                tvPrice?.visibility = View.VISIBLE
                tvPrice?.text = mJumpGoodInfoParams.inventoryInfoBean?.get(0)?.price

            } else {
                tvPrice?.visibility = View.GONE
            }
            tvDesc?.visibility = View.GONE
        } else {
            tvDesc?.text = getString(R.string.creord_no_sales_number)
            tvDesc?.visibility = View.VISIBLE
        }
        // Each tap rebuilds mParams from the current selection before the dialog opens, so the
        // dialog sees the latest choice.
        liHeader.setOnClickListener {
            initParams()
            GoodsStockDialog(mActivity, addParams(mParams), mFragment as OnInventorySelectedListener?).apply {
                // Inside apply the unqualified name is the dialog's property, so the dialog gets
                // the fragment's params before show.
                mJumpGoodInfoParams = this@GoodsCurrentDeliveryFragment.mJumpGoodInfoParams
                show()
            }
        }

        // For productType "1" with no promotions the dialog opens as soon as the view is built,
        // and the pick made there is saved directly in selectedInventory.
        if(mJumpGoodInfoParams.productType == "1"){
            if(ListUtils.isEmpty(mJumpGoodInfoParams.promList)){
                initParams()
                GoodsStockDialog(mActivity, addParams(mParams), mFragment as OnInventorySelectedListener?)?.apply {
                    mJumpGoodInfoParams = this@GoodsCurrentDeliveryFragment.mJumpGoodInfoParams
                    show()
                }
            }
        }
        // The first render uses the jump params' isCommission; selectedInventory later passes a
        // flag derived from the chosen bean.
        setCommissionViewLocation(commission)
    }

    /**
     * Mutates and returns the same object it receives; productType is always forced to "1"
     * whatever the jump params hold.
     */
    private fun addParams(mParams: QueryInventoryInfoParams): QueryInventoryInfoParams {
        with(mParams){
            customerId = mJumpGoodInfoParams.customerId
            source = mJumpGoodInfoParams.source
            businessType = mJumpGoodInfoParams.businessType
            customerType = mJumpGoodInfoParams.customerType
            sellerBillId = mJumpGoodInfoParams.sellerBillId
            operationType = mJumpGoodInfoParams.operationType
            productType = "1"
            itemType = mJumpGoodInfoParams.itemType
            salePriceDate = mJumpGoodInfoParams.salePriceDate
        }
        return mParams
    }

    private fun setCommissionViewLocation(isCommission: String?) {
        showCommissionView(tvModel, isCommission)
    }

    /**
     * An icon is drawn only for "Y" or "N" and only when prizeStore is "N"; any other value,
     * including "Null" from setCommissionData, leaves the TextView's current drawable untouched.
     */
    private fun showCommissionView(tvModel: TextView?, isCommission: String?) {
        if (isCommission == "Y" || isCommission == "N") {
            if (mJumpGoodInfoParams.prizeStore == "N") {
                var drawable: Drawable? = null
                if (isCommission == "Y") {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.creord_have_commission)
                } else if (isCommission == "N") {
                    drawable = ContextCompat.getDrawable(mContext, R.drawable.creord_no_commission)
                }
                // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
                // used.
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvModel?.setCompoundDrawables(drawable, null, null, null)

                // 6 dp converted to pixels for the screen density, e.g. 18 px at density 3.0.
                val drawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, mContext.resources.displayMetrics).toInt()
                tvModel?.compoundDrawablePadding = drawablePadding
            }
        }
    }

    /**
     * With a selection, sends a single product built from mSelectedBean, with skuNo from mSkuNo
     * and the selected flag "Y", and also sets selected on the first original row. Without a
     * selection, sends the original inventory list. Sort, paging and location fields are rewritten
     * on every call.
     */
    fun initParams() {
        if (mSelectedBean != null) {
            if (!ListUtils.isEmpty(mJumpGoodInfoParams.inventoryInfoBean)) {
                mJumpGoodInfoParams.inventoryInfoBean?.get(0)?.selected = "Y"
            }
            val list = ArrayList<GoodsInventoryBean>()
            // The runs of nulls leave all other constructor fields unset; the argument positions
            // must follow the GoodsInventoryBean constructor order.
            list.add(GoodsInventoryBean(mSkuNo, mSelectedBean?.storageId, mSelectedBean?.model,
                    mSelectedBean?.dealerId, mSelectedBean?.agencyExplain, "Y", mSelectedBean?.maslocType, mSelectedBean?.storageExplain,
                    mSelectedBean?.masloc, mSelectedBean?.companyCode, mSelectedBean?.skuName, mSelectedBean?.productExplain, null, mSelectedBean?.poolFlag,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    mSelectedBean?.inventoryType, null))

            mParams.products = list
            mParams.protocolNum = mSelectedBean?.protocolNum
        } else {
            mParams.products = mJumpGoodInfoParams.inventoryInfoBean

            mParams.protocolNum = getProtocolNum()
        }
        // Each dialog opening restarts at page 1 with mPageSize rows.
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
     * Product id and store code are required, and the !! throws if either argument is missing.
     * Suits are fetched only when the prom-type flag is true.
     */
    fun initData() {
        arguments?.let {
            val skuNo = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCT_ID)!!
            mSkuNo = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_SKU_ID)
            val marketCode = it.getString(CreateOrderConstants.CREATE_ORDER_BUSINESS_STORE_CODE)!!
            val isProm = it.getBoolean(CreateOrderConstants.CREATE_ORDER_PROM_TYPE)

            if (isProm) {
                // The local named skuNo holds the product id argument and goes in as productId; a
                // missing SKU id is sent as an empty string.
                querySuitList(mSkuNo ?: "", skuNo, marketCode)
            }
        }
    }

    /**
     * Called by GoodsStockDialog when the user picks a row; a null bean hides the protocol label
     * and clears the model, storehouse and dealer texts.
     */
    override fun selectedInventory(position: Int, bean: GoodsInventoryBean?) {
        mSelectedBean = bean
        // Overwrites the value from onAttach, so a bean without a protocol number makes
        // saveStorehouseExtended send null.
        mSaveProtocolNum = bean?.protocolNum
        if (!TextUtils.isEmpty(bean?.protocolNum)) {
            mTvProtocolNum?.text = String.format("协议号( %s )", bean?.protocolNum)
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
        val inventoryPrice = mSelectedBean?.price?.trim()

        if (TextUtils.isEmpty(inventoryPrice)) {
            tvPrice?.visibility = View.GONE
        } else {
            tvPrice?.visibility = View.VISIBLE
            tvPrice?.text = mSelectedBean?.price
        }
        // Same productType "1" with no promotions case as the auto-opened dialog: the pick is
        // saved at once. With a null bean, saveInventoryInfo finishes the activity without sending
        // a request.
        if(mJumpGoodInfoParams.productType == "1"){
            if(ListUtils.isEmpty(mJumpGoodInfoParams.promList)){
                mActivity.showLoadingDialog()
                saveInventoryInfo(mJumpGoodInfoParams)
            }
        }
        tvDesc?.visibility = View.GONE
        // setCommissionData turns the bean into the "Y", "N" or "Null" flag that
        // showCommissionView expects.
        setCommissionViewLocation(setCommissionData(bean))
    }

    /**
     * Example: commission "12.5" gives "Y"; "0", empty or null gives "N"; a null bean gives
     * "Null", which draws no icon.
     */
    private fun setCommissionData(goodsInventoryBean: GoodsInventoryBean?): String {
        return if (goodsInventoryBean == null) {
            "Null"
        } else {
            if (!TextUtils.isEmpty(goodsInventoryBean.commission) && goodsInventoryBean.commission != "0") "Y" else "N"
        }
    }

    /**
     * Maps every item of the suit to a minimal bean holding only skuNo, skuName, an empty string
     * and the current protocol number; a suit with a null itemList yields an empty list.
     */
    fun transformBean(suitItem: GoodsSuit): ArrayList<GoodsInventoryBean> {
        val list = ArrayList<GoodsInventoryBean>()
        suitItem.itemList?.forEach {
            list.add(GoodsInventoryBean(it.skuNo,
                    null, null, null, null, null, null, null, null, null,
                    it.skuName, null, null, "", null, null, null, null,
                    null, null, getProtocolNum(), null, null, null, null,
                    null, null, null, null, null, null, null))
        }
        return list
    }

    /**
     * The jump params value wins when it is non-empty; otherwise the selected bean's number is
     * used, or null if nothing is selected.
     */
    private fun getProtocolNum(): String? {
        return if(TextUtils.isEmpty(mJumpGoodInfoParams.protocolNum)){
             mSelectedBean?.protocolNum
        }else
        {
            mJumpGoodInfoParams.protocolNum
        }
    }

    /**
     * The loading dialog opens on subscribe and is hidden in onSuccess or onError; the adapter is
     * refreshed only when the response is non-null.
     */
    fun querySuitList(skuNo: String, productId: String, storeCode: String) {
        GoodInfoRepository().queryGoodSuitList(skuNo, productId, storeCode, object : ApiObserver<GoodSuitListResponse>() {
            override fun onSubscribe(d: Disposable) {
                mActivity.showLoadingDialog()
            }

            override fun onComplete() {
            }

            override fun onSuccess(data: GoodSuitListResponse?) {
                data?.let {
                    // mData is replaced as well, because the click handler in initView reads suits
                    // from mData by position.
                    mData = it.suitList
                    mAdapter?.setSuitList(it.suitList)
                }

                mActivity.hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errMsg: String?, data: GoodSuitListResponse?) {
                super.onError(errorCode, errMsg, data)
                mActivity.hideLoadingDialog()
                ToastUtils.showText(errMsg)
            }
        })
    }

    /**
     * Builds the save request; without a selection it sends nothing and just closes the activity.
     */
    fun saveInventoryInfo(jumpParams:JumpGoodInfoParams){
        val params = SaveInventoryRequestParams()
        params.customerId = jumpParams.customerId
        params.skuNo = jumpParams.skuNo
        params.businessType = "1"
        params.customerType = jumpParams.customerType
        params.deliveryType = jumpParams.deliveryType
        if(mSelectedBean != null){
            //已选库存缺少的字段取第一条库存信息
            val bean = jumpParams.inventoryInfoBean?.getOrNull(0)
            params.storageId = mSelectedBean?.storageId ?: bean?.storageId ?: ""
            params.dealerId = mSelectedBean?.dealerId ?: bean?.dealerId ?: ""
            params.model = mSelectedBean?.model ?: bean?.model ?: ""
            params.maslocType = mSelectedBean?.maslocType ?: bean?.maslocType ?: ""
            params.masloc = mSelectedBean?.masloc ?: bean?.masloc ?: ""
            params.companyCode = mSelectedBean?.companyCode ?: bean?.companyCode ?: ""
            params.poolFlag = mSelectedBean?.poolFlag ?: bean?.poolFlag
            params.operationType = jumpParams.operationType
            params.itemId = jumpParams.itemId
            params.inventoryType = mSelectedBean?.inventoryType ?: bean?.inventoryType ?: ""
            saveInventoryInfo(params)
        }else{
            mActivity.finish()
        }
    }

    fun saveInventoryInfo(params: SaveInventoryRequestParams) {
        if (UserSessionManager.getInstance().hasCommonSettings()) {
            val commonSettings: GomeStaffUser2? = UserSessionManager.getInstance().getCommonSettings()
            if (commonSettings != null) {
                val staffCode = commonSettings.staffCode
            }
        }
        // The protocol number comes from mSaveProtocolNum, not from params, so it reflects the
        // last selection.
        GoodInfoRepository().saveStorehouseExtended(mSaveProtocolNum,
                params.customerId,
                params.storageId,
                params.skuNo,
                params.dealerId,
                params.model,
                params.customerType,
                params.maslocType,
                params.masloc,
                params.companyCode,
                params.deliveryType,
                params.businessType,
                params.poolFlag,
                params.operationType,
                params.itemId,
                params.inventoryType,
                object : ApiObserver<MResponse>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                        mActivity.hideLoadingDialog()
                    }

                    override fun onSuccess(result: MResponse?) {
                        // A successful save closes the host activity; the loader is also hidden in
                        // onComplete, onError and onNetError.
                        mActivity.finish()
                        mActivity.hideLoadingDialog()
                    }

                    override fun onError(errorCode: String?, errMsg: String?, data: MResponse?) {
                        super.onError(errorCode, errMsg, data)
                        ToastUtils.showText(errMsg)
                        mActivity.hideLoadingDialog()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        mActivity.hideLoadingDialog()
                    }
                })
    }

    fun initView(view: View) {
        val recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        // Vertical scrolling is turned off for this list, so it never scrolls on its own; item
        // clicks still work.
        val layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean { //禁止滑动
                return false
            }
        }
        recyclerView.layoutManager = layoutManager
        // A fresh empty list is shared with the adapter, so mData and the adapter start out with
        // the same list.
        mData = ArrayList()
        mAdapter = GoodsInfoAdapter(mContext, mData)
        recyclerView.adapter = mAdapter
        mAdapter?.itemClickListener = (object : GoodsInfoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(mContext, SuitChildActivity::class.java)
                // The suit at the clicked position supplies the products, jump params,
                // same-storehouse flag and suit id passed to SuitChildActivity.
                mData?.get(position)?.let { data ->
                    val list = transformBean(data)
                    intent.putParcelableArrayListExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_PRODUCTS, list)
                    intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_GOODS_INFO_ACTIVITY, mJumpGoodInfoParams)
                    intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SAME_STORE_HOUSE, data.sameStoreHouse)
                    intent.putExtra(CreateOrderConstants.CREATE_ORDER_BUSINESS_SUIT_ID, data.suitId)
                    // Started through the activity with request code 1001, so the result goes to
                    // GoodsInfoActivity's onActivityResult, not to this fragment.
                    mActivity.startActivityForResult(intent, 1001)
                }
            }
        })
    }
}
