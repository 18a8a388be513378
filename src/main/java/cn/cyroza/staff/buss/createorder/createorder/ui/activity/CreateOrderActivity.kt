/*
 * Runs the staff order form for one customer. onCreate copies the start parameters into mBaseInfo
 * and adds every holder's view hidden. It then either loads the cart's order (no sku) or queries
 * the goods, which getQueryProductInfo shows and adds to the cart with a delivery type. The
 * presenter's results arrive through the CreateOrderView methods, and most of them pass their part
 * to show(), so a part with no data stays hidden. Changes from the holders, the dialogs and
 * returning screens go back through addCart, which refills the cart, or through initData(1), which
 * reloads the whole form.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.AddCartGoodsInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CraeteArchiceShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordDeliveryContractModle
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordGoodsRemarkBean
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordSettlementBean
import cn.cyroza.staff.buss.createorder.createorder.bean.ExtendedGuaranteeShowBean
import cn.cyroza.staff.buss.createorder.createorder.bean.IMEIDataParamBean
import cn.cyroza.staff.buss.createorder.createorder.bean.InventoryInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.JumpServiceListParams
import cn.cyroza.staff.buss.createorder.createorder.bean.ProductInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.interfaces.ServiceProductProvider
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.CreordPresenter
import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderView
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ArchiveViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.CouponViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.DeliveryTypeViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ExtendedGuaranteeViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.InventoryViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.OperatorViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ProductInfoViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.PromotionViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.RemarkViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ServiceInfoViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.SettlementViewHolder
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderIMEI
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderServiceProduct
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.VipPromViewHolder
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallRequestParam
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportRequestParam
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.createorder.utils.OrderErrorDialog
import cn.cyroza.staff.buss.createorder.widgets.TijiangDialog
import cn.cyroza.staff.buss.scheme.creord.CreordParamsBean

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * The order form: opened with the goods to order (CreordParamsBean under "creordparamskey"), it
 * queries the goods, puts them in the customer's cart with the chosen delivery, shows each part of
 * the order in its view holder (goods, stock, delivery, promotions, coupons, remark, settlement)
 * and submits the order. CreordPresenter drives it through CreateOrderView; the view holders call
 * back through OrderFormCallback.
 */
@IActivity(value = "/SCreord/CreateOrderActivity")
class CreateOrderActivity : BaseMvpActivity<CreateOrderView, CreordPresenter>(), CreateOrderView,
    OrderFormCallback, ServiceProductProvider {

    /**
     * The order's keys (sku, store, customer, business type, source, seller bill), shared by every
     * request here. The same instance goes to the presenter each time, so a member picked in
     * onActivityResult changes the customer of all later calls.
     */
    var mBaseInfo: CreordBaseInfo = CreordBaseInfo()
    /**
     * The picked member as the address screens give it. onActivityResult fills it together with
     * mCreordAddressUserInfo, while the presenter's setters can set each one alone.
     */
    var mAddressUserInfo: AddressUserInfo? = null
    /**
     * The member as the cart takes it: addCart sends this one, not mAddressUserInfo. It is null
     * until a member is set.
     */
    var mCreordAddressUserInfo: CreordAddressUserInfo? = null
    /**
     * The goods last shown. getIsOperatorsGoods, getGoodsNum and the reward dialog read it, so
     * before the goods arrive they give false or null.
     */
    var mViewHolderGoodsShow: ProductInfoBean? = null
    var mJJHGParams: CreordBaseInfo? = null
    var mDeliveryContractModle: CreordDeliveryContractModle? = null
    /** The goods are sold in advance (the order is a pre-sale). */
    var isPreGoodsType = false
    /** The delivery type chosen for the goods in the cart. */
    val deliverType: String
        get() = mDeliveryType

    /**
     * Null when the intent carries no parameters. readParams is then skipped, mBaseInfo keeps what
     * CreordBaseInfo starts with, and the getters built on it give null, empty or false.
     */
    private var mParams: CreordParamsBean? = null
    /**
     * The goods' pre-order. Its promotion id goes into the cart line, so a cart filled before
     * setGoodsInfo runs has no promotion.
     */
    private var mGoodsPre: CreordGoodsPre? = null
    /**
     * The delivery code the cart was last filled with. It is empty until getQueryProductInfo picks
     * one and is replaced by changeDeliveryType. It is reused when a member is picked, so the
     * goods keep their delivery.
     */
    private var mDeliveryType: String = ""
    private var mPromotionUrl: String = ""
    /**
     * The last detail that carried a service product. The service product params, the time query
     * and the time save read its product and capability, so before setServiceProductData runs they
     * carry nulls for those fields.
     */
    private var mDetail: CreordFillorderDetail? = null

    /**
     * Holders are built with the activity when the activity is constructed. onCreate later gives
     * each one its activity and makes its view.
     */
    private val productHolder = ProductInfoViewHolder(this)
    private val inventoryHolder = InventoryViewHolder(this)
    private val deliveryHolder = DeliveryTypeViewHolder(this)
    val mViewHolderDeliver: DeliveryTypeViewHolder
        get() = deliveryHolder
    private val operatorHolder = OperatorViewHolder(this)
    private val imeiHolder = ViewHolderIMEI(this)
    private val archiveHolder = ArchiveViewHolder(this)
    private val serviceHolder = ServiceInfoViewHolder(this)
    private val promotionHolder = PromotionViewHolder()
    private val vipHolder = VipPromViewHolder(this)
    private val couponHolder = CouponViewHolder(this)
    private val warrantyHolder = ExtendedGuaranteeViewHolder()
    private val remarkHolder = RemarkViewHolder()
    private val settlementHolder = SettlementViewHolder()
    /** The service product's store and time row, made once the goods show to be a service product. */
    private var serviceProductHolder: ViewHolderServiceProduct? = null

    override fun createPresenter(): CreordPresenter = CreordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // BaseMvpActivity creates and attaches the presenter here, so this call must run before
        // the button handler and the queries below use presenter.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_create_order)
        // A missing extra leaves mParams null and readParams unrun.
        mParams = intent.getParcelableExtra("creordparamskey")
        mParams?.let { readParams(it) }
        val container = findViewById<LinearLayout>(R.id.ly_viewHolderContainer)
        // Views go into the container in holders() order, each one hidden. The screen order is
        // therefore that list, and a part shows only when show() gets data for it.
        for (holder in holders()) {
            holder.bindActivity(this)
            val view = holder.createView(this)
            view.visibility = View.GONE
            container.addView(view)
        }
        // Submits mBaseInfo as it stands at the click, so a member picked later is part of the
        // order.
        findViewById<Button>(R.id.bt_create_order).setOnClickListener { presenter.submitOrder(mBaseInfo) }
        // Starts disabled. Nothing in this class enables it: setOpenButtonEnableFromServer only
        // disables it, so enabling is left to callers of setOpenButtonEnable.
        setOpenButtonEnable(false)
        // With no sku there is nothing to query or add, so the form loads from the cart as it is,
        // with refresh code 0 like bindPhoneNumSuccess. With a sku the goods are queried first and
        // the cart is filled in getQueryProductInfo.
        if (TextUtils.isEmpty(mBaseInfo.skuNo)) {
            initData(0)
        } else {
            presenter.queryGoodsPre(mBaseInfo)
        }
    }

    /**
     * The fixed holders, in screen order. The service product holder is not here because it is
     * inserted later, only when a detail has a service product.
     */
    private fun holders(): List<BaseCreateOrderView<*>> = listOf(
        productHolder, inventoryHolder, deliveryHolder, operatorHolder, imeiHolder, archiveHolder,
        serviceHolder, promotionHolder, vipHolder, couponHolder, warrantyHolder, remarkHolder,
        settlementHolder
    )

    private fun readParams(params: CreordParamsBean) {
        // Nulls become empty strings, so the requests never carry null for these keys even when
        // the starter leaves them out.
        mBaseInfo.skuNo = params.skuNo ?: ""
        mBaseInfo.storeCode = params.storeCode ?: ""
        mBaseInfo.customerId = params.customerId ?: ""
        mBaseInfo.source = params.source ?: ""
        // a plain goods order unless the starter names another business, as the screen-insurance order does
        mBaseInfo.businessType = if (params.businessType.isNullOrEmpty()) "1" else params.businessType
        mBaseInfo.customerType = params.customerType ?: ""
        mBaseInfo.sellerBillId = params.sellerBillId ?: ""
        mBaseInfo.operationType = params.operationType ?: ""
    }

    /** Shows a holder's view with the data, or hides it when there is none. */
    private fun <T> show(holder: BaseCreateOrderView<T>, data: T?) {
        // A part whose data turns null later is hidden but keeps its old data, because
        // onDataChanged is then skipped.
        if (data == null) {
            holder.getView().visibility = View.GONE
            return
        }
        holder.getView().visibility = View.VISIBLE
        holder.onDataChanged(data)
    }

    // ---- CreordBaseView

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(msg: String?) {
        ToastUtils.showText(msg)
    }

    override fun showEmptyView() {
        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
    }

    // ---- CreateOrderView

    override fun addBgView() {}

    override fun bindPhoneNum() {}

    override fun bindPhoneNumSuccess() {
        initData(0)
    }

    /**
     * The phone is not used. The button goes for good, since nothing in this class makes it
     * visible again.
     */
    override fun hideCreateButton(phone: String) {
        findViewById<Button>(R.id.bt_create_order).visibility = View.GONE
    }

    /** Reloads the order as the cart now holds it. */
    override fun initData(refrehCode: Int) {
        // refrehCode is 0 on the first load and after a phone bind. It is 1 after later changes
        // (reserve date, service time, returning screens). The presenter receives it together with
        // mBaseInfo.
        presenter.loadFillOrderDetail(mBaseInfo, refrehCode)
    }

    override fun refreshData(result: Boolean) {}

    override fun getAddressUserInfo(): AddressUserInfo? = mAddressUserInfo

    override fun getCreordAddressUserInfo(): CreordAddressUserInfo? = mCreordAddressUserInfo

    override fun refreshCreordDetailSuccess(result: Boolean) {}

    override fun setOpenButtonEnable(enable: Boolean) {
        findViewById<Button>(R.id.bt_create_order).isEnabled = enable
    }

    override fun getGoodsShowData(productInfoBean: ProductInfoBean) {
        // Stored first, so the reward dialog and the operator check see these goods.
        mViewHolderGoodsShow = productInfoBean
        show(productHolder, productInfoBean)
        // the guide's reward for the goods, where the server names one: its 提奖 opens the reward dialog
        if (!TextUtils.isEmpty(productInfoBean.tjAmount)) {
            productHolder.bindTiJiang(productInfoBean.tjAmount)
        }
    }

    override fun setCreordAddressUserInfo(addressInfo: CreordAddressUserInfo?) {
        mCreordAddressUserInfo = addressInfo
    }

    override fun setAddressUserInfo(addressUserInfo: AddressUserInfo?) {
        mAddressUserInfo = addressUserInfo
    }

    override fun setGoodsInfo(creordGoodsPre: CreordGoodsPre?) {
        mGoodsPre = creordGoodsPre
        // A pre-sale exactly when the pre-order has a presale id. A null pre-order resets it to
        // false.
        isPreGoodsType = !TextUtils.isEmpty(creordGoodsPre?.preSellId)
    }

    override fun setTotalView(title: String?, prices: String?) {
        // the total takes the place of a bottom tip shown before (goods out of stock until reserved)
        findViewById<TextView>(R.id.tv_bottom_tip).visibility = View.GONE
        findViewById<TextView>(R.id.tv_total_title).text = title ?: ""
        findViewById<TextView>(R.id.tv_total_price).text = prices ?: ""
    }

    override fun setModifyNumMsg(modifyNumMsg: String?) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(modifyNumMsg)) {
            ToastUtils.showText(modifyNumMsg)
        }
    }

    override fun getGoodsInventory(inventoryInfo: InventoryInfoBean?) {
        show(inventoryHolder, inventoryInfo)
    }

    override fun getGoodsPromotionInfo(promotionInfoBean: CreordFillorderDetail.PromotionInfoBean?) {
        show(promotionHolder, promotionInfoBean)
    }

    override fun getGoodsCouponInfo(couponInfo: CreordFillorderDetail.CouponInfoBean?) {
        show(couponHolder, couponInfo)
    }

    override fun getGoodsRemarkInfo(creordGoodsRemarkBean: CreordGoodsRemarkBean?) {
        show(remarkHolder, creordGoodsRemarkBean)
    }

    override fun getGoodsDeliverInfo(createArchiceShowBean: CraeteArchiceShowBean?) {
        show(archiveHolder, createArchiceShowBean)
    }

    override fun getGoodsSettlementInfo(creordSettlementBean: CreordSettlementBean) {
        show(settlementHolder, creordSettlementBean)
    }

    override fun getGoodsVipInfo(vipPromInfo: CreordFillorderDetail.VipPromInfo?) {
        show(vipHolder, vipPromInfo)
    }

    override fun getServiceInfo(serviceGoodInfo: List<CreordFillorderDetail.ServiceInfo>?, serviceIsCanEdit: String?, sellerBillId: String?) {
        // Only "1" makes the services editable; any other value, null included, makes them
        // read-only. It is set before show, so the data arrives with the mode already set.
        serviceHolder.setEditable("1" == serviceIsCanEdit)
        // An empty list hides the row the same way null does.
        show(serviceHolder, if (serviceGoodInfo.isNullOrEmpty()) null else serviceGoodInfo)
    }

    override fun setServiceProductData(creordFillorderDetail: CreordFillorderDetail) {
        mDetail = creordFillorderDetail
        // The row is made only on the first call and inserted second in the container (index 1);
        // after that it is only updated. Nothing here removes or hides it, so it stays on screen
        // through later details.
        if (serviceProductHolder == null) {
            val holder = ViewHolderServiceProduct(this, creordFillorderDetail, this, this)
            holder.bindActivity(this)
            findViewById<LinearLayout>(R.id.ly_viewHolderContainer).addView(holder.createView(this), 1)
            serviceProductHolder = holder
        }
        serviceProductHolder?.updateData(creordFillorderDetail)
    }

    /** The service product's store and time as the order form holds them, for the store and time screen. */
    override fun getServiceProductParams(): ServiceProductParams {
        // Before setServiceProductData runs, mDetail is null. The sku, item, store and time fields
        // then come out null, while the mBaseInfo fields are filled.
        val capability = mDetail?.serviceProductCapability
        return ServiceProductParams().apply {
            customerId = mBaseInfo.customerId; customerType = mBaseInfo.customerType
            businessType = mBaseInfo.businessType; sellerBillId = mBaseInfo.sellerBillId; source = mBaseInfo.source
            skuNo = mDetail?.productInfo?.skuNo; skuID = mDetail?.productInfo?.productId
            commerceItemID = mDetail?.productInfo?.itemId
            storeCode = capability?.storeCode; saleOrgaCode = capability?.saleOrgaCode; storeName = capability?.name
            storeAddress = capability?.address; slotId = capability?.slotId; startTime = capability?.startTime
            endTime = capability?.endTime; selectTimeLabel = capability?.selectName
        }
    }

    override fun getGoodsExtendedGuaranteeInfo(extendedGuaranteeShowBean: ExtendedGuaranteeShowBean?) {
        show(warrantyHolder, extendedGuaranteeShowBean)
    }

    override fun setOldForNewData(brandId: String?, categoryId: String?) {}

    override fun getDeliveryContractInfo(creordDeliveryContractModle: CreordDeliveryContractModle) {
        mDeliveryContractModle = creordDeliveryContractModle
        show(deliveryHolder, creordDeliveryContractModle)
    }

    /**
     * The goods as queried, before they are in the cart: shown, then put in the cart with the
     * delivery type that the goods preselect (else the first one).
     */
    override fun getQueryProductInfo(deliveryContractModle: CreordDeliveryContractModle, productInfoBean: ProductInfoBean) {
        getGoodsShowData(productInfoBean)
        getDeliveryContractInfo(deliveryContractModle)
        val types = deliveryContractModle.deliveryTypeList
        // The "Y" match ignores case. Example: with types A and B where B is selected "y", B is
        // picked; with none marked, A is picked. A null or empty list gives an empty code, and
        // addCart still runs with it.
        val chosen = types?.firstOrNull { "Y".equals(it.selected, true) } ?: types?.firstOrNull()
        mDeliveryType = chosen?.code ?: ""
        addCart(mDeliveryType)
    }

    private fun addCart(deliveryType: String) {
        // The cart line carries only the start sku and the pre-order's promotion. Counts and
        // prices change later through updateGoodsCount and updateGoodsPrices.
        val goods = AddCartGoodsInfo()
        goods.skuNo = mBaseInfo.skuNo
        // Null when the pre-order hasn't arrived or has no promotion.
        goods.promotionID = mGoodsPre?.promId
        // the model puts these three in the cart request as supplierCode, priceDate and labelPrice
        // (the down payment goods' supplier, sale day and price tag)
        presenter.addCartGoods(
            "", getProtocolId(), mParams?.dealerId, getSalePriceDate(), mParams?.labelPrice, mBaseInfo.customerId,
            deliveryType, mCreordAddressUserInfo, goods, mBaseInfo.customerType, mBaseInfo.customerId,
            mBaseInfo.businessType, mBaseInfo.operationType, mBaseInfo.jjhgPromInfo, mBaseInfo.videoOrderId ?: ""
        )
    }

    override fun getItemType(): String? = mParams?.itemType

    /**
     * The start parameters' price date; addCart sends it too.
     */
    override fun getSalePriceDate(): String? = mParams?.priceDate

    override fun isSupportWarrantyExtension(isSupport: Boolean) {}

    override fun isSelectGift(isSelectGift: Boolean, msg: String) {}

    override fun isSelectWarrantyExtension(isSelect: Boolean, itemId: String?) {}

    override fun loadDataFailed() {
        showEmptyView()
    }

    override fun bindOperatorsData(phoneNum: String) {}

    override fun getOperatorsInfo(operatorInfo: OperatorsInfoBean, isAllNull: Boolean) {
        show(operatorHolder, if (isAllNull) null else operatorInfo)
    }

    /**
     * Only the code "4" counts as operator goods. It is false before any goods are shown.
     */
    override fun getIsOperatorsGoods(): Boolean = "4" == mViewHolderGoodsShow?.isOperatorsGoods

    override fun bindIMEINum(iMEICode: String?, isShowIMEI: String?, isCanChangeIMEICode: String?, loadMsg: String?, loadErrorCode: String?, creordFillorderDetail: CreordFillorderDetail?) {
        // The row shows only for exactly "Y". The selectable flag is applied only then, after
        // show, so a hidden row keeps its last flag.
        show(imeiHolder, if ("Y" == isShowIMEI) creordFillorderDetail else null)
        if ("Y" == isShowIMEI) imeiHolder.setSelectable("Y" == isCanChangeIMEICode)
    }

    /** The order is kept: the cashier of the orders part takes it from here. */
    override fun saveResult(response: CreordGoodsCommit?) {
        ToastUtils.showText("订单提交成功")
        // The order list opens before this form finishes. RESULT_OK then tells the form's starter
        // that an order was made.
        GRouter.getInstance().build("/SOrder/OrderListActivity").navigation(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun commitFailed(errorCode: String, errorMsg: String?, response: MResponse?) {
        // The error dialog gets the first chance, by error code. Only when it reports the code
        // unhandled (false) does a one-button dialog show the raw message.
        if (!OrderErrorDialog(this, null).handleError(errorCode, errorMsg ?: "")) {
            CommonDialogBuilder(this).setContent(errorMsg ?: "").setPositiveText(R.string.creord_confirm)
                .setShowNegativeButton(false).build().show()
        }
    }

    override fun setOpenButtonEnableFromServer(commitBtnGrayed: String) {
        // Only "Y" acts. Any other value leaves the button as it was and never enables it.
        if ("Y" == commitBtnGrayed) setOpenButtonEnable(false)
    }

    override fun setNOGoodsBottomTip(tip: String?) {
        val tipView = findViewById<TextView>(R.id.tv_bottom_tip)
        // setTotalView hides this tip again, so whichever of the two runs last decides whether the
        // tip shows.
        tipView.text = tip ?: ""
        tipView.visibility = if (TextUtils.isEmpty(tip)) View.GONE else View.VISIBLE
    }

    override fun showNOBuyPreGoodsDialog(tip: String?, outSideCanCelable: Boolean) {
        // Pressing confirm finishes the whole form, not just the dialog. Whether a tap outside
        // cancels the dialog is the caller's choice.
        CommonDialogBuilder(this).setContent(tip ?: "").setPositiveText(R.string.creord_confirm)
            .setShowNegativeButton(false).setCanceledOnTouchOutside(outSideCanCelable)
            .setPositiveListener { _, _ -> finish() }.build().show()
    }

    override fun showYBDialog(msg: String?, btnSize: Int) {
        // A second button shows only when btnSize is above 1. No listener is set on either button
        // here.
        CommonDialogBuilder(this).setContent(msg ?: "").setPositiveText(R.string.creord_confirm)
            .setShowNegativeButton(btnSize > 1).build().show()
    }

    override fun getCreordSource(): String = mBaseInfo.source ?: ""

    override fun saveReserveDateSuccess() {
        // A saved reserve date reloads the form with refresh code 1, as a saved service time does.
        initData(1)
    }

    override fun setPromotionURL(url: String) {
        mPromotionUrl = url
    }

    override fun firstRequestResult(result: Boolean) {
        // Only success hides the empty view. A failure leaves whatever loadDataFailed showed.
        if (result) {
            hideEmptyView()
        }
    }

    /** The home service's times: the time dialog; the time picked is saved for the goods. */
    override fun setServiceProductTimeCapacityCall(response: ServiceProductTimeCapabilityResponse?) {
        val days = ArrayList<SelectTimeBean>()
        // A null response or null capabilities gives an empty day list, and the dialog still opens
        // with it.
        response?.capabilities?.forEach { day ->
            val slots = ArrayList<SelectSlotsBean>()
            // Each slot's label gets its suffix appended: label "A" with suffix " B" reads "A B",
            // and a null suffix adds nothing.
            day.slots?.forEach { slot ->
                slots.add(SelectSlotsBean(slot.label + (slot.labelSuffix ?: ""), slot.code, slot.selected, slot.available)
                    .apply { startTime = slot.startTime; endTime = slot.endTime })
            }
            days.add(SelectTimeBean(slots, day.date, day.selected, day.dateStr))
        }
        val dialog = NewDeliveryDialogFragment.newInstance(0, object : OnTimeSelectClickListener {
            override fun onTimeSelectClick(selectTimeOptions: SelectTimeBean, slots: SelectSlotsBean) {
                // Picking a slot saves it at once. response is captured, so supplierSite and the
                // service company come from the same answer as the days shown.
                presenter.saveServiceProductTimeCapability(SaveServiceProductTimeCapabilityRequest().apply {
                    customerId = mBaseInfo.customerId; customerType = mBaseInfo.customerType
                    businessType = mBaseInfo.businessType; sellerBillId = mBaseInfo.sellerBillId; source = mBaseInfo.source
                    itemId = mDetail?.productInfo?.itemId; supplierSite = response?.supplierSite
                    afterServiceCompanyCode = response?.afterServiceCompanyCode
                    code = slots.code; startTime = slots.startTime; endTime = slots.endTime
                })
            }
        }, days)
        dialog.setCancelListener(ServiceProductTimeSelectCancelListener())
        dialog.setOnBackListener(ServiceProductTimeSelectBackListener())
        dialog.show(supportFragmentManager, "serviceProductTime")
    }

    override fun saveServiceProductTimeSuccessCall() {
        // After the time is saved, the form reloads with refresh code 1.
        initData(1)
    }

    // ---- OrderFormCallback

    override fun updateGoodsCount(count: String) {
        // The count goes to the presenter as the holder's text; it is not checked here.
        presenter.updateCount(mBaseInfo, count)
    }

    override fun updateGoodsPrices(prices: String) {
        presenter.updatePrice(mBaseInfo, prices)
    }

    /** A new delivery type puts the goods in the cart again with it. */
    override fun changeDeliveryType(preSelectDeliveryType: String, selectDeliveryType: String) {
        // Stored before the cart call, so a member picked later re-adds the goods with this type.
        mDeliveryType = selectDeliveryType
        addCart(selectDeliveryType)
    }

    override fun sendSms(phoneNum: String) {
        // The third argument is always empty here.
        presenter.sendSms(phoneNum, mBaseInfo.source ?: "", "", mBaseInfo)
    }

    override fun verifySMS(messageNum: String, phoneNum: String) {
        presenter.verifySms(messageNum, mBaseInfo.source ?: "", phoneNum, mBaseInfo)
    }

    override fun setBindPhoneNum(phoneNum: String) {
        // "1" is passed every time as the third argument.
        presenter.bindPhoneNumber(mBaseInfo.source ?: "", phoneNum, "1", mBaseInfo)
    }

    /**
     * The dealer id doubles as the protocol id. addCart sends it twice: as "" through this getter
     * and as null through mParams when there are no parameters.
     */
    override fun getProtocolId(): String = mParams?.dealerId ?: ""

    override fun saveDelivery(customerId: String, itemId: String, businessType: String, customerType: String, slotsBean: TransportRequestParam, installRequestParam: InstallRequestParam?, source: String?, sellerBillId: String?) {
        presenter.saveReserveDate(customerId, itemId, businessType, customerType, slotsBean, installRequestParam, source, sellerBillId)
    }

    override fun useOrCancelMember(operationType: String, promId: String?) {}

    /**
     * Only the sku and the customer are filled; the other fields keep IMEIDataParamBean's start
     * values.
     */
    override fun getYangJiParam(): IMEIDataParamBean {
        val param = IMEIDataParamBean()
        param.skuNo = mBaseInfo.skuNo
        param.customerId = mBaseInfo.customerId
        return param
    }

    override fun getServiceParams(): JumpServiceListParams = JumpServiceListParams().apply {
        customerType = mBaseInfo.customerType; customerId = mBaseInfo.customerId
        sellerBillId = mBaseInfo.sellerBillId; businessType = mBaseInfo.businessType
    }

    /** The home service product's row asks the server for its times. */
    override fun getServiceProductTimeCapacityData() {
        // Built on getServiceProductParams, so it carries the same nulls before a service product
        // detail has arrived.
        val params = getServiceProductParams()
        presenter.queryServiceProductTimeCapability(GetServiceProductTimeCapabilityRequest().apply {
            customerId = params.customerId; customerType = params.customerType; businessType = params.businessType
            sellerBillId = params.sellerBillId; source = params.source; skuNo = params.skuNo; skuID = params.skuID
            commerceItemID = params.commerceItemID; slotId = params.slotId
        })
    }

    override fun isFullHandSelProduct(): Boolean = mParams?.isFullHandSelProduct == true

    /**
     * True for any non-empty price text; the text is not parsed.
     */
    override fun isFullHandSelProductPrice(): Boolean = !TextUtils.isEmpty(mParams?.fullHandSelProductPrice)

    override fun isOperatorsProduct(): Boolean = getIsOperatorsGoods()

    /**
     * Null before any goods are shown.
     */
    override fun getGoodsNum(): String? = mViewHolderGoodsShow?.goodsCount?.toString()

    override fun showTiJiangDialog(tjAmount: String?) {
        // The base price of the goods last shown, or null before any are shown.
        TijiangDialog().show(this, mViewHolderGoodsShow?.basePrice, tjAmount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the member-card inquiry (request 3) hands the chosen member back with result 100: the
        // goods go into the member's cart and the form shows the member
        val member = data?.getParcelableExtra<AddressUserInfo>("select_member_info_key")
        // A member is taken only for request 3 with result 100 and a member in the data. Any other
        // request 3 result goes to the rule below, which reloads only for RESULT_OK.
        if (requestCode == 3 && resultCode == 100 && member != null) {
            mAddressUserInfo = member
            mCreordAddressUserInfo = CreordAddressUserInfo().apply {
                id = member.id; address = member.address; mobile = member.mobile; name = member.name
                cardId = member.cardId; cardName = member.cardName; cardPhone = member.cardPhone
            }
            mBaseInfo.customerId = member.userId ?: ""
            // A temporary card makes the customer type "2"; any other member makes it "1".
            mBaseInfo.customerType = if (member.isTemporaryCard) "2" else "1"
            // The goods go back into the cart under the new customer with the current delivery
            // type, and the return skips the reload below.
            addCart(mDeliveryType)
            return
        }
        // the coupons and services (request 4), the promotions (5), the goods information (6), the build file (7), the remark (9) and the
        // extended warranty selection (10), the service product's store and time (0x013) and the demo phone's IMEI list (1001) may close with
        // RESULT_CANCELED whatever they saved: the order is loaded again as the cart now holds it
        if (resultCode == Activity.RESULT_OK || requestCode in listOf(4, 5, 6, 7, 9, 10, 0x013, 1001)) {
            // Example: request 12 with RESULT_OK reloads, request 12 with RESULT_CANCELED doesn't,
            // and request 7 reloads either way.
            initData(1)
        }
    }
}
