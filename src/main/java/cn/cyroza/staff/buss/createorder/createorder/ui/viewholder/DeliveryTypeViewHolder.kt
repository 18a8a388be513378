/*
 * Renders the delivery-type section of the order form and reacts to it. onDataChanged takes a
 * CreordDeliveryContractModle, builds the tag adapter for the delivery types, and shows the
 * customer contact and address panel. Tapping a tag either changes the selection here or, when
 * isRequstOrderDetai is set, reports the change through OrderFormCallback. Tapping the contact
 * panel opens the member inquiry screen through GRouter, after an optional confirmation dialog.
 * isShowTips, selTagIndex and selectedDeliveryType are shared by these paths, so onDataChanged
 * must run before any tap is handled.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordDeliveryContractModle
import cn.cyroza.staff.buss.createorder.createorder.bean.DeliveryTypeListBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.ui.adapter.DeliveryTypeTagAdapter
import cn.cyroza.staff.buss.createorder.createorder.utils.CreorderUtils
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser as CreateRecordHelper
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView

import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

/**
 * 配送方式
 *
 */
class DeliveryTypeViewHolder(refreshCreordDetail: OrderFormCallback) : BaseCreateOrderView<CreordDeliveryContractModle>(), TagFlowLayout.OnTagClickListener {
    private var deliveryTypeText: TextView? = null
    private var deliveryTypeLine: View? = null
    lateinit var mFlowlayout: TagFlowLayout
    lateinit var mDeliveryContractModel: CreordDeliveryContractModle
    /**
     * Decides whether changeDeliveryType and showReselect show a confirmation dialog first;
     * onDataChanged sets it to the inverse of isFromQueryGoodsInfo, except in the operator-product
     * branch.
     */
    private var isShowTips = false
    /**
     * Index of the selected tag, kept between data refreshes; the operator-product branch reuses
     * it instead of reading the list flags.
     */
    private var selTagIndex = 0
    var selectedDeliveryType: DeliveryTypeListBean? = null
        private set
    lateinit var mTextUserPhone: TextView
    lateinit var mTextUserAddress: TextView
    lateinit var mHaveContactView: View
    lateinit var mNoHaveContactView: View
    /**
     * Set only through setFullHandSel and read in goToInquire, where null counts as false.
     */
    private var fullHandSel: Boolean? = null
    var refreshCallback: OrderFormCallback? = refreshCreordDetail
        private set

    override fun createView(context: Context): View {
        val view = inflateLayout(context, R.layout.creord_viewholder_delivery)
        return view
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        deliveryTypeText = view.findViewById(R.id.creord_delivery_type_tv)
        deliveryTypeLine = view.findViewById(R.id.creord_delivery_type_line)
        mHaveContactView = findView(R.id.rl_have_contact)
        mNoHaveContactView = findView(R.id.rl_no_contact)
        mTextUserPhone = findView(R.id.text_userPhone) as TextView
        mTextUserAddress = findView(R.id.text_userAddress) as TextView
        mHaveContactView.setOnClickListener { showReselect() }
        mNoHaveContactView.setOnClickListener { showReselect() }

        mFlowlayout = view.findViewById(R.id.id_flowlayout)
        mFlowlayout.setOnTagClickListener(this)
    }

    override fun onTagClick(view: View?, pos: Int, parent: FlowLayout?): Boolean {
        // When the order detail must be requested, the selection is not changed here;
        // changeDeliveryType only reports the old and new codes to the callback. Tapping the tag
        // that is already selected does nothing.
        if (mDeliveryContractModel.isRequstOrderDetai) {
            if (selTagIndex != pos) {
                changeDeliveryType(pos)
            }
        } else {
            // Local path: the bean reference, the adapter's selected list, the Y/N flags on the
            // beans and selTagIndex are all updated, so a later onDataChanged finds the same tag
            // through findfDeliveryTypeIndex.
            selectedDeliveryType = mDeliveryContractModel.deliveryTypeList?.get(pos)
            mDeliverAdapter.setSelectedList(pos)
            setTagSelect(pos)
            mDeliverAdapter.notifyDataChanged()
            selTagIndex = pos
        }
        return true
    }

    /**
     * Assigned only in the non-operator branch of onDataChanged.
     */
    lateinit var mDeliverAdapter: DeliveryTypeTagAdapter

    override fun onDataChanged(t: CreordDeliveryContractModle){
        super.onDataChanged(t)
        mDeliveryContractModel = t
        if (mDeliveryContractModel.isOperatorsProduct == true) {
            // No new adapter is built here, and the title and divider are hidden. The previous
            // selTagIndex must exist in the new list.
            selectedDeliveryType = mDeliveryContractModel.deliveryTypeList?.get(selTagIndex)

            deliveryTypeText?.visibility = View.GONE
            deliveryTypeLine?.visibility = View.GONE


        } else {
            // Coming from the goods-info query turns off the confirmation dialogs.
            isShowTips = !t.isFromQueryGoodsInfo

            mDeliverAdapter = DeliveryTypeTagAdapter(context, mFlowlayout, mDeliveryContractModel.deliveryTypeList)

            // The selection comes from the beans' own flags. For example, flags N, Y, N give index
            // 1, and the bean at that index becomes selectedDeliveryType.
            selTagIndex = findfDeliveryTypeIndex(mDeliveryContractModel.deliveryTypeList)
            selectedDeliveryType = mDeliveryContractModel.deliveryTypeList?.get(selTagIndex)

            mDeliverAdapter.setSelectedList(selTagIndex)
            mFlowlayout.adapter = mDeliverAdapter
        }

        val isFristOpenCreordPage = t.isFristOpenCreordPaage


        val addressUserInfo = t.customerAddress

        val provinceId = addressUserInfo?.provinceId

        var showPhone = false

        if (addressUserInfo?.showName != null || addressUserInfo?.showMobile != null) {
            showPhone = true
        }

        // In the goods-info case only the no-contact panel is shown, and the method returns before
        // the contact, address and edit-state handling below.
        if (t.isFromQueryGoodsInfo) {

            // For items that cannot be used, the label is restyled: grey text, no drawables, a
            // 12dp left margin and a normal typeface. Its click listener is also removed, so the
            // panel cannot open the inquiry screen.
            if (!t.isCanUse) {
                mHaveContactView.visibility=View.GONE
                mNoHaveContactView.visibility=View.VISIBLE
                var text_no_address=mNoHaveContactView.findViewById<TextView>(R.id.creord_no_info_tv)
                text_no_address.text= "服务化商品加盟店/联营店不可销售"
                mNoHaveContactView.findViewById<TextView>(R.id.creord_no_info_tv).setTextColor(ContextCompat.getColor(context, R.color.bu_select_B3B8BD))
                mNoHaveContactView.findViewById<TextView>(R.id.creord_no_info_tv).setCompoundDrawables(null, null, null, null)
                val layoutParams = mNoHaveContactView.findViewById<TextView>(R.id.creord_no_info_tv).layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = dpToPx(context!!, 12F)
                mNoHaveContactView.setOnClickListener(null)
                mNoHaveContactView.findViewById<TextView>(R.id.creord_no_info_tv).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            } else {
                mHaveContactView.visibility=View.GONE
                mNoHaveContactView.visibility=View.VISIBLE
            }
            return
        }

        // The contact panel is shown on first open or when there is a province or a name or
        // mobile. Otherwise the method returns and leaves both panels as they were.
        if (isFristOpenCreordPage||provinceId!=null||showPhone) {
            mHaveContactView.visibility=View.VISIBLE
            mNoHaveContactView.visibility=View.GONE
        } else {
            return
        }

        //标签显示
        val info = mDeliveryContractModel.customerAddress
        //手机

        if (showPhone) {
            // The mobile comes first and the name is appended after the two-space separator.
            // Mobile M and name N give "M  N"; a name alone gives "N".
            var phone = info?.showMobile ?: ""

            if (info?.showName != null) {
                phone += (if (phone.isEmpty()) "" else separator) + info?.showName
            }

            mTextUserPhone.text = phone
            mTextUserPhone.visibility = View.VISIBLE

        } else {
            mTextUserPhone.visibility = View.GONE
        }
        val source = activity?.mBaseInfo?.source
        var isEditCreord = CreorderUtils.isEditCreord(source)

        //地址显示
        if (provinceId != null && isEditCreord==false || provinceId != null && isEditCreord==true ) {

            val addressInfo = StringBuilder()

            // Province, city, district and town are joined by the two-space separator. A null part
            // is appended as the text "null".
            addressInfo.append(info?.provinceName).append(separator)
                .append(info?.cityName).append(separator)
                .append(info?.districtName).append(separator)
                .append(info?.townName)

            mTextUserAddress.text = addressInfo.toString()

            mTextUserAddress.visibility = View.VISIBLE
        } else {
            mTextUserAddress.visibility = View.GONE
        }

        // In edit mode the phone line is hidden even though its text was set above.
        if(isEditCreord){
            mTextUserPhone.visibility = View.GONE
        }

        if(isEditCreord && provinceId==null){
            mHaveContactView.visibility=View.GONE
        }

        // The listener is set again on each refresh because an earlier refresh may have cleared
        // it.
        if(!t.isCanEdit) {
            mHaveContactView.setOnClickListener(null)
        } else {
            mHaveContactView.setOnClickListener { showReselect() }
        }

        var iv_rightArrow=getView().findViewById<ImageView>(R.id.iv_rightArrow)

        // INVISIBLE keeps the arrow's space in the layout, so the text does not shift when editing
        // is turned off. A background resource of 0 clears the selector.
        iv_rightArrow.visibility= if (t.isCanEdit) View.VISIBLE else View.INVISIBLE
        mHaveContactView.setBackgroundResource(if (t.isCanEdit) R.drawable.creord_item_bg_selector else 0  )
    }

    /**
     * Reports the current code and the target code to refreshCallback, using "" when either is
     * missing. With isShowTips set, the report is sent only from the dialog's click listener.
     */
    fun changeDeliveryType(pos:Int){
        if (isShowTips) {
            CommonDialogBuilder(context)
                    .b("更改配送方式后，部分已选内容需重选（地址、建档、商品信息、价格、开单数量、延保、用券、促销、备注等）")
                    .c("确认")
                    .d("取消")
                    .a(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            val fromDeliverType = selectedDeliveryType?.code ?: ""
                            val mInquireType = mDeliveryContractModel.deliveryTypeList?.get(pos)?.code
                                    ?: ""
                            //切换弹框，模式数据
                            refreshCallback?.changeDeliveryType(fromDeliverType, mInquireType)
                        }
                    }).b().show()
        } else {
            val fromDeliverType = selectedDeliveryType?.code ?: ""
            val mInquireType = mDeliveryContractModel.deliveryTypeList?.get(pos)?.code ?: ""
            refreshCallback?.changeDeliveryType(fromDeliverType, mInquireType)
        }
    }

    /**
     * 设置选中的标签
     *
     * @param pos
     */
    private fun setTagSelect(pos: Int) {
        // Exactly one bean gets "Y", the one at pos, and all others get "N". If pos is out of
        // range, every bean gets "N".
        val deliveryType = mDeliveryContractModel.deliveryTypeList
        if (deliveryType != null) {
            for (i in deliveryType.indices) {
                if (i == pos) {
                    deliveryType[i].selected = "Y"
                } else {
                    deliveryType[i].selected = "N"
                }
            }
        }
    }

    /**
     * Converts with the display density and truncates; 12dp at density 2.0 gives 24px.
     */
    private fun dpToPx(ctx: Context, dp: Float): Int {
        val metrics = ctx.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    /**
     * Two spaces, used between the phone and name parts and between the address parts.
     */
    val separator: String
        get() = "  "


    /**
     * 是否需要弹框提示
     */
    fun showReselect() {
        // Uses the same isShowTips gate as changeDeliveryType. Without tips it goes straight to
        // the inquiry screen.
        if (isShowTips) {
            CommonDialogBuilder(context)
                    .b("重选会员后，部分已选内容需重选（地址、建档、商品信息、价格、开单数量、延保、用券、促销、备注等）")
                    .c("确认")
                    .d("取消")
                    .a(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            goToInquire()
                        }
                    }).b().show()
        } else {
            goToInquire()
        }
    }

    fun goToInquire() {
        var orderInfo = InquireMemberCardInfo()
        // A missing activity counts as not pre-sell. Pre-sell goods give isPreSell 0, and all
        // others give 1.
        val isPreSell = activity?.isPreGoodsType ?: false
        orderInfo.isPreSell = if (isPreSell) 0 else 1
        if (refreshCallback != null && refreshCallback!!.isOperatorsProduct()) {
            // This changes the code on the bean itself, which is also the entry held in
            // deliveryTypeList, so the change stays after the inquiry returns.
            selectedDeliveryType?.code = "Pick"
        }
        // Deliver maps to 100, Bring to 101 and Pick to 102. Any other code, including null when
        // nothing is selected, falls back to 100.
        when (selectedDeliveryType?.code) {
            "Deliver" -> {
                orderInfo.deliveryType = 100
            }
            "Bring" -> {
                orderInfo.deliveryType = 101
            }
            "Pick" -> {
                orderInfo.deliveryType = 102
            }
            else -> {
                orderInfo.deliveryType = 100
            }
        }
        val isHuanGou = CreorderUtils.isHuanGouOrder(activity?.mBaseInfo?.operationType)
        // The temporary-card fields are filled only when the order is a HuanGou order and the
        // customer is a temporary customer.
        if (isHuanGou) {
            val isTempCustomer = CreorderUtils.isTempCustomer(activity?.mBaseInfo?.customerType)
            if (isTempCustomer) {
                orderInfo.isTemporaryCard = true // 是否购买临时卡
                orderInfo.tempCardId = activity?.mJJHGParams?.tempCardId // 临时卡ID
                orderInfo.temporaryAddressUserInfo = activity?.mAddressUserInfo
            }
        }
        orderInfo.addressId = activity?.mCreordAddressUserInfo?.id
        orderInfo.cardId = CreorderUtils.getCardID(activity)

        orderInfo.userId = activity?.mBaseInfo?.customerId
        orderInfo.createOrderType = CreorderUtils.getCreateOrderType(activity?.mBaseInfo?.operationType)
        if (refreshCallback != null && refreshCallback!!.isOperatorsProduct()) {
            orderInfo.isOperatorsProduct = true
        }
        orderInfo.isFullHandSel = fullHandSel ?: false
        orderInfo.isServiceProduct = mDeliveryContractModel.isServicePrd == "Y"
        // The info is passed under the key inquire_member_info_key with request code 3, so the
        // result comes back to the activity's onActivityResult under that code.
        GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
                .withParcelable("inquire_member_info_key", orderInfo)
                .navigation(activity, 3)
    }

    /**
     * Returns the index of the first bean whose flag passes isTrue, or 0 for a null list or when
     * none is flagged. For example, N, Y, Y gives 1.
     */
    fun findfDeliveryTypeIndex(deliveryType: List<DeliveryTypeListBean>?): Int {
        var selectedIndex = 0
        if (deliveryType == null) return 0
        for (i in deliveryType.indices) {
            val selected = deliveryType.get(i).selected
            if (CreateRecordHelper.isTrue(selected)) {
                selectedIndex = i
                break
            }
        }
        return selectedIndex
    }

    /**
     * Stores the value read later in goToInquire. It can be called at any time before the panel is
     * tapped.
     */
    fun setFullHandSel(fullHandSel: Boolean?) {
        this.fullHandSel = fullHandSel
    }
}
