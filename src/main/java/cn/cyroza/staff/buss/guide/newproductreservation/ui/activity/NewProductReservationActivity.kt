/*
 * Runs a screen where staff choose a member, record a purchase intention and enter a deposit
 * amount, then submit it as a new-product reservation charge. On start the presenter requests home
 * info, which arrives in subNewProductHomeInfoCallback and is stored. The member picker and the
 * intention screen both report back through onActivityResult with result code 100, and each result
 * refills the shared fields. After each input change, checkRechargeButtonAvailable re-enables or
 * disables the charge button. A charge is validated, confirmed in a dialog, sent through the
 * presenter, and a successful commit opens the order success screen.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.CommitNewProductReservationRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.CommitNewProductReservationResponse
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductReservationIntentionBean
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.NewProductSubscriptionCategory
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.SubNewProductHomeInfoResponse
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.SubscriptionNewProductContact.SubscriptionNewProductPre
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.SubscriptionNewProductContact.SubscriptionNewProductView
import cn.cyroza.staff.buss.newproductreservation.mvp.presenter.SubscriptionNewProductPresenter

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.android.synthetic.main.gu_new_sub_activity_subscription_charge.*

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@IActivity(value = "/guide/NewProductReservationActivity", html = "/recharge_newproduct_home")
class NewProductReservationActivity : BaseMvpActivity<SubscriptionNewProductView, SubscriptionNewProductPre>(),View.OnClickListener,
    SubscriptionNewProductView{
    /**
     * Set by createPresenter; every later presenter call goes through this field with a safe call,
     * so a null here silently skips the request.
     */
    private var mSubChargePre: SubscriptionNewProductPre? = null
    /**
     * Last successfully loaded home info; it supplies the recharge tip texts and promotion URL,
     * and is replaced by the copy the intention screen returns.
     */
    private var mSubHomeInfo: SubNewProductHomeInfoResponse? = null
    /**
     * Member chosen in the picker; null until a member result arrives, and while null the charge
     * button stays disabled.
     */
    private var mAddressUserInfo: AddressUserInfo? = null
    /**
     * Both request codes are matched in onActivityResult, and each also requires result code 100
     * from the launched screen.
     */
    private val REQUEST_CODE_SELECT_MEMBER = 0x01
    private val REQUEST_CODE_ADD_INTENTION = 0x02
    /**
     * Intention categories flagged selected in the returned home info; rebuilt from scratch on
     * each intention result.
     */
    private var mSelectedIntention: ArrayList<NewProductReservationIntentionBean> = arrayListOf()
    /**
     * Deposit type whose code is sent as depositCode; it stays null when no deposit type is marked
     * selected.
     */
    private var mSelectedSubCategory: NewProductSubscriptionCategory? = null

    private var mBrand: String? = null
    private var mMarque: String? = null
    /**
     * Image paths are only passed to and from the intention screen; only the values of
     * mGoodsImagesUrl go into the request.
     */
    private var mGoodsImagesPath: ArrayList<String> = arrayListOf()
    private var mGoodsImagesUrl: HashMap<String, String> = HashMap()
    private var mRemark: String? = null

    /**
     * Keeps the instance in mSubChargePre as well as returning it, because initViews and the
     * dialogs call the presenter through that field.
     */
    override fun createPresenter(): SubscriptionNewProductPre {
        mSubChargePre = SubscriptionNewProductPresenter()
        return mSubChargePre ?: SubscriptionNewProductPresenter()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gu_new_sub_activity_subscription_charge)
        initViews()
    }

    /**
     * A failed load keeps the previous mSubHomeInfo rather than clearing it.
     */
    override fun subNewProductHomeInfoCallback(isSuccess: Boolean, response: SubNewProductHomeInfoResponse?) {
        if (isSuccess) {
            mSubHomeInfo = response
        }
    }

    override fun commitNewProductCallback(isSuccess: Boolean, response: CommitNewProductReservationResponse?) {
        if (isSuccess) {
            // Navigation happens only when the response carries a non-empty rechargeId; otherwise
            // the screen stays as it is.
            if (!TextUtils.isEmpty(response?.rechargeId)) {
                GRouter.getInstance().build("/SCaier/OrderSucessActivity")
                    .withString("orderid", response?.rechargeId)
                    .withString("orderFlag","re")
                    .navigation(this)
            }
        }
    }

    private fun initViews() {
        // Starts the home info request before the listeners are wired; its result arrives later in
        // subNewProductHomeInfoCallback.
        mSubChargePre?.getNewProductHomeInfo()
        tv_select_member.setOnClickListener(this)
        tv_add_purchase_intention.setOnClickListener(this)
        tv_recharge_tip.setOnClickListener(this)

        //隐藏选中品类的View
        ll_selected_sub_cat.visibility = View.GONE

        et_charge_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The setText calls below run this watcher again for the new text, so each correction
            // is checked once more on the reentrant pass.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-evaluated on every keystroke, so clearing the amount or reducing it to zero
                // disables the charge button at once.
                checkRechargeButtonAvailable()
                if (!TextUtils.isEmpty(s.toString())) {
                    // Setting textSize from code uses sp units: 40 while there is input, 20 for
                    // the empty hint state.
                    et_charge_money.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                    et_charge_money.textSize = 40f
                } else {
                    et_charge_money.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    et_charge_money.textSize = 20f
                }

                if (s.toString().contains(".")) {
                    // Limits input to two decimals: for "12.345" the dot is at index 2 and 6 - 1 -
                    // 2 = 3 digits follow, so the text is cut to "12.34" and the cursor is moved
                    // to the end.
                    if (s.length - 1 - s.toString().indexOf(".") > 2){
                        val charSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        et_charge_money.setText(charSequence)
                        et_charge_money.setSelection(charSequence.length)
                    }
                }

                var charSequence = s
                // A lone "." (surrounding whitespace and control characters are ignored) becomes
                // "0." with the cursor after the dot.
                if (charSequence.toString().trim { it <= ' ' }.equals(".")) {
                    charSequence = "0$charSequence"
                    et_charge_money.setText(charSequence)
                    et_charge_money.setSelection(2)
                }

                // Blocks leading zeros: "05" is reset to "0" and the method returns, while "0.5"
                // passes because its second character is the dot.
                if (charSequence.toString().startsWith("0")) {
                    if (charSequence.toString().trim { it <= ' ' }.length > 1) {
                        if (charSequence.toString().substring(1, 2) != ".") {
                            et_charge_money.setText(charSequence.subSequence(0, 1))
                            et_charge_money.setSelection(1)
                            return
                        }
                    }
                }
            }
        })

        tv_charge.setOnClickListener(this)

        // The title bar's right view opens the promotion page in the web screen, but only when the
        // home info has a non-empty promSkipUrl.
        val builder = TitleBar.Builder()
            .rightViewClick(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    if (!TextUtils.isEmpty(mSubHomeInfo?.promSkipUrl)) {
                        GRouter.getInstance().build("/wap/BaseWapActivity")
                            .withString("wap_url", mSubHomeInfo?.promSkipUrl)
                            .navigation(this@NewProductReservationActivity)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        tb_subscription_charge.setTitleBarBuilder(builder)
        // Sets the starting state: with no member chosen yet the button is disabled and the tip
        // shows the generic explanation text.
        checkRechargeButtonAvailable()
        updateRechargeTipStatus(mAddressUserInfo)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Single click handler for the four views registered in initViews; other ids fall through,
        // but every click is still reported to analytics.
        when(view?.id) {
            R.id.tv_select_member -> selectMember()
            R.id.tv_add_purchase_intention -> selectIntention()
            R.id.tv_charge -> recharge()
            R.id.tv_recharge_tip -> rechargeTip()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    //充值提示文案点击事件
    private fun rechargeTip() {
        // The dialog needs both the description and the title from the home info; if either is
        // empty the click does nothing.
        val description = mSubHomeInfo?.rechargeInfo?.rechargeDesc
        if (TextUtils.isEmpty(description)) {
            return
        }

        val title = mSubHomeInfo?.rechargeInfo?.rechargeTitle
        if (TextUtils.isEmpty(title)) {
            return
        }

        val textView = LayoutInflater.from(this).inflate(R.layout.gu_sub_dialog_textview, null) as TextView
        textView.text = description
        CommonDialogBuilder(this)
            .setCustomView(textView)
            .setTitle(title)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText(resources.getString(R.string.gu_sub_confirm))
            .setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
            .build()
            .show()
    }

    //充值按钮点击事件
    private fun recharge() {
        // Checks run in a fixed order (member, intention, amount) and only the first failure is
        // shown as a toast.
        if (null == mAddressUserInfo) {
            ToastUtils.showText("请选择会员账号")
            return
        }

        if (ListUtils.isEmpty(mSelectedIntention)) {
            ToastUtils.showText("请添加订金的购买意向")
            return
        }

        val chargeMoney = et_charge_money.text.toString()
        if (TextUtils.isEmpty(chargeMoney.trim())) {
            ToastUtils.showText("请输入要充值的金额")
            return
        }

        // The dialog shows the amount padded to two decimals, e.g. "12.5" shows as "12.50", but
        // the request below sends the raw field text.
        val decimalFormat = DecimalFormat("0.00")
        val inputMoney = et_charge_money.text.toString()
        val amount = decimalFormat.format(BigDecimal(inputMoney))
        val chargeMoney2Double = stringToDouble(inputMoney)
        // The limit is compared after rounding to two decimals; exactly 1000000 is accepted and
        // anything above it is rejected.
        if (chargeMoney2Double > 1000000) {
            ToastUtils.showText("最大可充值100万订金，请修改")
            return
        }

        var rechargeTipMsg = ""
        // The extra warning is added only when both the desk and the scan balances are non-empty
        // and non-zero after rounding.
        if (!TextUtils.isEmpty(mAddressUserInfo?.deskSurplusAmount) && stringToDouble(mAddressUserInfo?.deskSurplusAmount)!= 0.0
            && !TextUtils.isEmpty(mAddressUserInfo?.scanSurplusAmount) && stringToDouble(mAddressUserInfo?.scanSurplusAmount)!= 0.0) {
            rechargeTipMsg = "\n\n该顾客账户有两种充值方式的订金，由于订金无法一块使用，请确认好顾客的订金使用方式。"
        }

        // Name and phone are separated by the U+2000 space character.
        val customerInfo = "充值会员：${mAddressUserInfo?.cardName + "\u2000" + mAddressUserInfo?.cardPhone}" + "\n"

        val rechargeAmount = "充值金额：${amount}" + rechargeTipMsg
        val spannableStringReChargeMsg = SpannableString(customerInfo + rechargeAmount)
        // Offsets count back from the end: total length minus amount and tip gives the amount's
        // start, and the extra - 1 leaves the character just before the amount outside this grey
        // span.
        spannableStringReChargeMsg.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.gu_5A6066
                )
            ),
            0,
            (customerInfo + rechargeAmount).length - amount.length - rechargeTipMsg.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Orange covers the amount and the tip; for amount "12.50" with no tip, the last 5
        // characters are orange.
        spannableStringReChargeMsg.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.gu_FF4800
                )
            ),
            (customerInfo + rechargeAmount).length - amount.length - rechargeTipMsg.length,
            (customerInfo + rechargeAmount).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The tip range gets a second grey color span and, below, is drawn at 0.8 of the base text
        // size.
        spannableStringReChargeMsg.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.gu_5A6066
                )
            ),
            (customerInfo + rechargeAmount).length - rechargeTipMsg.length,
            (customerInfo + rechargeAmount).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringReChargeMsg.setSpan(
            RelativeSizeSpan(0.8f),
            (customerInfo + rechargeAmount).length - rechargeTipMsg.length,
            (customerInfo + rechargeAmount).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val textView = LayoutInflater.from(this).inflate(R.layout.gu_sub_dialog_textview, null) as TextView
        textView.text = spannableStringReChargeMsg
        CommonDialogBuilder(this)
            .setTitle("充值订金")
            .setCustomView(textView)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveText(resources.getString(R.string.gu_sub_submit))
            .setPositiveListener(object : DialogInterface.OnClickListener{
                @SensorsDataInstrumented
                override fun onClick(di: DialogInterface?, i: Int) {
                    // The request is built only when the dialog is confirmed, so it reads the
                    // field values at that moment rather than when the dialog opened.
                    val request = CommitNewProductReservationRequest()
                    val imageUrlList = ArrayList<String>()
                    // HashMap values have no defined order, so the URL list order need not match
                    // the order the images were added.
                    for (value in mGoodsImagesUrl.values) {
                        imageUrlList.add(value)
                    }

                    request.customerId = mAddressUserInfo?.userId
                    request.amount = et_charge_money.text.toString()
                    request.categoryInfo = mSelectedIntention
                    request.depositCode = mSelectedSubCategory?.code
                    request.brand = mBrand
                    request.productModel = mMarque
                    request.productImage = imageUrlList
                    request.orderSource = 5
                    // An empty remark leaves request.remark at its default instead of sending an
                    // empty string.
                    if (!TextUtils.isEmpty(mRemark)) {
                        request.remark = mRemark
                    }
                    mSubChargePre?.commitNewProduct(request)
                    SensorsDataAutoTrackHelper.trackDialog(di, i)
                }
            })
            .setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_00B986))
            .setNegativeTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
            .setNegativeText(resources.getString(R.string.gu_sub_cancel))
            .build()
            .show()
    }

    private fun selectIntention() {
        // Without deposit types or intent categories the intention screen cannot be opened; home
        // info is requested again and the user must tap once more after it loads.
        if (ListUtils.isEmpty(mSubHomeInfo?.depositType) || ListUtils.isEmpty(mSubHomeInfo?.intentCategory)) {
            mSubChargePre?.getNewProductHomeInfo()
            return
        }

        // Sends the current home info, remark, brand, model and both image collections so the
        // intention screen can start from them; it returns the same keys.
        GRouter.getInstance().build("/guide/SubNewProductPurchaseIntentionActivity")
            .withSerializable("guide_sub_home_info", mSubHomeInfo)
            .withSerializable("guide_sub_remark", mRemark)
            .withSerializable("new_sub_brand", mBrand)
            .withSerializable("new_sub_marque", mMarque)
            .withSerializable("new_sub_images_path", mGoodsImagesPath)
            .withSerializable("new_sub_images_url", mGoodsImagesUrl)
            .navigation(this, REQUEST_CODE_ADD_INTENTION)
    }

    private fun selectMember() {
        val inquireMemberCardInfo = InquireMemberCardInfo()
        // Passes the current member's cardId, which is null when no member has been picked yet.
        inquireMemberCardInfo.cardId = mAddressUserInfo?.cardId
        inquireMemberCardInfo.fromStoreDistribution = "type_subscription_charge"

        GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
            .withParcelable("inquire_member_info_key", inquireMemberCardInfo as Parcelable)
            .navigation(this, REQUEST_CODE_SELECT_MEMBER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_MEMBER && resultCode == 100 && null != data) {
            mAddressUserInfo = data.getParcelableExtra<AddressUserInfo>("select_member_info_key")
            // The member label is hidden if the returned extra holds no member.
            tv_select_member.visibility = if (null == mAddressUserInfo) View.GONE else View.VISIBLE
            tv_select_member.text =
                mAddressUserInfo?.name + "\u3000" + mAddressUserInfo?.mobile
            //选择会员信息后对用户信息赋值
            tv_member_info.apply {
                // Balance text: for scan "50" and desk "0" only the scan line is shown; when both
                // or neither are non-zero all three lines are shown; an empty total shows the
                // no-balance message.
                mAddressUserInfo?.let {
                    if (!TextUtils.isEmpty(mAddressUserInfo?.surplusAmount)){
                        val isExistScan = !TextUtils.isEmpty(mAddressUserInfo?.scanSurplusAmount) && stringToDouble(mAddressUserInfo?.scanSurplusAmount)!= 0.0
                        val isExistDesk = !TextUtils.isEmpty(mAddressUserInfo?.deskSurplusAmount) && stringToDouble(mAddressUserInfo?.deskSurplusAmount)!= 0.0

                        if (isExistScan && !isExistDesk){
                            text = "扫码订金：${mAddressUserInfo?.scanSurplusAmount}"
                        }else if (!isExistScan && isExistDesk){
                            text = "款台订金：${mAddressUserInfo?.deskSurplusAmount}"
                        } else {
                            text = "总  订  金：${mAddressUserInfo?.surplusAmount}" + "\n" +
                                    "扫码订金：${mAddressUserInfo?.scanSurplusAmount}" + "\n" +
                                    "款台订金：${mAddressUserInfo?.deskSurplusAmount}"
                        }
                    }else{
                        text = "账户内没有订金余额"
                    }
                    visibility = View.VISIBLE
                } ?: kotlin.run {
                    visibility = View.GONE
                }
            }


            // Both the button state and the payment tip depend on the member, so both are
            // refreshed after it changes.
            checkRechargeButtonAvailable()
            updateRechargeTipStatus(mAddressUserInfo)
        } else if (requestCode == REQUEST_CODE_ADD_INTENTION && resultCode == 100 && null != data) {
            // These casts expect the intention screen to return every key; the two collection
            // casts are non-null, so a missing extra throws here.
            mSubHomeInfo = data.getSerializableExtra("guide_sub_home_info") as SubNewProductHomeInfoResponse?
            mRemark = data.getSerializableExtra("guide_sub_remark") as String?
            mBrand = data.getSerializableExtra("new_sub_brand") as String?
            mMarque = data.getSerializableExtra("new_sub_marque") as String?
            mGoodsImagesPath = data.getSerializableExtra("new_sub_images_path") as ArrayList<String>
            mGoodsImagesUrl = data.getSerializableExtra("new_sub_images_url") as HashMap<String, String>
            // The deposit type that the returned home info marks selected (the last if several).
            mSelectedSubCategory = mSubHomeInfo?.depositType?.lastOrNull { it.selected }

            //判断是否选中订金意向
            mSelectedIntention.clear()
            // Only categories whose selected flag StringUtils.isTrue accepts are kept, in the
            // order the home info lists them.
            mSubHomeInfo?.intentCategory?.let {
                it.forEach {
                    if (StringUtils.isTrue(it.selected)) {
                        mSelectedIntention.add(it)
                    }
                }
            }

            //在有选中品类的时候将选中品类的名称显示出来
            if (mSelectedIntention.isNotEmpty()) {
                // Several intentions may be selected, but only the first one's label is shown.
                tv_add_purchase_intention.text = "订金购买意向"
                tv_add_purchase_intention.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0)
                ll_selected_sub_cat.visibility = View.VISIBLE
                tv_selected_intention.text = mSelectedIntention[0].label
            } else {
                tv_add_purchase_intention.text = "请添加订金的购买意向"
                // The trailing arrow icon appears only while no intention is selected.
                tv_add_purchase_intention.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.the_next_gray,
                    0)
                ll_selected_sub_cat.visibility = View.GONE
            }

            checkRechargeButtonAvailable()
        }
    }

    /**
     * 检测充值按钮是否可用
     */
    private fun checkRechargeButtonAvailable(): Boolean {
        // All four inputs are required: a member, loaded home info, at least one intention and an
        // amount that is non-zero after rounding.
        val amountCheckOKay = null != mAddressUserInfo && null != mSubHomeInfo && !ListUtils.isEmpty(mSelectedIntention)
        // "0.00" or "0.001" both round to zero, so such amounts keep the button disabled.
        val moneyLengthOkay = !TextUtils.isEmpty(et_charge_money.text.toString().trim()) && stringToDouble(et_charge_money.text.toString().trim())!= 0.0
        val available = amountCheckOKay && moneyLengthOkay

        if (available) {
            tv_charge.isEnabled = true
        } else {
            tv_charge.isEnabled = false
        }
        return available
    }

    /**
     * Rounds to two decimals through text: "3.14159" becomes "3.14", and "0.004" formats as ".00",
     * which parses to 0.0. Empty, null or unparsable text gives 0.0.
     */
    private fun stringToDouble(value: String?): Double{
        return if (TextUtils.isEmpty(value)){
            0.0
        } else {
            //保留两位小数，无法解析时取0.0
            try {
                var doubleValue= value!!.toDouble()
                doubleValue = DecimalFormat("#.00", DecimalFormatSymbols(Locale.ROOT)).format(doubleValue).toDouble()
                doubleValue
            } catch (e: Exception) {
                0.0
            }
        }
    }

    /**
     * Every case sets a text: no member, both balances empty or both zero, or both non-zero give
     * the generic explanation, and exactly one non-zero balance recommends that payment method.
     */
    private fun updateRechargeTipStatus(addressUserInfo: AddressUserInfo?) {
        //根据订金余额显示充值方式提示
        if (null == addressUserInfo || TextUtils.isEmpty(addressUserInfo.deskSurplusAmount) && TextUtils.isEmpty(addressUserInfo.scanSurplusAmount)
            ||(stringToDouble(addressUserInfo.deskSurplusAmount) == 0.0 && stringToDouble(addressUserInfo.scanSurplusAmount) == 0.0 )
            ) {
            tv_recharge_tip.text = "查看充值方式说明"
        }  else if (stringToDouble(addressUserInfo.deskSurplusAmount)!= 0.0 && stringToDouble(addressUserInfo.scanSurplusAmount)!= 0.0) {
            tv_recharge_tip.text = "查看充值方式说明"
        } else if (!TextUtils.isEmpty(addressUserInfo.scanSurplusAmount) && stringToDouble(addressUserInfo.scanSurplusAmount)!= 0.0) {
            tv_recharge_tip.text = "推荐使用扫码支付"
        } else if (!TextUtils.isEmpty(addressUserInfo.deskSurplusAmount) && stringToDouble(addressUserInfo.deskSurplusAmount)!= 0.0) {
            tv_recharge_tip.text = "推荐使用款台支付"
        }

    }
}
