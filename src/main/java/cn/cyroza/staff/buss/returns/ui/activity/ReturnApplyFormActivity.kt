package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.DeliveryDialogFragment
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.util.LocaleHelper
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ApplyFormGridImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.bean.Address
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Method
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mediaPicker.PickerBuilder
import com.cyroza.mediaPicker.PhotoPickerLauncher
import com.cyroza.mediaPicker.listener.OnPhotoPickListener
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import java.text.SimpleDateFormat

@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View,
        ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    lateinit var statusLayoutManager: StatusLayoutManager
    private var type: Int = 0
    private var returnType: Int = 0

    /*当前显示的表单类型 */
    private val MODE_RETURN_VIRTUAL: Int = -1
    private var MODE_RETURN_STORE: Int = 0
    private val MODE_RETURN_LOGSISTICS: Int = 1
    private val MODE_RETURN_POST_SELF: Int = 6

    private val MODE_EXCHANGE_STORE: Int = 2
    private val MODE_EXCHANGE_LOGSISTICS: Int = 3
    private val MODE_EXCHANGE_POST_SELF: Int = 4
    private val MODE_EXCHANGE_OTHER_STORE: Int = 5

    private val TYPE_VIRTUAL: Int = -1
    private val TYPE_LOGSISTICS: Int = 1
    private val TYPE_POST_SELF: Int = 2
    private val TYPE_POST_OTHER_STORE: Int = 3
    private val TYPE_STORE: Int = 6
    private var TYPE_RETURN: Int = 0

    private val TYPE_EXCHANGE: Int = 1

    private var returnMode: Int = 0


    val formData: MutableList<Any> = mutableListOf()
    private var canSubmit: Boolean = true

    private var moneyLayoutStatus: Boolean = false

    private val methodList: MutableList<Method> = mutableListOf()
    private val returnMethodList: MutableList<Method> = mutableListOf()
    private val exchangeMethodList: MutableList<Method> = mutableListOf()

    private val reasonList: MutableList<Reason> = mutableListOf()
    var orderId: String? = ""
    var detailId: String? = ""
    var commerceItemId: String? = ""
    var shipId: String? = ""
    var storeId: String? = ""


    private val returnApplyFormModel by lazy { ReturnApplyFormModel() }

    private lateinit var showModel: ReturnApplyFormResponse.BusinessObjBean.ShowModel

    private lateinit var returnRefund: ReturnRefund
    private lateinit var delivery: Delivery
    private lateinit var installInfo: InstallInfo
    private var addressInfo: Address? = null
    private lateinit var exchangeAddressInfo: Address
    private lateinit var returnAddressInfo: Address

    var pendingBuyGomeBeanNumber: Int? = 0
    var md5str: String? = ""

    private lateinit var adapterApplyForm: ApplyFormGridImageAdapter
    private lateinit var selectList: ArrayList<String>
    var maxSelectNum = 5
    private lateinit var returnCardAdapter: RecyclerViewAdapter<ReturnCard>

    private val onPhotoPickListener = object : OnPhotoPickListener {
        override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
            // A cancelled pick keeps the previous selection
            if (!isUserCancel) {
                // The result replaces the old selection rather than adding to it; the picker was
                // opened with that selection passed in through setSelectedPic.
                selectList.clear()
                if (list != null) {
                    selectList.addAll(list)
                }
            }
            // The grid is refreshed even after a cancel, so it always shows selectList as it now
            // stands.
            adapterApplyForm.setList(selectList)
            adapterApplyForm.notifyDataSetChanged()
        }

        fun onPhotoCamer(path: String?) {}

        override fun onPhotoCrop(path: String?) {}

        override fun onPhotoVedio(path: String?, duration: Long) {}
    }

    private val onAddPicClickListener = object : ApplyFormGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // maxSelectNum caps the picker at 5 images. The current selection is passed in, and
            // the result replaces it in onPhotoPick.
            val pickerBuilder = PickerBuilder.Builder()
                    .setMaxCount(maxSelectNum).setShowCamera(true)
                    .setSelectedPic(selectList)
                    .builder()
            PhotoPickerLauncher.getInstance().openPicker(mContext, pickerBuilder, onPhotoPickListener)
        }
    }


    override fun showReturnReasonDialog(reasonCode: String, selector: (Reason) -> Unit) {
        val reasonDesc = arrayListOf<String>()
        // If no reason matches reasonCode, or the list is empty, the dialog starts on the first
        // entry. If several reasons share the code, the last one wins.
        var pos = 0
        reasonList.forEachIndexed { index, it ->
            reasonDesc.add(it.desc!!)
            if (it.code == reasonCode) {
                pos = index
            }
        }
        val selectReasonDialogFragment = SelectOptionDialogFragment.newInstance(reasonDesc,
                pos, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                // The option index maps straight back to reasonList because reasonDesc was filled
                // in the same order, one entry per reason.
                selector(reasonList[option])
            }
        })
        selectReasonDialogFragment.show(supportFragmentManager, "ReturnReason")
    }

    override fun showInstallMethodDialog(methodCode: Int?, selector: (SupportInstallMethod) -> Unit) {
        val methodDesc = arrayListOf<String>()
        var pos = 0
        // When supportInstallMethodList is null, no dialog is shown and the selector is never
        // called.
        installInfo.supportInstallMethodList?.let { list ->
            list.forEachIndexed { index, it ->
                methodDesc.add(it.installMethodName!!)
                if (it.installMethodCode == methodCode) {
                    pos = index
                }
            }
            val selectReasonDialogFragment = SelectOptionDialogFragment.newInstance(methodDesc,
                    pos, object : OnOptionSelectListener {
                override fun optionSelectItem(option: Int) {
                    // The option index maps back into list because methodDesc was built from it in
                    // order.
                    selector(list[option])
                }
            })
            selectReasonDialogFragment.show(supportFragmentManager, "InstallMethod")
        }
    }

    override fun showNoInstallReasonDialog(notInstallReason: String, selector: (String) -> Unit) {
        var pos = 0
        // When donotInstallReasonList is null, nothing is shown and the selector is never called.
        // The list itself is the dialog's option list, so option indexes it directly.
        installInfo.donotInstallReasonList?.let {
            // If the same reason appears more than once, the last match sets the starting
            // position.
            it.forEachIndexed { index, s ->
                if (s == notInstallReason) {
                    pos = index
                }
            }
            val selectReasonDialogFragment = SelectOptionDialogFragment.newInstance(it as ArrayList<String>,
                    pos, object : OnOptionSelectListener {
                override fun optionSelectItem(option: Int) {
                    selector(it[option])
                }
            })
            selectReasonDialogFragment.show(supportFragmentManager, "NoInstallReason")
        }
    }

    /**
     * The offered days come from startDate and effective, and the first day is preselected.
     */
    override fun showDaySelectDialog(startDate: String, effective: Int, flag: Int, selector: (String) -> Unit) {
        val dates = SelectDayUtils.strParseToDate(startDate, effective)
        val daysStr = SelectDayUtils.dateParseToWeekStr(dates)
        val timeSelectDialogFragment = SelectOptionDialogFragment.newInstance(daysStr,
                0, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                val format = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale())
                // daysStr is derived from dates, so option picks the matching date. It is
                // formatted as yyyy-MM-dd with LocaleHelper's locale.
                val str = format.format(dates[option]).toString()
                // The install time is stored before the caller's selector runs, so the selector
                // sees it already set.
                setInstallTime(str)
                selector(str)
            }
        })
        // flag goes into the fragment tag so that day dialogs opened for different fields get
        // distinct tags.
        timeSelectDialogFragment.show(supportFragmentManager, "DaySelect:$flag")
    }

    override fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (SelectTimeBean, SelectSlotsBean) -> Unit) {
        val selectTimeDeliveryDialogFragment = DeliveryDialogFragment.newInstance(true,
                object : OnTimeSelectClickListener {
                    override fun onTimeSelect(timeBean: SelectTimeBean, slotsBean: SelectSlotsBean) {
                        action(timeBean, slotsBean)
                    }
                }, timeList)
        // flag keeps the tag distinct per caller, as in showDaySelectDialog.
        selectTimeDeliveryDialogFragment.show(supportFragmentManager, "giveFragment:$flag")
    }

    override fun hideReturnMethodView() {
        // GONE takes the section out of the layout entirely instead of leaving an empty gap. The
        // other show/hide pairs below follow the same rule.
        findViewById<ConstraintLayout>(R.id.re_apply_form_layout_return_method).visibility = View.GONE
    }

    override fun showReturnMethodView() {
        findViewById<ConstraintLayout>(R.id.re_apply_form_layout_return_method).visibility = View.VISIBLE
    }

    override fun hideCustomerView() {
        findViewById<ConstraintLayout>(R.id.re_apply_form_layout_customer).visibility = View.GONE
    }

    override fun showCustomerView() {
        findViewById<ConstraintLayout>(R.id.re_apply_form_layout_customer).visibility = View.VISIBLE
    }

    override fun hideNewShippingAddressView() {
        findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility = View.GONE
    }

    override fun showNewShippingAddressView() {
        findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility = View.VISIBLE
    }

}
