package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ToggleButton
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ApplyFormGridImageAdapter
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.toast.ToastUtils

@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    private var canSubmit = false
    private val methodList: List<Method> = arrayListOf()
    private val returnMethodList: List<Method> = arrayListOf()
    private val exchangeMethodList: List<Method> = arrayListOf()
    private lateinit var adapterApplyForm: ApplyFormGridImageAdapter
    private lateinit var addressInfo: Address
    private fun setEditText() {
        var etDes:EditText = findViewById(R.id.et_return_apply_form_problem_desc)
        var tvDes:TextView = findViewById(R.id.tv_re_apply_form_problem_desc)
        setEditText(etDes,tvDes)
    }

    /**
     * Validation runs only for the tab whose label is selected. Return goods checks pickup fields
     * for methods -1, 1, 2 and 6, and exchange goods checks shipping plus pickup fields for 1, 2
     * and 6. If both are selected, both sets run. The tab-specific list is used when it has
     * entries, otherwise methodList.
     */
    private fun submitCustomerAddress(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
            if (!returnMethodList.isNullOrEmpty()) {
                // Each entry marked "Y" triggers its own call, so several selected methods repeat
                // the same checks and toasts and overwrite the same fields.
                returnMethodList.filter { it.isSelected() == "Y" }.forEach {
                    when (it.returnMethod) {
                        -1 -> submitAddressProd(submitData)
                        1 -> submitAddressProd(submitData)
                        2 -> submitAddressProd(submitData)
                        6 -> submitAddressProd(submitData)
                    }
                }
            } else {
                methodList.filter { it.isSelected() == "Y" }.forEach {
                    when (it.returnMethod) {
                        -1 -> submitAddressProd(submitData)
                        1 -> submitAddressProd(submitData)
                        2 -> submitAddressProd(submitData)
                        6 -> submitAddressProd(submitData)
                    }
                }
            }
        }

        if (findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected) {
            if (!exchangeMethodList.isNullOrEmpty()) {
                exchangeMethodList.filter { it.isSelected() == "Y" }.forEach {
                    when (it.returnMethod) {
                        1 -> submitAddressShip(submitData)
                        2 -> submitAddressShip(submitData)
                        6 -> submitAddressShip(submitData)
                    }
                }
            } else {
                methodList.filter { it.isSelected() == "Y" }.forEach {
                    when (it.returnMethod) {
                        1 -> submitAddressShip(submitData)
                        2 -> submitAddressShip(submitData)
                        6 -> submitAddressShip(submitData)
                    }
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: shipping address, pickup address, name, phone. The first
     * failure shows a toast, clears canSubmit and returns. Fields filled before that point stay
     * written in submitData.
     */
    private fun submitAddressShip(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility == View.VISIBLE) {
            // When the toggle is checked, the address already held in addressInfo is used instead
            // of the typed text. addressInfo is lateinit, so reading it before assignment throws
            // UninitializedPropertyAccessException.
            if (findViewById<ToggleButton>(R.id.tb_re_apply_form_shipping_address).isChecked) {
                if (addressInfo.waitModifyReplShipDetailAddress.isNullOrEmpty()) {
                    ToastUtils.showText("请输入正确的配送详细地址，配送详细地址不允许为空", 0)
                    canSubmit = false
                    return
                } else {
                    submitData.replShipDetailAddress = addressInfo.waitModifyReplShipDetailAddress
                }
            } else {
                if (findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).text.toString().isEmpty()) {
                    ToastUtils.showText("请输入正确的配送详细地址，配送详细地址不允许为空", 0)
                    canSubmit = false
                    return
                }
                submitData.replShipDetailAddress = findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).text.toString()
            }

        }

        // The pickup address is required only while its input is visible.
        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).visibility == View.VISIBLE) {
            if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString().isEmpty()) {
                ToastUtils.showText("请输入正确的取件详细地址，取件详细地址不允许为空", 0)
                canSubmit = false
                return
            } else {
                submitData.returnProdDetailAddress = findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString()
            }
        }

        // One name and one phone fill both the shipping and the pickup contact fields.
        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString().isNotEmpty()) {
            submitData.replShipConsignee = findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString()
            submitData.returnProdConsignee = findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString()
        } else {
            ToastUtils.showText("请输入正确的姓名，姓名不允许为空", 0)
            canSubmit = false
            return
        }


        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString().isNotEmpty() && checkTelPhoneNumber(findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString())) {
            submitData.replShipPhone = findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString()
            submitData.returnProdPhone = findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString()
        } else {
            ToastUtils.showText("请输入正确的手机号，手机号不允许为空", 0)
            canSubmit = false
            return
        }
    }

    /**
     * Same field order as submitAddressShip, but this fills only the pickup fields.
     */
    private fun submitAddressProd(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).visibility == View.VISIBLE) {
            if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString().isEmpty()) {
                ToastUtils.showText("上门取货且换货时取货详细地址,不能为空！！", 0)
                return
            } else {
                submitData.returnProdDetailAddress = findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString()
            }
        }

        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString().isNotEmpty()) {
            submitData.returnProdConsignee = findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString()
        } else {
            ToastUtils.showText("请输入正确的姓名，姓名不允许为空", 0)
            canSubmit = false
            return
        }

        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString().isNotEmpty() && checkTelPhoneNumber(findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString())) {
            submitData.returnProdPhone = findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number).text.toString()
        } else {
            ToastUtils.showText("请输入正确的手机号，手机号不允许为空", 0)
            canSubmit = false
            return
        }
    }
    
    /**
     * If several methods are marked "Y", the last one in methodList wins. If none is marked,
     * returnMethod keeps whatever value it had.
     */
    private fun submitReturnMethodTypeData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        methodList.filter { it.isSelected() == "Y" }.forEach {
            submitData.returnMethod = it.returnMethod
        }
    }

    /**
     * Only the length is checked, so null gives false and any 11-character string passes.
     */
    private fun checkTelPhoneNumber(mNumber: String?): Boolean {
        return mNumber?.length == 11
    }

    private fun submitProDesData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        //问题描述(可空)
        if (findViewById<EditText>(R.id.et_return_apply_form_problem_desc).text.isNotEmpty()) {
            submitData.problemDesc = findViewById<EditText>(R.id.et_return_apply_form_problem_desc).text.toString()
        }
    }

    /**
     * Builds a comma-separated list of uploaded URLs, skipping null, empty and error-placeholder
     * entries. For example, uploads "a", placeholder, "b" give "a,b,", then "a,b". Order follows
     * the map's value iteration order.
     */
    private fun submitPicData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        //上传照片list的url集合
        submitData.roUploadImageUrls = ""
        for (url in adapterApplyForm.getUploadedUrls().values) {
            if (url != adapterApplyForm.getErrorPlaceholder() && url != null && url != "") {
                submitData.roUploadImageUrls = submitData.roUploadImageUrls.toString() + "$url,"
            }
        }
        var replaceAfter: String? = submitData.roUploadImageUrls
        // Drops the trailing comma. An empty result is left as "" with nothing to trim.
        if (replaceAfter != null && replaceAfter != "") {
            submitData.roUploadImageUrls = replaceAfter.substring(0, replaceAfter.length - 1)
        }
    }

    private fun submitInvoiceData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        submitData.hasAuditOA = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).isChecked
        submitData.hasInspectionReport = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).isChecked
        submitData.hasInvoice = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).isChecked
        // This form always sends no uninstall proof, whatever the UI shows.
        submitData.hasUninstallProof = false
    }
}
