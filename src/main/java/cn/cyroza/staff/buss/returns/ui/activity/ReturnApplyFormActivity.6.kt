package cn.cyroza.staff.buss.returns.ui.activity

import android.graphics.Rect
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.Product
import cn.cyroza.staff.buss.returns.bean.ReturnCertificate
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan
import cn.cyroza.staff.buss.returns.view.EllipsizedTextView
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.annotation.IActivity

@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(),
    View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
    ApplyFormContract.View {
    private val methodList: MutableList<Method> = ArrayList()
    private val returnMethodList: MutableList<Method> = ArrayList()
    private val exchangeMethodList: MutableList<Method> = ArrayList()
    /**
     * Assigned only when a non-null address reaches showApplyFormAddres; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addressInfo: Address //地址信息内容
    private var shipId: String? = null

    private fun showApplyFormAddres(address: Address?) {
        // A null address changes nothing on screen.
        address?.run {
            addressInfo = this
            // The shipping address fields are filled only while that section is visible.
            if (findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).text = contactAddress
                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).setText(waitModifyReplShipDetailAddress)
            }
            //退货
            if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
                // The return-specific list takes priority; methodList is used only when that list
                // is empty.
                if (returnMethodList.isNotEmpty()) {
                    // Every entry marked "Y" is applied in list order; if more than one is
                    // selected, the last one decides the shared address views.
                    returnMethodList.filter { it.isSelected == "Y" }.forEach {
                        // Methods -1 and 2 leave the customer address views as they are.
                        if (-1 == it.returnMethod) {// 未选取(未选取，置灰)
                        } else if (1 == it.returnMethod) {// 自行寄,上门取件，使用联系地址
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "取件地址:"
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = contactAddress
                            findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).setText(waitModifyContactDetailAddress)
                        } else if (2 == it.returnMethod) {//门店自助取件
                        } else if (6 == it.returnMethod) { //门店取件，
                            // Store pickup sets the label and address but not the input box, which
                            // keeps whatever text it already had.
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "门店地址:"
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = pickUpInStoreDetailAddress
                        }
                    }
                } else {
                    methodList.filter { it.isSelected == "Y" }.forEach {
                        if (-1 == it.returnMethod) {// 未选取(未选取，置灰)

                        } else if (1 == it.returnMethod) {// 自行寄,上门取件，使用联系地址
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "取件地址:"
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = contactAddress
                            findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).setText(waitModifyContactDetailAddress)
                        } else if (2 == it.returnMethod) {//门店自助取件

                        } else if (6 == it.returnMethod) { //门店取件，
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "门店地址:"
                            findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = pickUpInStoreDetailAddress
                        }
                    }
                }
                //换货
                if (findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected) {
                    if (exchangeMethodList.isNotEmpty()) {
                        exchangeMethodList.filter { it.isSelected == "Y" }.forEach {
                            // Only methods 1 and 6 change the views here; any other value leaves
                            // them unchanged.
                            if (1 == it.returnMethod) {// 自行寄,上门取件，使用联系地址
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "取件地址:"
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = contactAddress
                                findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).setText(waitModifyContactDetailAddress)
                            } else if (2 == it.returnMethod) {//门店自助取件
                            } else if (6 == it.returnMethod) { //门店取件，
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "门店地址:"
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = pickUpInStoreDetailAddress
                            }
                        }
                    } else {
                        methodList.filter { it.isSelected == "Y" }.forEach {
                            if (1 == it.returnMethod) {// 自行寄,上门取件，使用联系地址
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "取件地址:"
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = contactAddress
                                findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).setText(waitModifyContactDetailAddress)
                            } else if (2 == it.returnMethod) {//门店自助取件
                            } else if (6 == it.returnMethod) { //门店取件，
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address_label).text = "门店地址:"
                                findViewById<TextView>(R.id.tv_re_apply_form_customer_information_address).text = pickUpInStoreDetailAddress
                            }
                        }
                    }
                }
            }
        }
    }

    /** 点击编辑框区域外面时清除编辑框焦点*/
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so focus is cleared once when a touch starts, not on every
        // move event.
        if (ev != null && ev!!.action == MotionEvent.ACTION_DOWN && currentFocus != null) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                // getGlobalVisibleRect gives screen coordinates, so the touch is compared using
                // rawX and rawY rather than view-relative x and y.
                if (!rect.contains(ev!!.rawX.toInt(), ev!!.rawY.toInt())) {
                    v.clearFocus()
                }
            }
        }
        // The event is always passed on, so a tap outside the field still reaches the view under
        // it.
        return super.dispatchTouchEvent(ev)
    }


    private fun showrApplyFormProduct(item: Product) {
        ImageManager.getInstance().with(mContext).load(item.imageUrl).into(findViewById<ImageView>(R.id.iv_re_apply_form_product_pic))
        // The money label shows only when moneyLable is 1; a null value hides it.
        if (item.moneyLable != null && 1 == item.moneyLable.toInt()) {
            findViewById<View>(R.id.tv_re_apply_form_product_money_label).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_re_apply_form_product_money_label).visibility = View.GONE
        }
        if (item.gift != null && 1 == item.gift.toInt()) {
            // The separate gift image stays hidden in both branches; the gift mark is drawn inline
            // in the name instead.
            findViewById<ImageView>(R.id.iv_re_apply_form_product_gift_label).visibility = View.GONE
            val str: CharSequence = String.format(" %s", item.name)
            val span = SpannableString(str)
            val drawable = ContextCompat.getDrawable(this, R.drawable.re_return_applay_gift_label)
            // If the gift drawable can't be loaded, the name view keeps its previous text.
            if (drawable != null) {
                // The drawable needs bounds before it is used in a span; without them it has no
                // size and nothing is drawn.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // The image span covers only index 0, the space added in front of the name, so the
                // gift icon replaces that space and the name text stays whole.
                span.setSpan(CenteredImageSpan(drawable), 0, 1, 1)
                findViewById<EllipsizedTextView>(R.id.ltv_re_apply_form_product_name).setText(span)
            }
        } else {
            findViewById<ImageView>(R.id.iv_re_apply_form_product_gift_label).visibility = View.GONE
            findViewById<EllipsizedTextView>(R.id.ltv_re_apply_form_product_name).setText(item.name)
        }
        findViewById<TextView>(R.id.tv_re_apply_form_product_price).text = item.priceDes
        findViewById<TextView>(R.id.tv_re_apply_form_product_number).text = item.number
        findViewById<TextView>(R.id.tv_re_apply_form_produt_order).text = getString(R.string.re_return_apply_form_order_num, shipId)
        findViewById<TextView>(R.id.tv_re_apply_form_produt_order_source).text = getString(R.string.re_return_label_order_source, item.orderSource)
        // The source text is always set, but the view is shown only when orderSource is non-empty.
        findViewById<TextView>(R.id.tv_re_apply_form_produt_order_source).visibility =
            if (item.orderSource.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The subsidy text is written only when allowanceRatio is non-empty; otherwise the view is
        // hidden and its old text stays.
        findViewById<TextView>(R.id.tv_energy_saving_subsidy).visibility = if (item.allowanceRatio.isNullOrEmpty()) View.GONE else {
            findViewById<TextView>(R.id.tv_energy_saving_subsidy).text = item.allowanceRatio
            View.VISIBLE
        }
    }

    //展示发票
    private fun showApplyFormReturnReasonInvoice(item: ReturnCertificate) {
        // Codes other than the three below are ignored; if a code repeats, the later entry
        // overwrites the checkbox.
        item.returnCertificate.forEach { reuturnItem ->
            if ("hasInvoice" == reuturnItem.code) {
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).isChecked = reuturnItem.isIsSelected
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).text = reuturnItem.desc
            } else if ("hasInspectionReport" == reuturnItem.code) {
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).isChecked = reuturnItem.isIsSelected
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).text = reuturnItem.desc
            } else if ("hasAuditOA" == reuturnItem.code) {
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).isChecked = reuturnItem.isIsSelected
                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).text = reuturnItem.desc
            }
        }
    }
}
