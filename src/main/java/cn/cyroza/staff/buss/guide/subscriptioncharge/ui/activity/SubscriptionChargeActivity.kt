/*
 * Drives a staff screen for recharging a member's deposit: the staff member picks a member, adds
 * purchase intentions on a separate screen, types an amount and confirms it in a dialog before the
 * request is submitted. Screen state lives in the nullable fields below, which are filled by
 * presenter callbacks and by onActivityResult. Each change runs checkRechargeButtonAvailable, so
 * the charge button is enabled only when the member, the home info, at least one intention and a
 * non-zero amount are all present. Picking a member also refreshes the balance text and the
 * payment tip label.
 */
package cn.cyroza.staff.buss.guide.subscriptioncharge.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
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
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.request.CommitSubChargeRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.CommitSubChargeResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.IntentionClass
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubChargeHomeInfoResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubscriptionCategory
import cn.cyroza.staff.buss.guide.subscriptioncharge.ui.adapter.IntentionClassTagAdapter
import cn.cyroza.staff.buss.subscriptioncharge.mvp.contact.SubscriptionChargeContact
import cn.cyroza.staff.buss.subscriptioncharge.mvp.presenter.SubscriptionChargePresenter

import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.android.synthetic.main.gu_sub_activity_subscription_charge.*

@IActivity(
    value = "/guide/SubscriptionChargeActivity",
    html = "/recharge_home.html")
class SubscriptionChargeActivity : BaseMvpActivity<SubscriptionChargeContact.SubscriptionChargeView, SubscriptionChargeContact.SubscriptionChargePre>(), View.OnClickListener, SubscriptionChargeContact.SubscriptionChargeView {
    // Request codes that tell onActivityResult which screen returned; both screens must answer
    // with result code 100 for their data to be read.
    private val REQUEST_CODE_SELECT_MEMBER = 1
    private val REQUEST_CODE_ADD_INTENTION = 2
    // Home info from the presenter, later replaced by the copy returned from the intention screen;
    // it holds the selected flags the intention logic reads.
    private var mSubHomeInfo: SubChargeHomeInfoResponse? = null
    // The deposit type marked selected on the intention screen; its code goes into the commit
    // request.
    private var mSelectedSubCategory: SubscriptionCategory? = null
    // Member picked on the member screen; null until one is returned, and a null value keeps the
    // charge button disabled.
    private var mAddressUserInfo: AddressUserInfo? = null
    // Assigned only after the intention screen returns, so nothing reads it before then.
    private lateinit var mSelectedIntentionAdapter: IntentionClassTagAdapter
    // Intentions marked selected; this one list feeds the tag adapter, the button check and the
    // commit request.
    private var mSelectedIntention = ArrayList<IntentionClass>()
    // Free-text remark carried to and from the intention screen and added to the request only when
    // it is non-empty.
    private var mRemark: String? = null

    private var mSubChargePre: SubscriptionChargeContact.SubscriptionChargePre? = null

    // Keeps a typed reference to the presenter for the direct calls below; the elvis branch only
    // runs if the field has become null.
    override fun createPresenter(): SubscriptionChargeContact.SubscriptionChargePre {
        mSubChargePre = SubscriptionChargePresenter()
        return mSubChargePre ?: SubscriptionChargePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gu_sub_activity_subscription_charge)
        initViews()
    }

    // On failure the previous home info stays in place, so an empty screen can still retry from
    // the add intention click.
    override fun subChargeHomeInfoCallback(success: Boolean, response: SubChargeHomeInfoResponse?) {
        if (success) {
            mSubHomeInfo = response
        }
    }

    // Goes to the order result screen only on success with a non-empty recharge id, passing the id
    // and the fixed flag "re".
    override fun commitChargeCallback(success: Boolean, response: CommitSubChargeResponse?) {
        if (success) {
            if(!TextUtils.isEmpty(response?.rechargeId)){
                GRouter.getInstance()
                    .build("/SCaier/OrderSucessActivity")
                    .withString("orderid", response?.rechargeId)
                    .withString("orderFlag", "re")
                    .navigation(this)
            }
        }
    }

    private fun initViews() {
        // Fetches home info once; if the presenter field were still null, the ?. call would skip
        // the fetch.
        mSubChargePre?.getChargeHomeInfo()
        tv_select_member.setOnClickListener(this)
        tv_add_purchase_intention.setOnClickListener(this)
        tv_recharge_tip.setOnClickListener(this)
        et_charge_money.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            // Cleans the amount while it is typed and rewrites the field whenever the text breaks
            // a rule; the button check runs first, on the text as it was typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var str = s;
                checkRechargeButtonAvailable()
                if(!TextUtils.isEmpty(str.toString())){
                    // A non-empty amount is shown large and bold, and the empty hint text stays at
                    // normal size.
                    et_charge_money.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
                    et_charge_money.setTextSize(40F);
                }else{
                    et_charge_money.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    et_charge_money.setTextSize(20F);
                }

                // Keeps at most two decimals: for "12.345" the dot is at index 2, 6 - 1 - 2 = 3 >
                // 2, so the text is cut to "12.34" and the cursor moves to the end.
                if (str.toString().contains(".")) {
                    if (str.length - 1 - str.toString().indexOf(".") > 2) {
                        str = str.toString()
                                .subSequence(0, str.toString().indexOf(".") + 3);
                        et_charge_money.setText(str);
                        et_charge_money.setSelection(str.length);
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (str.toString().trim().substring(0).equals(".")) {
                    str = "0$str"
                    et_charge_money.setText(str);
                    et_charge_money.setSelection(2);
                }

                // Drops digits after a leading zero unless a dot follows: "05" becomes "0", while
                // "0.5" passes.
                if (str.toString().startsWith("0")
                        && str.toString().trim().length > 1) {
                    if (!str.toString().substring(1, 2).equals(".")) {
                        et_charge_money.setText(str.subSequence(0, 1));
                        et_charge_money.setSelection(1);
                        return;
                    }
                }
            }

            override fun afterTextChanged(s: Editable) = Unit
        })
        tv_charge.setOnClickListener(this)
        // The right title bar action opens the promotion web page only when the home info holds a
        // non-empty URL.
        tb_subscription_charge.setTitleBarBuilder(TitleBar.Builder()
            .rightViewClick(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (!TextUtils.isEmpty(mSubHomeInfo?.promSkipUrl)) {
                        GRouter.getInstance()
                            .build("/wap/BaseWapActivity")
                            .withString("wap_url", mSubHomeInfo?.promSkipUrl)
                            .navigation(this@SubscriptionChargeActivity)
                    }
                }
            }))
        // Sets the button and tip label for the empty start state, when no member has been picked
        // yet.
        checkRechargeButtonAvailable()
        updateRechargeTipStatus(mAddressUserInfo)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_member -> {
                // Passes the current card id and a source type to the member screen, which answers
                // through REQUEST_CODE_SELECT_MEMBER.
                GRouter.getInstance().build("/SAccount/InquireCardInfoActivity")
                    .withParcelable("inquire_member_info_key", InquireMemberCardInfo().apply {
                        cardId = mAddressUserInfo?.cardId
                        fromStoreDistribution = "type_subscription_charge"
                    })
                    .navigation(this, REQUEST_CODE_SELECT_MEMBER)
            }
            R.id.tv_add_purchase_intention -> {
                // If either deposit types or intent categories are missing, the click only fetches
                // home info again, and the user must tap once more after it arrives.
                if (ListUtils.isEmpty(mSubHomeInfo?.depositType) || ListUtils.isEmpty(mSubHomeInfo?.intentCategory)) {
                    mSubChargePre?.getChargeHomeInfo()
                } else {
                    GRouter.getInstance().build("/guide/PurchaseIntentionActivity")
                        .withSerializable("guide_sub_home_info", mSubHomeInfo)
                        .withSerializable("guide_sub_remark", mRemark)
                        .navigation(this, REQUEST_CODE_ADD_INTENTION)
                }
            }
            R.id.tv_recharge_tip -> {
                // The explanation dialog opens only when both the description and the title are
                // non-empty.
                var depositRemark = mSubHomeInfo?.rechargeInfo?.rechargeDesc
                if(!TextUtils.isEmpty(depositRemark)){
                    var title = mSubHomeInfo?.rechargeInfo?.rechargeTitle
                    if(!TextUtils.isEmpty(title)){
                        var textView = LayoutInflater.from(this).inflate(R.layout.gu_sub_dialog_textview, null) as TextView
                        textView.text = depositRemark

                        CommonDialogBuilder(this)
                            .setContentView(textView)
                            .setTitle(title)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setPositiveText(resources.getString(R.string.gu_sub_confirm))
                            .setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
                            .build().show()
                    }
                }
            }
            R.id.tv_charge -> {
                // Checks run in order (member, intention, amount) and stop at the first failure
                // with a toast.
                if (mAddressUserInfo == null) {
                    ToastUtils.showText("请选择会员账号")
                    return
                }
                if (ListUtils.isEmpty(mSelectedIntention)) {
                    ToastUtils.showText("请添加订金的购买意向")
                    return
                }
                if (TextUtils.isEmpty((et_charge_money.text.toString().trim()))) {
                    ToastUtils.showText("请输入要充值的金额")
                    return
                }

                // BigDecimal formatting shows the amount with exactly two decimals, so "5" appears
                // as "5.00" in the dialog.
                var decimalFormat = DecimalFormat("0.00")
                var money = decimalFormat.format(BigDecimal(et_charge_money.text.toString()))

                // Amounts above one million are refused; the limit is checked on the value rounded
                // to two decimals.
                if(stringToDouble(et_charge_money.text.toString())>1000000){
                    ToastUtils.showText("最大可充值100万订金，请修改")
                    return
                }

                var remark = "";
                // The warning about two kinds of deposit is added only when both the desk and scan
                // balances are non-empty and non-zero.
                if(!TextUtils.isEmpty(mAddressUserInfo?.deskSurplusAmount)&&stringToDouble(mAddressUserInfo?.deskSurplusAmount)!=0.0){
                    if(!TextUtils.isEmpty(mAddressUserInfo?.scanSurplusAmount)&&stringToDouble(mAddressUserInfo?.scanSurplusAmount)!=0.0){
                        remark = "\n\n该顾客账户有两种充值方式的订金，由于订金无法一块使用，请确认好顾客的订金使用方式。"
                    }
                }

                var content = "充值会员：" + mAddressUserInfo?.cardName + "\u2000" + mAddressUserInfo?.cardPhone + "\n" +
                        "充值金额：" + money + remark

                // The text is prefix + money + remark. With m = money length, r = remark length
                // and L = total length, the first span colours 0 to L-m-r-1 grey, so the character
                // just before the amount keeps the TextView colour. The second colours the amount
                // and the remark orange, and the last two restyle the remark grey at 0.8 size.
                // With an empty remark and "100.00", the orange span is the last 6 characters.
                var spannableString = SpannableString(content)
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.gu_5A6066)), 0, content.length - money.length-remark.length-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.gu_FF4800)), content.length - money.length-remark.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.gu_5A6066)), content.length - remark.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(0.8f), content.length - remark.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                var textView = LayoutInflater.from(this).inflate(R.layout.gu_sub_dialog_textview, null) as TextView
                textView.text = spannableString
                CommonDialogBuilder(this)
                    .setTitle("充值订金")
                    .setContentView(textView)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setPositiveText(resources.getString(R.string.gu_sub_submit))
                    .setPositiveListener(object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // The request takes the raw field text as the amount, not the
                            // formatted money string, together with the selected intentions and
                            // deposit type code.
                            val request = CommitSubChargeRequest()
                            request.customerId = mAddressUserInfo?.userId
                            request.amount = et_charge_money.text.toString()
                            request.categoryInfo = mSelectedIntention
                            request.depositCode = mSelectedSubCategory?.code
                            if(!TextUtils.isEmpty(mRemark)){
                                request.remark = mRemark
                            }
                            mSubChargePre?.commitCharge(request)
                        }
                    }).setPositiveTextColor(ContextCompat.getColor(this, R.color.gu_00B986))
                    .setNegativeTextColor(ContextCompat.getColor(this, R.color.gu_262C33))
                    .setNegativeText(resources.getString(R.string.gu_sub_cancel))
                    .build().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the member only when the member screen returns code 100 with data; other results
        // leave the current member unchanged.
        if (requestCode == REQUEST_CODE_SELECT_MEMBER && resultCode == 100 && data != null) {
            mAddressUserInfo = data.getParcelableExtra("select_member_info_key")

            // The member text is set even when the member is null, and the view is then hidden.
            tv_select_member.visibility = if (mAddressUserInfo == null) View.GONE else View.VISIBLE
            tv_select_member.text = "${mAddressUserInfo?.name}\u3000${mAddressUserInfo?.mobile}"
            if(mAddressUserInfo!=null){
                if(!TextUtils.isEmpty(mAddressUserInfo?.surplusAmount)){
                    var showScan = false;
                    var showDesk = false;
                    // A balance counts as shown only when it is non-empty and parses to a non-zero
                    // value.
                    if(!TextUtils.isEmpty(mAddressUserInfo?.scanSurplusAmount)){
                        showScan = !(stringToDouble(mAddressUserInfo?.scanSurplusAmount)==0.0);
                    }
                    if(!TextUtils.isEmpty(mAddressUserInfo?.deskSurplusAmount)){
                        showDesk = !(stringToDouble(mAddressUserInfo?.deskSurplusAmount)==0.0);
                    }
                    // With only the scan balance non-zero, just that balance is shown, and
                    // likewise for desk. When both or neither are non-zero, total, scan and desk
                    // are listed together on three lines.
                    if(showScan==true&&showDesk!=true){
                        tv_member_info.setText("扫码订金：${mAddressUserInfo?.scanSurplusAmount}");
                    }else if(showScan!=true&&showDesk==true){
                        tv_member_info.setText("款台订金：${mAddressUserInfo?.deskSurplusAmount}");
                    }else{
                        tv_member_info.setText("总  订  金：${mAddressUserInfo?.surplusAmount}\n"
                            +"扫码订金：${mAddressUserInfo?.scanSurplusAmount}\n"
                            +"款台订金：${mAddressUserInfo?.deskSurplusAmount}");
                    }
                }else{
                    tv_member_info.setText("账户内没有订金余额");
                }
                tv_member_info.visibility = View.VISIBLE
            }else{
                tv_member_info.visibility = View.GONE
            }
            checkRechargeButtonAvailable()
            updateRechargeTipStatus(mAddressUserInfo)
        } else if (requestCode == REQUEST_CODE_ADD_INTENTION && resultCode == 100 && data != null) {
            // Replaces the home info and remark with the copies the intention screen returns,
            // including their selected flags.
            mSubHomeInfo = data.getSerializableExtra("guide_sub_home_info") as SubChargeHomeInfoResponse?
            mRemark = data.getSerializableExtra("guide_sub_remark") as String?
            mSubHomeInfo?.depositType?.filter { it.selected == true }?.forEach {
                // Each selected deposit type overwrites the last one, so the last selected wins;
                // if none is selected, the earlier choice stays.
                mSelectedSubCategory = it
            }

            tv_selected_sub_cat.visibility = if (mSelectedSubCategory == null) View.GONE else View.VISIBLE
            tv_selected_sub_cat.text = mSelectedSubCategory?.label

            // Cleared first so the list holds exactly the categories flagged selected in the
            // returned info.
            mSelectedIntention.clear()
            mSubHomeInfo?.intentCategory?.filter { StringUtils.isTrue(it.selected) }?.forEach {
                mSelectedIntention.add(it)
            }
            tfl_add_intention_flow.visibility = if (mSelectedIntention.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A new adapter is built on every return rather than updating the old one.
            mSelectedIntentionAdapter = IntentionClassTagAdapter(this, tfl_add_intention_flow, mSelectedIntention)
            tfl_add_intention_flow.adapter = mSelectedIntentionAdapter
            checkRechargeButtonAvailable()
        }
    }

    // Sets the button state and returns the same result; a null member, missing home info or an
    // empty intention list fails before the amount is read.
    private fun checkRechargeButtonAvailable() : Boolean {
        if (mAddressUserInfo == null || mSubHomeInfo == null || ListUtils.isEmpty(mSelectedIntention)) {
            tv_charge.isEnabled = false
            return false
        }

        // Empty text, text that will not parse, and zero all disable the button, because
        // stringToDouble gives 0.0 for each of them.
        if (TextUtils.isEmpty(et_charge_money.text.trim().toString()) || stringToDouble(et_charge_money.text.trim().toString()) == 0.0) {
            tv_charge.isEnabled = false
            return false
        }
        tv_charge.isEnabled = true
        return true
    }

    // Picks the tip label. Both balances non-zero, or neither, or no member shows the general
    // explanation text. Only scan non-zero recommends scan payment, and only desk non-zero
    // recommends desk payment.
    private fun updateRechargeTipStatus(addressUserInfo: AddressUserInfo?) {
        if(addressUserInfo!=null){
            if((!TextUtils.isEmpty(addressUserInfo?.deskSurplusAmount)&&stringToDouble(addressUserInfo?.deskSurplusAmount)!=0.0)
                ||(!TextUtils.isEmpty(addressUserInfo?.scanSurplusAmount)&&stringToDouble(addressUserInfo?.scanSurplusAmount)!=0.0)){
                if(!TextUtils.isEmpty(addressUserInfo?.deskSurplusAmount)&&stringToDouble(addressUserInfo?.deskSurplusAmount)!=0.0
                    &&(!TextUtils.isEmpty(addressUserInfo?.scanSurplusAmount)&&stringToDouble(addressUserInfo?.scanSurplusAmount)!=0.0)){
                    tv_recharge_tip.setText("查看充值方式说明");
                }else if(!TextUtils.isEmpty(addressUserInfo?.scanSurplusAmount)&&stringToDouble(addressUserInfo?.scanSurplusAmount)!=0.0){
                    tv_recharge_tip.setText("推荐使用扫码支付");
                }else if(!TextUtils.isEmpty(addressUserInfo?.deskSurplusAmount)&&stringToDouble(addressUserInfo?.deskSurplusAmount)!=0.0){
                    tv_recharge_tip.setText("推荐使用款台支付");
                }
            }else{
                tv_recharge_tip.setText("查看充值方式说明");
            }
        } else {
            tv_recharge_tip.setText("查看充值方式说明");
        }
    }

    /**
     * 将字符串转为保留两位小数的数值，为空或无法解析时返回 0.0
     */
    private fun stringToDouble(string: String?): Double {
        if(TextUtils.isEmpty(string)){
            return 0.0;
        }
        var result : Double = 0.0;
        try {
            var temp = string!!.toDouble();
            val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.ROOT))
            var  temp_fin = df.format(temp);
            result = temp_fin.toDouble();
        } catch (e: Exception) {
        }
        return result
    }

}
