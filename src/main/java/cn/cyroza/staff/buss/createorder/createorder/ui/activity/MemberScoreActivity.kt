/*
 * Lets staff sell member points: it loads the product, lets them pick a member and change the unit
 * price, then places an order. On start it asks the presenter for product info, and the presenter
 * answers through the CreateOrderResultView callbacks. A successful load attaches the click
 * listeners and shows the product. Picking a member goes through another activity and comes back
 * in onActivityResult. That enables ordering and shows the price editor. The confirm dialog sends
 * mSalePrice and the member's userId to createOrder2, and a successful order opens the
 * order-success screen.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.Context
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.bean.InquireMemberCardInfo
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreGetProductInfo
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.MemberScorePresenter
import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderResultView
import cn.cyroza.staff.buss.createorder.utils.PricesUtils

import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.math.BigDecimal

@IActivity(value = "/SCreord/MemberScoreActivity",
    html = "/open_bill-540014457")
/**
 * Acts as both the view the presenter reports to and the click listener for the rows and buttons
 * it wires up after loading.
 */
class MemberScoreActivity : BaseMvpActivity<CreateOrderResultView, MemberScorePresenter>(),
    View.OnClickListener,
    CreateOrderResultView {
    override fun createPresenter(): MemberScorePresenter {
        return MemberScorePresenter()
    }

    /**
     * Holds the last loaded product; it is set in bindProductInfoData.
     */
    private var mMemberScoreGetProductInfo: MemberScoreGetProductInfo? = null
    /**
     * Null until the member picker returns result code 100. It supplies the ids sent back to the
     * picker and the userId used when ordering.
     */
    private var mAddressUserInfo: AddressUserInfo? = null
    private var mMoneySymbol: String? = null
    /**
     * Current unit price. It starts from the product price, is replaced by an accepted edit in the
     * price dialog, and feeds both the confirm dialog and the order request.
     */
    private var mSalePrice: Double? = null

    // 会员充值积分
    private var mCreateOrderDialog: Dialog? = null
    /**
     * These views live in mDialogView, which is inflated once in initView. Each time the confirm
     * dialog is shown, their text is refreshed.
     */
    private var mTvMemberCardName: TextView? = null
    private var mTvMemberCardPhoneNum: TextView? = null
    private var mTvMemberCardAmountPrice: TextView? = null
    private var mDialogView: View? = null

    /**
     * Assigned in initView only when the layout contains emptyview. The empty, error and success
     * callbacks all depend on it.
     */
    private lateinit var mStatusLayoutManager: StatusLayoutManager
    /**
     * setContentView must come before initView, because initView looks views up in this layout.
     * The product request goes last, once the status layout can show its result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_member_score)
        initView()
        getProductInfoRequest()
    }

    /**
     * The create-order button starts disabled here, and only bindMemberCardInfo enables it, so an
     * order needs a chosen member.
     */
    private fun initView() {
        mMoneySymbol = getString(R.string.creord_money_symbol)
        mDialogView = LayoutInflater.from(this).inflate(R.layout.creord_member_score_create_order_dialog, null)
        mTvMemberCardName = mDialogView?.findViewById(R.id.tv_member_card_name)
        mTvMemberCardPhoneNum = mDialogView?.findViewById(R.id.tv_member_card_phone_num)
        mTvMemberCardAmountPrice = mDialogView?.findViewById(R.id.tv_member_card_amount_price)

        (findViewById<Button>(R.id.bt_create_order)).isEnabled = false

        val mProductLayout = findViewById<LinearLayout>(R.id.emptyview)
        if (mProductLayout != null) {
            // Tapping reload on the status layout repeats the product request.
            mStatusLayoutManager = StatusLayoutManager.Builder(mProductLayout)
                .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                    override fun onReLoadClick(v: View) {
                        getProductInfoRequest()
                    }
                })
                .build()
        }
    }

    private fun getProductInfoRequest() {
        // The answer comes back through getProductInfoSuccess, or through showEmptyView or
        // showNetErrorView.
        presenter.getProductInfo2()
    }

    /**
     * Click listeners are attached only here, so taps on the rows and buttons do nothing until a
     * product has loaded.
     */
    override fun getProductInfoSuccess(productInfo: MemberScoreGetProductInfo?) {
        setViewListener()
        bindProductInfoData(productInfo)
    }

    private fun setViewListener() {
        findViewById<RelativeLayout>(R.id.rl_no_contact)?.setOnClickListener(this)
        findViewById<Button>(R.id.bt_create_order)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.bt_modify_price)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_have_contact)?.setOnClickListener(this)
    }

    private fun bindProductInfoData(productInfo: MemberScoreGetProductInfo?) {
        mSalePrice = productInfo?.price?.toDouble()
        mMemberScoreGetProductInfo = productInfo

        setProductPrice(productInfo?.price)
        // Falls back to the fixed label when the product has no skuName.
        findViewById<TextView>(R.id.tv_product_name).text = productInfo?.skuName ?: "会员积分"
        ImageManager.getInstance().with(this)
            .load(productInfo?.skuImgUrl)
            .error(R.drawable.creord_member_score_product_default)
            .into(findViewById<ImageView>(R.id.creord_member_score_product_default))
    }

    /**
     * Both price views show the money symbol and the two-decimal price. For example, a price of
     * "12.5" is shown as 12.50.
     */
    private fun setProductPrice(price: String?) {
        findViewById<TextView>(R.id.tv_total)?.apply {
            text = String.format("总计：%s %s", mMoneySymbol, formatPrice(price))
        }

        // Colors the first three characters, the "总计：" label. The amount after it keeps the
        // TextView's own color.
        SpannableStringBuilder(findViewById<TextView>(R.id.tv_total)?.text).apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#262C32")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_total)?.text = this
        }

        findViewById<TextView>(R.id.creord_price_tv)?.apply {
            text = String.format("%s %s", mMoneySymbol, formatPrice(price))
        }
    }

    /**
     * Null or empty input is returned unchanged; anything else is parsed as a double and printed
     * with two decimals. For example, "3" becomes "3.00", and text that is not a number throws
     * NumberFormatException.
     */
    private fun formatPrice(price: String?): String? {
        return if (!TextUtils.isEmpty(price)) {
            price?.let {
                String.format("%.2f", it.toDouble())
            }
        } else price
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Both contact rows open the member picker: one is shown before a member is chosen and the
        // other after.
        if (v?.id == R.id.rl_no_contact || v?.id == R.id.rl_have_contact) {
            selectMemberInfo()
        }

        if (v?.id == R.id.bt_create_order) {
            showCreateOrderConfirmDialog()
        }

        if (v?.id == R.id.bt_modify_price) {
            // The lowest allowed price is fixed at 0.01. The current price is passed as text for
            // the dialog title.
            showModifyPriceDialog(0.01, mSalePrice.toString())
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shows the dialog for changing the unit price; the entered price may not be lower than [originalPrice].
     *
     * @param originalPrice lowest allowed price
     * @param salePrice     current unit price shown in the title
     */
    private fun showModifyPriceDialog(originalPrice: Double, salePrice: String?) {
        val context: Context = this

        // A new content view is inflated on every call, so each dialog gets its own input field
        // and its own watcher.
        val view = LayoutInflater.from(context).inflate(R.layout.creord_changeprices, null)
        // A decimal number class with no sign flag, so the keyboard offers digits and a point but
        // no minus.
        view.findViewById<EditText>(R.id.et_inputprices).inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        view.findViewById<EditText>(R.id.et_inputprices)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val temp = s.toString()
                    var digits = temp
                    // strip leading and trailing whitespace and control characters
                    var i = 0
                    var j = temp.length - 1
                    var strFlag = false
                    // Moves i forward past leading characters at or below space, then moves j back
                    // past trailing ones. For example, "  1.5 " gives i=2 and j=4, so digits is
                    // "1.5". Empty text gives j=-1, the loop is skipped, and digits is "".
                    while (i <= j) {
                        val charAtStart: Char = if (!strFlag) temp[i] else temp[j]
                        if (!strFlag) {
                            if (charAtStart <= ' ') {
                                i++
                            } else {
                                strFlag = true
                            }
                        } else {
                            if (charAtStart > ' ') {
                                break
                            }
                            j--
                        }
                    }
                    // Only this trimmed copy is checked. The field itself is rewritten only when
                    // the text has to be cut.
                    digits = temp.subSequence(i, j + 1).toString()

                    if (digits.contains(".")) {
                        // point marks the end of the second decimal. For example, "12.345" has its
                        // dot at index 2, so point is 5, which is less than 6, and the text is cut
                        // to "12.34". The setText call runs the watcher again, and the second pass
                        // finds nothing left to cut.
                        val point = digits.indexOf(".") + 3
                        if (point < digits.length) {
                            digits = digits.substring(0, point)
                            view.findViewById<EditText>(R.id.et_inputprices).setText(digits)
                            view.findViewById<EditText>(R.id.et_inputprices).setSelection(view.findViewById<EditText>(R.id.et_inputprices).text.length)
                        }
                    }

                    // Anything above 99999999.99 loses the character just typed, the one before
                    // the cursor (else its last character). setText runs this watcher again, so it
                    // repeats until the value fits.
                    if (PricesUtils.isGreaterThanMaxMoney(digits, "99999999.99")) {
                        // cut is the index just before the cursor, or the last index when the
                        // cursor is at 0 or past the text. For example, "123456789" with the
                        // cursor at 9 gives cut 8, which removes the final 9.
                        val cut = view.findViewById<EditText>(R.id.et_inputprices).selectionEnd.let { if (it in 1..digits.length) it - 1 else digits.length - 1 }
                        digits = digits.removeRange(cut, cut + 1)
                        view.findViewById<EditText>(R.id.et_inputprices).setText(digits)
                        // minOf keeps the cursor inside the shortened text.
                        view.findViewById<EditText>(R.id.et_inputprices).setSelection(minOf(cut, view.findViewById<EditText>(R.id.et_inputprices).text.length))
                    }
                }
            })

        CommonDialogBuilder(context)
            .setTitle(String.format("单价：%s %s", mMoneySymbol, formatPrice(salePrice)))
            .setShowTitle(true)
            .setCancelable(true)
            .setPositiveText("确定")
            .setNegativeText("取消")
            .setShowTitle(true)
            .setContentView(view)
            .setNegativeListener { dialog, which ->
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .setPositiveListener { dialog, which ->
                val priceEdit = view.findViewById<EditText>(R.id.et_inputprices)
                val priceStr = priceEdit.text.toString()
                // Blank input gets the same floor message as a price that is too low.
                if (TextUtils.isEmpty(priceStr.trim { it <= ' ' })) {
                    ToastUtils.showText("不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + originalPrice)
                } else {
                    val priceStr2 = view.findViewById<EditText>(R.id.et_inputprices).text.toString().trim { it <= ' ' }
                    try {
                        val priceFloat = BigDecimal(priceStr2)

                        // The floor is built from its decimal string, so 0.01 compares as exactly
                        // 0.01 rather than as the binary value of the double.
                        val originalBigDecimal = BigDecimal(originalPrice.toString())

                        val retValue = priceFloat.compareTo(originalBigDecimal)

                        // retValue > -1 means the entered price is at least the floor. "0.01"
                        // equals the floor and is accepted. "0.00" compares as -1 and is rejected.
                        // dialog.dismiss() is called only for an accepted price.
                        if (retValue > -1) {
                            dialog.dismiss()

                            // Input that starts with the point, such as ".5", gets a leading 0 and
                            // is stored and shown as 0.5.
                            if (view.findViewById<EditText>(R.id.et_inputprices).text.toString().startsWith(".")) {
                                mSalePrice = ("0" + view.findViewById<EditText>(R.id.et_inputprices).text.toString()).toDouble()
                                setProductPrice("0" + view.findViewById<EditText>(R.id.et_inputprices).text.toString())
                            } else {
                                mSalePrice = view.findViewById<EditText>(R.id.et_inputprices).text.toString().toDouble()
                                setProductPrice(view.findViewById<EditText>(R.id.et_inputprices).text.toString())
                            }
                        } else {
                            ToastUtils.showText("不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + originalPrice)
                        }
                    } catch (e: Exception) {
                        // Text BigDecimal cannot parse, such as a lone ".", gets the floor message
                        // and leaves the price unchanged.
                        ToastUtils.showText("不能低于限价" + view.resources.getString(R.string.creord_money_symbol) + originalPrice)
                        if (EnvironmentConfig.isDebugBuild()) e.printStackTrace()
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }
            .build()
            .show()
        // Opens the soft keyboard on the price field right after the dialog is shown.
        KeyboardUtils.showSoftInput(context, view.findViewById<EditText>(R.id.et_inputprices))
    }

    private fun selectMemberInfo() {
        // On the first pick the ids are null. isMemberScore marks the lookup as being for member
        // points.
        InquireMemberCardInfo().apply {
            addressId = mAddressUserInfo?.id
            cardId = mAddressUserInfo?.cardId
            userId = mAddressUserInfo?.userId
            isMemberScore = true
        }.run {
            GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
                .withParcelable("inquire_member_info_key", this)
                .navigation(this@MemberScoreActivity, 3)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode == 3) {
            bindMemberCardInfo(resultCode, data)
        }
    }

    private fun bindMemberCardInfo(resultCode: Int, data: Intent?) {
        // Only result code 100 counts as a pick, and it must carry the "select_member_info_key"
        // extra. Any other result leaves the screen unchanged.
        if (100 != resultCode) return
        mAddressUserInfo = data?.getParcelableExtra("select_member_info_key")
        if (mAddressUserInfo == null) return
        // Once a member is chosen, price editing appears, the contact rows swap, and ordering is
        // enabled.
        findViewById<ImageView>(R.id.bt_modify_price).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_have_contact).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_no_contact).visibility = View.GONE

        findViewById<TextView>(R.id.text_userPhone).run {
            // Shows the card phone first, then the card name.
            text = String.format("%s %s", mAddressUserInfo?.cardPhone, mAddressUserInfo?.cardName)
        }
        findViewById<TextView>(R.id.text_meidou_amount).run {
            text = String.format("当前美豆：%s", mAddressUserInfo?.meiBean)
        }
        findViewById<Button>(R.id.bt_create_order).run {
            isEnabled = true
        }
    }

    private fun showCreateOrderConfirmDialog() {
        if (mCreateOrderDialog == null) {
            // The dialog is built once and reused. With setAutoDismiss(false), each button
            // listener closes the dialog itself.
            mCreateOrderDialog = CommonDialogBuilder(this)
                .setTitle("会员积分充值确认")
                .setContentView(mDialogView)
                .setShowTitle(true)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setPositiveTextColor(ContextCompat.getColor(this, R.color.creord_0BB887))
                .setPositiveListener { dialog, which ->
                    dialog.dismiss()
                    // toPlainString avoids exponent notation. For example, 1.0E7 is sent as
                    // "10000000". The first argument is always empty, and a missing userId is sent
                    // as "".
                    presenter.createOrder2(
                        "",
                        BigDecimal(mSalePrice.toString()).toPlainString(),
                        mAddressUserInfo?.userId ?: ""
                    )
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setNegativeListener { dialog, which ->
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .setAutoDismiss(false).build()
        }

        // Guards against a second tap while the dialog is already open.
        if (mCreateOrderDialog?.isShowing == true) return

        // The bean count is price × 100 and keeps BigDecimal scale. For example, 12.5 gives
        // "1250.0".
        val bigDecimal = BigDecimal(mSalePrice.toString()).multiply(BigDecimal("100"))

        mTvMemberCardName?.apply {
            text = String.format("会员姓名：%s", mAddressUserInfo?.cardName)
        }

        mTvMemberCardPhoneNum?.apply {
            text = String.format("会员手机号：%s", mAddressUserInfo?.mobileShow)
        }

        mTvMemberCardAmountPrice?.apply {
            // The amount uses formatPrice, while the bean count is printed as is.
            text = String.format("充值积分金额：%s 元(共%s个美豆)", formatPrice(mSalePrice.toString()), bigDecimal.toPlainString())
        }
        mCreateOrderDialog?.show()

    }

    override fun createOrderSuccess(orderId: String?) {
        // Opens the success screen with the order id and the "point" flag. This activity is not
        // finished.
        GRouter.getInstance().build("/SCaier/OrderSucessActivity")
            .withString("orderid", orderId)
            .withString("orderFlag", "point")
            .navigation(this)
    }

    override fun showEmptyView() {
        // Replaces the content with the status manager's empty layout.
        mStatusLayoutManager.showEmptyLayout()
    }

    override fun hideEmptyView() {
        // Makes the emptyview container visible before switching the status manager back to its
        // content.
        findViewById<LinearLayout>(R.id.emptyview)?.run {
            visibility = View.VISIBLE
        }
        mStatusLayoutManager.showSuccessLayout()
    }

    override fun showProgress() {
        // Uses the base activity's loading dialog while a presenter request is running.
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

    override fun showNetErrorView() {
        // The error layout carries the reload click set up in initView.
        mStatusLayoutManager.showErrorLayout()
    }
}
