package cn.cyroza.staff.buss.returns.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.DeliveryDialogFragment
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.util.LocaleHelper
import cn.cyroza.staff.buss.foldreduction.utils.TranslateDetailResponseToViewBean
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.presenter.DealPresenter
import cn.cyroza.staff.buss.returns.presenter.DefaultReturnPresenter
import cn.cyroza.staff.buss.returns.presenter.ExchangeDetailPresenter
import cn.cyroza.staff.buss.returns.presenter.RAEDetailAuditPresenter
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import cn.cyroza.staff.buss.returns.presenter.ReturnRejectPresenter
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import java.text.SimpleDateFormat

@IActivity(value = "/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity : ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(), RAEDetailContract.View {
     /**
      * The default 100 matches the extra's fallback, so a missing type opens the audit flow.
      */
     private var currentDetailType = 100

    /**
     * 取消或者审核拒绝的内容
     */
    var returnCancleOrRejectDetailResponse: ReturnCancleOrRejectDetailResponse? = null

    /**
     * 处理初始化时送装选项
     */
    var returnDealInitResponse: ReturnDealInitResponse? = null

    var isBaseShippingReturn: Boolean? = null

    lateinit var statusLayoutManager: StatusLayoutManager


    /**
     * Assigned in initParams(). Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var translate: TranslateDetailResponseToViewBean

    var returnRequestId: String = ""
    var orderId: String = ""
    var shippingGroupId: String = ""
    var mTitleBarText: String? = ""
    var detailId: String? = ""
    var commerceItemId: String? = ""

    var shipId: String? = ""
    var storeId: String? = ""
var maxSelectNum: Int = 5
        get() = field
        set(value){
            field = value
        }
var canSubmit: Boolean = true
        get() = field
        set(value){
            field = value
        }
     override fun onPreParamForMvp(savedInstanceState: Bundle?) {
        super.onPreParamForMvp(savedInstanceState)
        // createPresenter() picks the presenter from this value, so it has to be read from the
        // intent here, before the presenter is built.
        currentDetailType = intent.getIntExtra("return_and_exchange_detail_type", 100)
    }

    override fun createPresenter(): RAEDetailContract.Pre {
        return when (currentDetailType) {
            100 -> {
                //审核
                RAEDetailAuditPresenter()
            }
            101 -> {
                //处理
                DealPresenter()
            }
            102 -> {
                //重新申请换货
                ExchangeDetailPresenter()
            }
            103 -> {
                //重新申请退货
                ReturnRejectPresenter()
            }
            else -> {
                // Any type other than 100–103 gets the default presenter instead of failing.
                DefaultReturnPresenter()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_and_exchange_detail
    }

    private fun initParams() {
        translate = TranslateDetailResponseToViewBean()
        // This has no hasExtra guard, so storeId becomes null when the extra is missing.
        storeId = intent.getStringExtra("storeId")
        // Types 100 and 101 are keyed by returnRequestId, and 102 and 103 by orderId and
        // shippingGroupId. Any other type leaves all three ids as empty strings.
        when (currentDetailType) {
            100, 101 -> {
                // The hasExtra check keeps the "" default when the extra is absent, so these ids
                // are never null.
                if (intent.hasExtra("returnRequestId")) {
                    returnRequestId = intent.getStringExtra("returnRequestId")
                }
            }
            102, 103 -> {
                if (intent.hasExtra("orderId")) {
                    orderId = intent.getStringExtra("orderId")
                }
                if (intent.hasExtra("shippingGroupId")) {
                    shippingGroupId = intent.getStringExtra("shippingGroupId")
                }
            }
        }
    }

    override fun initData() {
        initDataType(0)
    }

     override fun showDaySelectDialog(startDate:String, effective: Int, flag: Int, selector: (String) -> Unit) {
        val dates = SelectDayUtils.strParseToDate(startDate,effective)
         // The labels are built from the same list as dates, so a selected option index also
         // indexes dates.
         val SelectListStr = SelectDayUtils.dateParseToWeekStr(dates);
         SelectOptionDialogFragment.newInstance(SelectListStr, 0, object : OnOptionSelectListener {
            override fun optionSelectItem(selectItem: Int) {
                // Formats the picked Date as zero-padded year-month-day using the app locale from
                // LocaleHelper.
                val selectDate = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale()).format(dates[selectItem]).toString()
                // The chosen date is written to the install-time field before the caller's
                // selector gets it.
                setInstallTime(selectDate)
                selector.invoke(selectDate)
            }
        }).show(supportFragmentManager, "DaySelect:" + flag)
    }

     override fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (SelectTimeBean, SelectSlotsBean) -> Unit) {
        DeliveryDialogFragment.newInstance(true, object : OnTimeSelectClickListener {
            override fun selectClick(DateBean: SelectTimeBean, SlotBean: SelectSlotsBean) {
                action.invoke(DateBean, SlotBean)
            }
        }, timeList).show(supportFragmentManager, "giveFragment:" + flag)
    }

     override fun hideInstallView(){
         findViewById<LinearLayout>(R.id.layout_new_install).visibility = View.GONE
     }
     override fun showInstallView(){
        findViewById<LinearLayout>(R.id.layout_new_install).visibility = View.VISIBLE
    }
    override fun showInstallMethod(methodName:String){
         findViewById<TextView>(R.id.tv_re_include_plate_install_method).text=methodName
     }
     override fun showNotInstallViewForReason(reason:String,reasonClickable:Boolean) {
         findViewById<TextView>(R.id.tv_re_include_plate_install_method).text="不安装"
         findViewById<TextView>(R.id.tv_re_include_plate_install_time_title).text="不安装原因"
         findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=reason
         findViewById<TextView>(R.id.tv_re_include_plate_install_time).text="请选择"
         // reasonClickable turns the selector row on or off, so the reason can be shown but
         // locked.
         findViewById<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).isEnabled = reasonClickable
    }
    override fun showInstallViewForTime(methodName:String,hint:String,timeClickable: Boolean) {
        findViewById<TextView>(R.id.tv_re_include_plate_install_method).text=methodName
        findViewById<TextView>(R.id.tv_re_include_plate_install_time_title).text="不安装原因"
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=""
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text = hint
        // timeClickable turns the time selector row on or off in the same way.
        findViewById<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).isEnabled = timeClickable
    }

    override fun setReturnReason(text: String) {
        findViewById<TextView>(R.id.tv_re_apply_form_reason).text=text
    }

    override fun setDeliveryTime(text : String){
        findViewById<TextView>(R.id.tv_re_create_file_give_type).text=text
    }
    override fun setInstallTime(text : String){
        findViewById<TextView>(R.id.tv_re_include_plate_install_time).text=text
    }
}
