package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mobile.frame.router.annotation.IActivity

@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), ApplyFormContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    private var returnMode = 0
    private var returnType = 0
    private var type = 0
    private val MODE_RETURN_VIRTUAL = 0 //虚拟商品
    private var MODE_RETURN_STORE = 0//门店服务
    private val MODE_RETURN_LOGSISTICS = 0//物流寄回
    private val MODE_RETURN_POST_SELF = 0//自行邮寄
    private val MODE_EXCHANGE_STORE = 0//门店服务
    private val MODE_EXCHANGE_LOGSISTICS = 0//物流寄回
    private val MODE_EXCHANGE_POST_SELF = 0//邮寄自换
    private val MODE_EXCHANGE_OTHER_STORE = 0//门店换门店
    private val TYPE_VIRTUAL = 0 //虚拟商品
    private val TYPE_LOGSISTICS = 0//物流寄回
    private val TYPE_POST_SELF = 0 //自行邮寄
    private val TYPE_POST_OTHER_STORE = 0 //门店换门店
    private val TYPE_STORE = 0 //门店服务
    private var TYPE_RETURN = 0//退货
    private val TYPE_EXCHANGE = 0 //换货

    private val methodList: List<Method> = emptyList()

    /**
     * Only hides the return option; the exchange option's visibility is not touched here.
     */
    private fun initExchangeTypeStatusReturnGone() {
        tv_re_apply_form_return_goods.visibility = View.GONE
        tv_re_apply_form_exchange_goods.isSelected = true
        tv_re_apply_form_exchange_goods.isFocusable = true
        returnType = TYPE_EXCHANGE
    }

    /**
     * Visibility is left as is, so an option hidden earlier stays hidden.
     */
    private fun initReturnTypeStatus() {
        tv_re_apply_form_return_goods.isSelected = true
        tv_re_apply_form_return_goods.isFocusable = true
        tv_re_apply_form_exchange_goods.isSelected = false
        tv_re_apply_form_exchange_goods.isFocusable = false
        returnType = TYPE_RETURN
    }

    private fun initReturnTypeStatusExchangGone() {
        tv_re_apply_form_return_goods.isSelected = true
        tv_re_apply_form_return_goods.isFocusable = true
        tv_re_apply_form_exchange_goods.visibility = View.GONE
        returnType = TYPE_RETURN
    }

    /**
     * returnMode must be derived from type and returnType before the layout is switched, because
     * changeFormByReturnMode reads it.
     */
    private fun initApplyForm() {
        changeReturnMode()
        changeFormByReturnMode(returnMode)
    }

    private fun initReturnApplyFormFromData(type: Int) {
        // Codes 1 and 2 hide one option and preselect the other; code 3 preselects return. Any
        // other value changes nothing, including returnType.
        if (type == 1) {
            initReturnTypeStatusExchangGone()
        } else if (type == 2) {
            initExchangeTypeStatusReturnGone()
        } else if (type == 3) {
            initReturnTypeStatus()
        } else if (type == 4) {
            initExchangeTypeStatus()
        }
    }

    /**
     * Branches are tried in order and the first match wins. If no pair matches, returnMode keeps
     * its previous value.
     */
    private fun changeReturnMode() {
        if (type == TYPE_VIRTUAL && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_VIRTUAL
        } else if (type == TYPE_STORE && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_STORE
        } else if (type == TYPE_LOGSISTICS && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_LOGSISTICS
        } else if (type == TYPE_POST_SELF && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_POST_SELF
        } else if (type == TYPE_POST_OTHER_STORE && returnType == TYPE_RETURN) {
            // A return of the other-store type uses the logistics return layout, not a separate
            // mode.
            returnMode = MODE_RETURN_LOGSISTICS
        } else if (type == TYPE_STORE && returnType == TYPE_EXCHANGE) {
            returnMode = MODE_EXCHANGE_STORE
        } else if (type == TYPE_LOGSISTICS && returnType == TYPE_EXCHANGE) {
            returnMode = MODE_EXCHANGE_LOGSISTICS
        } else if (type == TYPE_POST_SELF && returnType == TYPE_EXCHANGE) {
            returnMode = MODE_EXCHANGE_POST_SELF
        } else if (type == TYPE_POST_OTHER_STORE && returnType == TYPE_EXCHANGE) {
            returnMode = MODE_EXCHANGE_OTHER_STORE
        }
    }

    /**
     * The first matching mode wins. An unmatched mode leaves every view as it was.
     */
    private fun changeFormByReturnMode(mode: Int) {
        if (mode == MODE_RETURN_VIRTUAL) {
            virtualState()
        } else if (mode == MODE_RETURN_STORE) {
            storeState()
        } else if (mode == MODE_RETURN_LOGSISTICS) {
            logsisticsState()
        } else if (mode == MODE_RETURN_POST_SELF) {
            postSelfState()
        } else if (mode == MODE_EXCHANGE_STORE) {
            exchageStoreState()
        } else if (mode == MODE_EXCHANGE_LOGSISTICS) {
            exchangeLogsisticsState()
        } else if (mode == MODE_EXCHANGE_POST_SELF) {
            exchangePostSelf()
        } else if (mode == MODE_EXCHANGE_OTHER_STORE) {
            exchangeToStore()
        }
    }

    private fun exchangeToStore() {
        // Exchange layouts pass GONE to changeFormBeanTicketMoneyState, while every return layout
        // passes VISIBLE.
        changeFormBeanTicketMoneyState(View.GONE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun exchangePostSelf() {
        changeFormBeanTicketMoneyState(View.GONE)
        tv_re_apply_form_customer_information_address_label.visibility = View.GONE
        tv_re_apply_form_customer_information_address.visibility = View.GONE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun exchangeLogsisticsState() {
        changeFormBeanTicketMoneyState(View.GONE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        // Only a GONE view is made visible, so a view set to INVISIBLE elsewhere stays INVISIBLE.
        if (et_re_apply_form_customer_information_input.visibility == View.GONE) {
            et_re_apply_form_customer_information_input.visibility = View.VISIBLE
        }
        if (la_return_apply_form_shipping_address.visibility == View.GONE) {
            la_return_apply_form_shipping_address.visibility = View.VISIBLE
        }
    }

    private fun exchageStoreState() {
        changeFormBeanTicketMoneyState(View.GONE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun postSelfState() {
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.GONE
        tv_re_apply_form_customer_information_address.visibility = View.GONE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun logsisticsState() {
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        et_re_apply_form_customer_information_input.visibility = View.VISIBLE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun virtualState() {
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.GONE
        tv_re_apply_form_customer_information_address.visibility = View.GONE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun storeState() {
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun initMethod() {
        // only the methods flagged as selected are shown
        val realList: MutableList<Method> = ArrayList()
        // The match is exact and case-sensitive against "Y". With the literal on the left, a null
        // isSelected is simply skipped.
        for (method in methodList) {
            if ("Y" == method.isSelected) {
                realList.add(method)
            }
        }
        // Every selected method writes to the same two views, so the last handled method in list
        // order is what remains. An empty list leaves both views unchanged, and codes other than
        // -1, 1, 2 and 6 are skipped.
        for (method in realList) {
            val returnMethod = method.returnMethod
            if (-1 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                tv_re_apply_form_method_tip.setVisibility(View.GONE)
            } else if (1 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                tv_re_apply_form_method_tip.setVisibility(View.VISIBLE)
                tv_re_apply_form_method_tip.setText(method.returnMethodDesc)
            } else if (2 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                tv_re_apply_form_method_tip.setVisibility(View.GONE)
            } else if (6 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                tv_re_apply_form_method_tip.setVisibility(View.GONE)
                tv_re_apply_form_method_tip.setText(method.returnMethodDesc)
            }
        }
    }
}
