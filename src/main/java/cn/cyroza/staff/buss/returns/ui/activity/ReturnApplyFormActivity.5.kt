package cn.cyroza.staff.buss.returns.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Customer
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.Product
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.ReturnCertificate
import cn.cyroza.staff.buss.returns.bean.ReturnMethod
import cn.cyroza.staff.buss.returns.bean.ReturnQuantity
import cn.cyroza.staff.buss.returns.bean.ReturnReason
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.ReturnTip
import cn.cyroza.staff.buss.returns.bean.ReturnType
import cn.cyroza.staff.buss.returns.bean.ServiceContent
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.view.CountModifier
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper

// Return apply form: sorts the form data items into the matching form sections.
@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity:ReturnBaseActivity<ApplyFormContract.View,ApplyFormContract.Pre>(),View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
    ApplyFormContract.View {
    private var returnType: Int = 0
    lateinit var statusLayoutManager: StatusLayoutManager
    private var type: Int = 0
    private val TYPE_VIRTUAL: Int
    private val TYPE_LOGSISTICS: Int
    private val TYPE_POST_SELF: Int
    private val TYPE_STORE: Int
    val formData: List<Any>
    private val methodList: MutableList<Method>
    private val reasonList: MutableList<Reason>

    private fun onViewBind(){
        // Items are handled in list order, and each one fills its own section. initApplyForm runs
        // only after the loop, so it sees the final type and the filled method and reason lists.
        for (data in formData){
            if (data is ReturnReason){
                val reasons = (data as ReturnReason).reasons
                // Entries are appended and the list is never cleared here. If more than one reason
                // is marked "Y", the last one sets the label and the presenter state.
                for(reason in reasons){
                    reasonList.add(reason)
                    if ("Y" == reason.isSelected){
                        val tv = findViewById<TextView>(R.id.tv_re_apply_form_reason)
                        tv.text = reason.desc
                        // A selected reason with a null code throws here.
                        presenter.initReturnReason(reason.code!!)
                    }
                }
            }else if (data is ReturnType){
                val type = (data as ReturnType).type
                initReturnApplyFormFromData(type)
            }else if(data is ReturnQuantity){
                val quantity = data
                initReturnQuantityFormFromData(quantity);
            }else if(data is ReturnTip){
                val tip = data
                initReturnApplyFormFromTip(
                    tip.fullDepositReturnRemindFlag, tip
                        .fullDepositReturnRemindDesc, tip.tipString
                )
            }else if(data is Product){
                showrApplyFormProduct(data)
            }else if(data is ReturnMethod){
                // If the method section is hidden, methodList is left untouched and type keeps its
                // earlier value.
                if (isShowReturnMethod()){
                    for (method in (data as ReturnMethod).methods){
                        methodList.add(method)
                        // Only methods marked "Y" change type. If several are marked, the last one
                        // wins.
                        if ("Y" != method.isSelected){
                            continue
                        }
                        // Return method codes map to types as follows: -1 is virtual, 1 is
                        // logistics pickup, 2 is self-send and 6 is store return. Any other code
                        // leaves type unchanged.
                        if (-1 == method.returnMethod){
                            type = TYPE_VIRTUAL
                        }else if(1 == method.returnMethod){
                            // 物流取件
                            type = TYPE_LOGSISTICS;
                        }else if (2 == method.returnMethod){
                            // 用户自送
                            type = TYPE_POST_SELF;
                        }else if (6 == method.returnMethod){
                            // 到门店退
                            type = TYPE_STORE;
                        }
                    }
                    initMethod()
                }else{
                    hideReturnMethodView()
                }
            }else if(data is Customer){
                if (isShowCustomer()){
                    showApplyFormCustomerInformation(data as Customer)
                }else{
                    hideCustomerView()
                }
            }else if(data is ReturnCertificate){
                showApplyFormReturnReasonInvoice(data as ReturnCertificate)
            }else if(data is Address){
                if (isShowNewDeliveryAddress()){
                    showApplyFormAddres(data as Address)
                }else{
                    hideNewShippingAddressView()
                }
            }else if(data is Delivery){
                // The pickup date/time view needs both the ability check and the "Y" flag. Failing
                // either one hides it.
                if (isShowAbility()){
                    val delivery = data
                    if ("Y" == delivery.showSelectPickupDateTimeFlag){
                        showDeliveryView()
                    }else{
                        hideDeliveryView()
                    }
                }else{
                    hideDeliveryView()
                }
            }else if(data is ReturnRefund){
                // 金豆、抵用券
                val returnRefund = data
                initFormBeanTicketMoney(returnRefund)
            }else if(data is InstallInfo){
                // Null is allowed through here. The presenter also receives returnType.
                presenter.initInstallBlock(data as InstallInfo?, returnType)
            }else if(data is ServiceContent){
                val content = (data as ServiceContent).content
                // A null content is passed on as an empty string, so the presenter never receives
                // null.
                presenter.initAfterServiceBlock(if (content == null) "" else content, returnType)
            }
        }
        initApplyForm()
    }

    private fun initReturnQuantityFormFromData(item: ReturnQuantity){
        // A null supportMultiReturn counts as unsupported, which hides the count row.
        if (true == item.supportMultiReturn){
            (findViewById(R.id.re_apply_form_count_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.re_apply_form_count_modifier) as CountModifier).maxCount = if (true == item.supportMultiReturn) item.canReturnQuantity ?: 1 else 1
            (findViewById(R.id.re_apply_form_count_tv) as TextView).text = String.format("本单最多可退%s件", item.canReturnQuantity)
            (findViewById(R.id.re_apply_form_count_modifier) as CountModifier).setCountChangeListener(object : CountModifier.CountChangeListener{
                override fun onCountChange(count: Int) {
                    // Changing the count recalculates the bean/ticket refund amounts.
                    getBeanTicketMoney()
                }
            })
        }else{
            (findViewById(R.id.re_apply_form_count_layout) as RelativeLayout).visibility = View.GONE
        }
    }

    private fun initAfterService(){
        presenter.initAfterServiceBlock("", returnType)
    }

    private fun initReturnApplyFormFromTip
        (fullDepositReturnRemindFlag: Int?, fullDepositReturnRemindDesc: String?, tipString:
        String?){
        // Flag 1 takes priority: the deposit reminder is shown and tipString is ignored.
        if (1 == fullDepositReturnRemindFlag){
            findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.VISIBLE
            (findViewById(R.id.tv_return_apply_form_tip) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.tv_return_apply_form_tip) as TextView).text = fullDepositReturnRemindDesc
        }else{
            // A null or empty tipString hides the whole tip layout.
            if (TextUtils.isEmpty(tipString)){
                findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.GONE
            }else{
                findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.VISIBLE
                (findViewById(R.id.tv_return_apply_form_tip) as TextView).text = tipString
            }
        }
    }

    override fun initViews() {
        // Runs before any view setup.
        initIntent()
        addOnClickListeners(R.id.tv_re_apply_form_exchange_goods,
            R.id.tv_re_apply_form_return_goods, R.id.rl_re_create_file_give_type, R.id
            .bu_return_apply_form_submit, R.id.rl_re_apply_form_reason, R.id
                .rl_re_apply_form_plate_install_method_selector, R.id
                .rl_re_apply_form_plate_install_time_selector)
        addOnToggleButtonCheckedChangeListener(R.id.tb_re_apply_form_shipping_address)
        setTitle()
        initPictureRecyclerView()
        initApplyFormReturnReasonInvoice()
        setEditText()
        // The status layout wraps the form's ScrollView. Its reload click runs initData again.
        statusLayoutManager = StatusLayoutManager.Builder((findViewById(R.id.sv_re_return_apply_form) as ScrollView)).setIOnStatusCallbackClickListener(object : StatusCallbackClickListener{
            override fun onReLoadClick(v: View) {
                initData()
            }
        }).build()

    }

    private fun setTitle(){
        StatusBarHelper.setStatusBarColor(this, getTitleColor(), 0, true)
        (findViewById(R.id.tb_re_apply_form_title) as TitleBar).setTitleBarBuilder(TitleBar.Builder().leftViewClick(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The title bar's left button closes the screen.
                finish()
            }
        }))
    }
}
