package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ApplyFormGridImageAdapter
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Customer
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.response.ReturnMethodResponse
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@IActivity(value = "/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApplyFormContract.View  {
    private val formData = mutableListOf<Any>()
    private val methodList = mutableListOf<Method>()
    private val returnMethodList = mutableListOf<Method>()
    private val exchangeMethodList = mutableListOf<Method>()
    private lateinit var adapterApplyForm: ApplyFormGridImageAdapter
    private lateinit var selectList: ArrayList<String>
    private lateinit var returnAddressInfo: Address
    private lateinit var exchangeAddressInfo: Address
    lateinit var delivery: Delivery
    lateinit var installInfo: InstallInfo
    private val MODE_EXCHANGE_LOGSISTICS: Int
    private val MODE_EXCHANGE_POST_SELF: Int
    private val TYPE_LOGSISTICS: Int
    private var type = 0
    private val TYPE_POST_SELF: Int
    private val TYPE_POST_OTHER_STORE: Int
    private val TYPE_STORE: Int
    private val TYPE_EXCHANGE: Int
    private var returnType = 0
    private var orderId: String? = null
    private var detailId: String? = null
    private var commerceItemId: String? = null
    private var shipId: String? = null
    private var storeId: String? = null
    private var returnMode = 0
    private var pendingBuyGomeBeanNumber: Int? = null


    private fun initApplyFormReturnReasonInvoice() {
        addOnCheckBoxCheckedChangeListener(R.id.cb_re_apply_form_reason_invoice_return,
                R.id.cb_re_apply_form_reason_invoice_test, R.id.cb_re_apply_form_reason_invoice_oa)
    }


    private fun showApplyFormCustomerInformation(item: Customer) {
        findViewById<EditText>(R.id.et_re_apply_form_customer_information_name)
                .setText(item.name)
        findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number)
                .setText(item.phone)
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // The store option maps to a different type when returnMode is one of the exchange modes.
        // An unrecognised id leaves type unchanged but still re-initialises the form.
        if (checkedId == R.id.rb_re_apply_form_method_store) {
            type = if (returnMode == MODE_EXCHANGE_LOGSISTICS || returnMode == MODE_EXCHANGE_POST_SELF) {
                TYPE_POST_OTHER_STORE
            } else {
                TYPE_STORE
            }
        } else if (checkedId == R.id.rb_re_apply_form_method_logsistics) {
            type = TYPE_LOGSISTICS
        } else if (checkedId == R.id.rb_re_apply_form_method_self) {
            type = TYPE_POST_SELF
        }
        initApplyForm()
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_re_apply_form_return_goods -> {
                // Return methods are fetched once and then cached. An empty cache triggers the
                // request, whose callback shows the methods and address asynchronously, after the
                // init calls below have already run.
                if (isShowReturnMethod()) {
                    if (returnMethodList.size <= 0) {
                        getReturnMethodData(1)
                    } else {
                        changeMethod(returnMethodList)
                        showApplyFormAddres(returnAddressInfo)
                    }
                }
                initReturnTypeStatus()
                initApplyForm()
                initInstallInfo()
                initAfterService()
            }
            R.id.tv_re_apply_form_exchange_goods -> {
                // Same caching as the return tab, using the exchange list and address.
                if (exchangeMethodList.size <= 0) {
                    getReturnMethodData(2)
                } else {
                    changeMethod(exchangeMethodList)
                    showApplyFormAddres(exchangeAddressInfo)
                }
                initExchangeTypeStatus()
                initApplyForm()
                initInstallInfo()
                initAfterService()
            }
            R.id.bu_return_apply_form_submit -> {
                val size = adapterApplyForm.getUploadedUrls().size
                // Photos still uploading block submission. The click is tracked here because the
                // early return skips the tracking call at the end of onClick.
                if (size < selectList.size) {
                    showTranformPicDialog()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                judgeReturnBean()
            }
            R.id.rl_re_create_file_give_type -> {
                // Skipped until delivery has been assigned, so a click before then does nothing.
                if (this::delivery.isInitialized) {
                    presenter.onDeliverySelectorClicked(orderId!!, shipId!!, commerceItemId!!, delivery.town!!)
                }
            }
            R.id.rl_re_apply_form_reason -> presenter.onReturnReasonClicked()
            R.id.rl_re_apply_form_plate_install_method_selector -> presenter.onMethodSelectorClicked()
            R.id.rl_re_apply_form_plate_install_time_selector -> presenter.onTimeSelectorClicked(orderId!!, shipId!!, commerceItemId!!, delivery.town)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initInstallInfo() {
        // Does nothing until installInfo has been assigned. returnType decides how the install
        // block is set up.
        if (this::installInfo.isInitialized) {
            presenter.initInstallBlock(installInfo, returnType)
        }
    }

    /**
     * Decides which dialog, if any, runs before submission. The return-goods tab's selected state
     * marks a return; an exchange has no dialog and submits formData directly.
     */
    private fun judgeReturnBean() {
        // A positive pending bean count on a return takes precedence, so the account dialog
        // replaces the money dialog. A null or zero count falls through to the money-dialog check.
        if (pendingBuyGomeBeanNumber != null && pendingBuyGomeBeanNumber!! > 0) {
            var view = findViewById<TextView>(R.id.tv_re_apply_form_return_goods)
            if (view.isSelected) {
                showReturnAccountDialog()
                return
            }
        }
        var view = findViewById<TextView>(R.id.tv_re_apply_form_return_goods)
        if (view != null) {
            if (view.isSelected) {
                showMoneyDialog()
                return
            }
        }
        submit(formData)
    }

    // typeData: 1 loads the return methods, 2 the exchange methods
    private fun getReturnMethodData(typeData: Int) {
        getReturnApplyFormModel().getReturnMethodData(orderId, detailId, commerceItemId, shipId, typeData, storeId, object : ApiObserver<ReturnMethodResponse>() {
            override fun onSuccess(t: ReturnMethodResponse?) {
                val businessObj = t!!.businessObj
                val methodDTOs = businessObj?.returnMethodDtoList!!.map { Method(it.isSelected(), it.returnMethodName, it.returnMethodDesc, it.returnMethod) }
                val addressInfoDto = businessObj?.addressInfoDto
                val mailToMasLocDetailAddress = addressInfoDto?.mailToMasLocDetailAddress
                // The cached list is cleared before the add, so a repeated response replaces the
                // entries instead of appending to them. A typeData other than 1 or 2 leaves both
                // caches untouched.
                if (typeData == 1) {
                    returnMethodList.clear()
                    returnMethodList.addAll(methodDTOs)
                    changeMethod(returnMethodList)
                    // The return and exchange addresses are built from the same response fields.
                    // They differ only through which typeData was requested.
                    returnAddressInfo = Address(addressInfoDto?.pickUpInStoreCode, addressInfoDto?.pickUpInStoreDetailAddress,
                            addressInfoDto?.contactAddress, addressInfoDto?.waitModifyContactDetailAddress,
                            addressInfoDto?.waitModifyReplShipDetailAddress, addressInfoDto?.mailToMasLocCode, mailToMasLocDetailAddress)
                    showApplyFormAddres(returnAddressInfo)
                } else if (typeData == 2) {
                    exchangeMethodList.clear()
                    exchangeMethodList.addAll(methodDTOs)
                    changeMethod(exchangeMethodList)
                    exchangeAddressInfo = Address(addressInfoDto?.pickUpInStoreCode, addressInfoDto?.pickUpInStoreDetailAddress,
                            addressInfoDto?.contactAddress, addressInfoDto?.waitModifyContactDetailAddress,
                            addressInfoDto?.waitModifyReplShipDetailAddress, addressInfoDto?.mailToMasLocCode, mailToMasLocDetailAddress)
                    showApplyFormAddres(exchangeAddressInfo)
                }
            }
        })
    }

    private fun changeMethod(methodList: List<Method>) {
        // A response can arrive after the activity has begun finishing. The view update is skipped
        // then.
        if (activityIsFinish()) {
            return
        }
        // With an empty list the current methods are cleared and initMethod is not called.
        this.methodList.clear()
        for (method in methodList) {
            this.methodList.add(method)
            initMethod()
        }
    }
    /**
     * These selection flags are what judgeReturnBean reads to tell a return from an exchange.
     */
    private fun initExchangeTypeStatus() {
        findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected = false
        findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isFocusable = false

        findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected = true
        findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isFocusable = true

        returnType = TYPE_EXCHANGE
    }

}
