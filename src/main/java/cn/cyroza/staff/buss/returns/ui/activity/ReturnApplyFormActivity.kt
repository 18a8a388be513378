/*
 * Runs the form for applying to return or exchange one order item: it loads the form data, lays
 * out the page for the chosen return type and return method, reprices the refund when the quantity
 * changes, checks the inputs and uploads the request. initData fetches a response and flattens it
 * into formData, a list of typed beans; its onComplete then calls onViewBind, which walks that
 * list in order, fills the views and records type (how the goods travel) and returnType (return or
 * exchange). initApplyForm turns those two values into returnMode and shows or hides the address,
 * shipping and money sections to match. The presenter owns the reason, delivery, install and
 * after-sales blocks and calls back into the show, hide, getter and dialog methods here.
 * Submitting runs onClick, then judgeReturnBean, then optional confirmation dialogs, then submit,
 * which fills an UploadReturnApplyFormRequest and sends it only if every check left canSubmit
 * true.
 */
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
import android.widget.LinearLayout
import cn.cyroza.staff.buss.returns.presenter.ApplyFormPresenter
import cn.cyroza.staff.buss.returns.view.utils.DensityUtils
import kotlinx.android.synthetic.main.re_activity_return_goods_apply_form.*
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.bean.Coupon
import cn.cyroza.staff.buss.returns.bean.GomeBean
import cn.cyroza.staff.buss.returns.bean.ReturnCoupons
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct
import cn.cyroza.staff.buss.returns.view.CountModifier
import cn.cyroza.staff.buss.returns.bean.Certificate
import cn.cyroza.staff.buss.returns.bean.Customer
import cn.cyroza.staff.buss.returns.bean.Product
import cn.cyroza.staff.buss.returns.bean.ProductEx
import cn.cyroza.staff.buss.returns.bean.ReturnCertificate
import cn.cyroza.staff.buss.returns.bean.ReturnMethod
import cn.cyroza.staff.buss.returns.bean.ReturnQuantity
import cn.cyroza.staff.buss.returns.bean.ReturnReason
import cn.cyroza.staff.buss.returns.bean.ReturnTip
import cn.cyroza.staff.buss.returns.bean.ReturnType
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.cyroza.staff.buss.returns.bean.ServiceContent
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.util.StatusBarHelper
import android.graphics.Rect
import android.text.SpannableString
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.returns.view.CenteredImageSpan
import cn.cyroza.staff.buss.returns.view.EllipsizedTextView
import com.cyroza.mobile.frame.image.ImageManager
import cn.cyroza.staff.buss.returns.bean.response.ReturnMethodResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import android.app.Dialog
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.ToggleButton
import androidx.annotation.IdRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.decoration.FullyGridLayoutManager
import cn.cyroza.staff.buss.returns.view.ApplyExpandableLayout
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.bean.Event
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.bean.response.UploadReturnApplyFormResponse
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils
import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View.VISIBLE
import cn.cyroza.staff.buss.returns.model.ReturnApplyFormModel

/**
 * The IActivity annotation carries the route string under which this screen is registered; the
 * activity is its own click, checked-change and radio-group listener, and serves as the contract
 * view for its presenter.
 */
@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View,
        ApplyFormContract.Pre>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    /**
     * Wraps the scroll view and is built at the end of initViews; initData switches it between
     * content, error and network-error states, and its reload callback runs initData again.
     */
    lateinit var statusLayoutManager: StatusLayoutManager
    /**
     * How the goods travel, held as one of the TYPE_* values; onViewBind sets it from the selected
     * return method and onCheckedChanged from the radio group, and changeReturnMode reads it
     * together with returnType.
     */
    private var type: Int = 0
    /**
     * TYPE_RETURN (0) or TYPE_EXCHANGE (1), set only by the four tab-status helpers; it is passed
     * to the presenter's install and after-sales blocks and to the repricing call, while the
     * request body uses 1 and 2 instead (see submitReturnType).
     */
    private var returnType: Int = 0

    /*当前显示的表单类型 */
    private val MODE_RETURN_VIRTUAL: Int = -1
    /**
     * Each MODE_* value is a possible returnMode and changeFormByReturnMode maps every one of them
     * to one layout helper; on the return side -1 is virtual, 0 store, 1 logistics and 6 self
     * post.
     */
    private var MODE_RETURN_STORE: Int = 0
    private val MODE_RETURN_LOGSISTICS: Int = 1
    private val MODE_RETURN_POST_SELF: Int = 6

    /**
     * Exchange modes; MODE_EXCHANGE_OTHER_STORE is reached only when type is
     * TYPE_POST_OTHER_STORE, which the store radio button sets while an exchange by logistics or
     * self post is active.
     */
    private val MODE_EXCHANGE_STORE: Int = 2
    private val MODE_EXCHANGE_LOGSISTICS: Int = 3
    private val MODE_EXCHANGE_POST_SELF: Int = 4
    private val MODE_EXCHANGE_OTHER_STORE: Int = 5

    /**
     * TYPE_VIRTUAL, TYPE_LOGSISTICS, TYPE_POST_SELF and TYPE_STORE equal the returnMethod codes
     * -1, 1, 2 and 6 that onViewBind matches; TYPE_POST_OTHER_STORE (3) has no method code and
     * comes only from onCheckedChanged.
     */
    private val TYPE_VIRTUAL: Int = -1
    private val TYPE_LOGSISTICS: Int = 1
    private val TYPE_POST_SELF: Int = 2
    private val TYPE_POST_OTHER_STORE: Int = 3
    private val TYPE_STORE: Int = 6
    /**
     * Compared with returnType in changeReturnMode; 0 marks the return side, so a fresh activity
     * starts out on it before any tab helper runs.
     */
    private var TYPE_RETURN: Int = 0

    /**
     * Value that the exchange tab helpers write into returnType.
     */
    private val TYPE_EXCHANGE: Int = 1

    /**
     * Derived from type and returnType by changeReturnMode before each relayout; it keeps its old
     * value when no pair matches, and its initial 0 equals MODE_RETURN_STORE.
     */
    private var returnMode: Int = 0


    /**
     * Beans built by initData in a fixed order: reason, method, product, ProductEx, type,
     * quantity, tip, address, delivery, certificate, customer, refund, install and service;
     * onViewBind dispatches on their classes, and submit reads ProductEx and ReturnCertificate
     * back from it.
     */
    val formData: MutableList<Any> = mutableListOf()
    /**
     * Set back to true at the start of submit; any address, name or phone check that fails sets it
     * false, and submitServer then sends nothing.
     */
    private var canSubmit: Boolean = true

    /**
     * When true, changeFormBeanTicketMoneyState hides the money layout whatever visibility the
     * layout helper asks for.
     */
    private var moneyLayoutStatus: Boolean = false

    /**
     * Methods currently on screen; onViewBind fills it from the first response, and changeMethod
     * replaces its contents when a tab switch loads or reuses a cached list.
     */
    private val methodList: MutableList<Method> = mutableListOf()
    /**
     * Per-tab caches filled by getReturnMethodData; an empty cache means that tab has not been
     * fetched yet, and the address and submit code then fall back to methodList.
     */
    private val returnMethodList: MutableList<Method> = mutableListOf()
    private val exchangeMethodList: MutableList<Method> = mutableListOf()

    /**
     * Reasons offered by showReturnReasonDialog and matched by description in submitReason;
     * onViewBind appends to it.
     */
    private val reasonList: MutableList<Reason> = mutableListOf()
    /**
     * Order identifiers read from the intent in initIntent; they key every request made through
     * the model, and several of them are force-unwrapped in onClick.
     */
    var orderId: String? = ""
    var detailId: String? = ""
    var commerceItemId: String? = ""
    var shipId: String? = ""
    var storeId: String? = ""


    /**
     * Created on first use; every network call in this screen goes through it.
     */
    private val returnApplyFormModel by lazy { ReturnApplyFormModel() }

    /**
     * Server flags deciding which sections appear; read only through the isShow* helpers, which
     * return false until initData has assigned it.
     */
    private lateinit var showModel: ReturnApplyFormResponse.BusinessObjBean.ShowModel

    /**
     * Built by initData or getBeanTicketMoney from the refund part of a response; it drives the
     * money area, the confirm dialog and the refund part of the request, and submit and
     * showMoneyDialog check isInitialized before using it.
     */
    private lateinit var returnRefund: ReturnRefund
    /**
     * Assigned on every successful load that has a business object, empty when the response has no
     * address info; its town goes to the delivery and install selectors and to submitInstall.
     */
    private lateinit var delivery: Delivery
    /**
     * Set only when the response has install info; initInstallInfo checks isInitialized before
     * handing it to the presenter.
     */
    private lateinit var installInfo: InstallInfo
    /**
     * Last address passed to showApplyFormAddres; submitAddressShip reads its replacement shipping
     * address when the shipping toggle is checked.
     */
    private lateinit var addressInfo: Address
    /**
     * Addresses built by getReturnMethodData for each tab and reused when the user switches back
     * to a tab whose methods are already cached.
     */
    private lateinit var exchangeAddressInfo: Address
    private lateinit var returnAddressInfo: Address

    /**
     * How many beans the account still lacks; a positive value on the return tab makes
     * judgeReturnBean show showReturnAccountDialog instead of submitting. Both loaders refresh it.
     */
    var pendingBuyGomeBeanNumber: Int? = 0
    /**
     * Copied from each response and sent as repeatCommitStr in the request.
     */
    var md5str: String? = ""

    /**
     * The adapter and selectList share the picked image paths: the pick listener rewrites
     * selectList and pushes it into the adapter, and the submit click compares its size with the
     * adapter's photoMap.
     */
    private lateinit var adapterApplyForm: ApplyFormGridImageAdapter
    private lateinit var selectList: ArrayList<String>
    /**
     * Cap passed both to the picker and to the adapter in initPictureRecyclerView.
     */
    var maxSelectNum = 5
    /**
     * Rebuilt on each initFormBeanTicketMoney call; its bind listener reads items back through
     * this field.
     */
    private lateinit var returnCardAdapter: RecyclerViewAdapter<ReturnCard>

    /**
     * Receives picker results; a completed pick replaces the whole selection with the returned
     * paths, and a null list leaves it empty.
     */
    private val onPhotoPickListener = object : OnPhotoPickListener {
        override fun onPhotoPick(isUserCancel: Boolean, list: List<String>?, isOriginal: Boolean) {
            // A cancelled pick keeps the previous selection
            if (!isUserCancel) {
                selectList.clear()
                if (list != null) {
                    selectList.addAll(list)
                }
            }
            // Also runs after a cancel, so the grid is always redrawn from selectList.
            adapterApplyForm.updateImageList(selectList)
            adapterApplyForm.notifyDataSetChanged()
        }

        fun onPhotoCamer(path: String?) {}

        override fun onPhotoCrop(path: String?) {}

        override fun onPhotoVedio(path: String?, duration: Long) {}
    }

    /**
     * Opens the picker from the grid's add tile, passing the current selection and maxSelectNum
     * along with camera access.
     */
    private val onAddPicClickListener = object : ApplyFormGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            val pickerBuilder = PickerBuilder.Builder()
                    .setMaxCount(maxSelectNum).setShowCamera(true)
                    .setSelectedPic(selectList)
                    .builder()
            PhotoPickerLauncher.getInstance().pick(mContext, pickerBuilder, onPhotoPickListener)
        }
    }


    /**
     * Builds the option texts from reasonList and preselects the reason whose code equals
     * reasonCode; with no match index 0 is preselected, and with duplicate codes the last match
     * wins. Example: codes A, B, C and reasonCode B open at index 1, and picking index 2 hands
     * reason C to selector.
     */
    override fun showReturnReasonDialog(reasonCode: String, selector: (Reason) -> Unit) {
        val reasonDesc = arrayListOf<String>()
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
                // option indexes reasonList directly, so the option texts must stay in
                // reasonList's order.
                selector(reasonList[option])
            }
        })
        selectReasonDialogFragment.show(supportFragmentManager, "ReturnReason")
    }

    /**
     * Same pattern for install methods; nothing opens when installInfo has no supported-method
     * list, and installInfo must already be initialized when this runs.
     */
    override fun showInstallMethodDialog(methodCode: Int?, selector: (SupportInstallMethod) -> Unit) {
        val methodDesc = arrayListOf<String>()
        var pos = 0
        installInfo.supportInstallMethodList?.let { list ->
            list.forEachIndexed { index, it ->
                methodDesc.add(it.installMethodName!!)
                if (it.installMethodCode == methodCode) {
                    pos = index
                }
            }
            // The chosen entry is read from the same list the texts came from, so index and method
            // line up.
            val selectReasonDialogFragment = SelectOptionDialogFragment.newInstance(methodDesc,
                    pos, object : OnOptionSelectListener {
                override fun optionSelectItem(option: Int) {
                    selector(list[option])
                }
            })
            selectReasonDialogFragment.show(supportFragmentManager, "InstallMethod")
        }
    }

    /**
     * Offers donotInstallReasonList with the current reason preselected, index 0 when it is
     * absent; the list is cast to ArrayList for the dialog factory, and nothing opens when the
     * list is null.
     */
    override fun showNoInstallReasonDialog(notInstallReason: String, selector: (String) -> Unit) {
        var pos = 0
        installInfo.donotInstallReasonList?.let {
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
     * Turns startDate and effective into a list of dates via SelectDayUtils and shows them as
     * week-day labels; the picked date is formatted as yyyy-MM-dd, written into the install-time
     * text and then passed to selector. flag only makes the fragment tag distinct per caller.
     */
    override fun showDaySelectDialog(startDate: String, effective: Int, flag: Int, selector: (String) -> Unit) {
        val dates = SelectDayUtils.strParseToDate(startDate, effective)
        val daysStr = SelectDayUtils.dateParseToWeekStr(dates)
        val timeSelectDialogFragment = SelectOptionDialogFragment.newInstance(daysStr,
                0, object : OnOptionSelectListener {
            override fun optionSelectItem(option: Int) {
                // The format uses the locale from LocaleHelper; the pattern gives a zero-padded,
                // four-digit-year-first string.
                val format = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getLocale())
                val str = format.format(dates[option]).toString()
                setInstallTime(str)
                selector(str)
            }
        })
        timeSelectDialogFragment.show(supportFragmentManager, "DaySelect:$flag")
    }

    /**
     * Shows the delivery time sheet for the given day list; the chosen day and slot go straight to
     * action, and flag only varies the fragment tag.
     */
    override fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (SelectTimeBean, SelectSlotsBean) -> Unit) {
        val selectTimeDeliveryDialogFragment = DeliveryDialogFragment.newInstance(true,
                object : OnTimeSelectClickListener {
                    override fun onTimeSelectClick(timeBean: SelectTimeBean, slotsBean: SelectSlotsBean) {
                        action(timeBean, slotsBean)
                    }
                }, timeList)
        selectTimeDeliveryDialogFragment.show(supportFragmentManager, "giveFragment:$flag")
    }

    override fun hideReturnMethodView() {
        // GONE also removes the block from layout, so the sections below move up; the presenter
        // and onViewBind call these show and hide pairs.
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
        // Shipping address block; submitAddressShip only reads its fields while it is VISIBLE.
        findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility = View.GONE
    }

    override fun showNewShippingAddressView() {
        findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility = View.VISIBLE
    }

    override fun hideDeliveryView() {
        // Scheduled time block; submitDelivery passes its visibility to the presenter as the reach
        // flag.
        la_return_apply_form_scheduled_time.visibility = View.GONE
    }

    override fun showDeliveryView() {
        la_return_apply_form_scheduled_time.visibility = View.VISIBLE
    }

    override fun hideInstallView() {
        // Install block; submitInstall passes its visibility to the presenter.
        la_return_apply_form_new_install.visibility = View.GONE
    }

    override fun showInstallView() {
        // Showing the install block also sets its top margins from topMargins, so spacing depends
        // on whether the pickup date block sits above it.
        la_return_apply_form_new_install.visibility = View.VISIBLE
        (la_return_apply_form_new_install.layoutParams as LinearLayout.LayoutParams).topMargin = topMargins()[0]
        (tv_re_apply_form_plate_install_method_title.layoutParams as ConstraintLayout.LayoutParams).topMargin = topMargins()[1]
    }

    // No extra spacing while the pickup date/time selector is shown
    private fun topMargins(): List<Int> {
        // Example: a flag of N or null gives 23dp and 15dp converted to pixels, a flag of Y gives
        // 0 and 0; delivery must be initialized before this is read.
        if (delivery.showSelectPickupDateTimeFlag != "Y") return listOf(DensityUtils.dp2px(this, 23f), DensityUtils.dp2px(this, 15f)) else return listOf(0, 0)
    }

    override fun showInstallMethod(methodName: String) {
        tv_re_install_method.text = methodName
    }

    override fun showNotInstallViewForReason(reason: String, reasonClickable: Boolean) {
        // Turns the install time row into a not-install-reason row by reusing the same text view;
        // getInstallTimeText and getNotInstallReasonText therefore read one field, whose meaning
        // depends on which of these two show methods ran last.
        tv_re_install_method.text = "不安装"
        tv_re_apply_form_plate_install_time_title.text = "不安装原因"
        tv_re_install_time.text = reason
        tv_re_install_time.hint = "请选择"
        // reasonClickable decides whether the row can be tapped to open the reason picker.
        rl_re_apply_form_plate_install_time_selector.isEnabled = reasonClickable
    }

    override fun showInstallViewForTime(methodName: String, hint: String, timeClickable: Boolean) {
        // Reverses showNotInstallViewForReason: the title goes back to install time, the old value
        // is cleared and hint shows instead.
        tv_re_install_method.text = methodName
        tv_re_apply_form_plate_install_time_title.text = "新货安装时间"
        tv_re_install_time.text = ""
        tv_re_install_time.hint = hint
        rl_re_apply_form_plate_install_time_selector.isEnabled = timeClickable
    }

    override fun showAfterService() {
        la_return_apply_form_after_service.visibility = View.VISIBLE
    }

    override fun hideAfterService() {
        la_return_apply_form_after_service.visibility = View.GONE
    }

    /**
     * These setters let the presenter write the chosen values back into the rows it manages.
     */
    override fun setReturnReason(text: String) {
        tv_re_apply_form_reason.text = text
    }

    override fun setDeliveryTime(text: String) {
        tv_re_create_file_give_type.text = text
    }

    override fun setInstallTime(text: String) {
        tv_re_install_time.text = text
    }

    override fun setAfterService(text: String) {
        tv_re_after_service.text = text
    }

    override fun getDeliveryText(): String {
        // The getters read the view texts back so the presenter can check what the user chose.
        return tv_re_create_file_give_type.text.toString()
    }

    override fun getInstallMethodText(): String {
        return tv_re_install_method.text.toString()
    }

    override fun getInstallTimeText(): String {
        return tv_re_install_time.text.toString()
    }

    override fun getNotInstallReasonText(): String {
        // Same view as getInstallTimeText; see showNotInstallViewForReason.
        return tv_re_install_time.text.toString()
    }

    override fun getAfterService(): String {
        return tv_re_after_service.text.toString()
    }

    override fun getContentViewId(): Int {
        return R.layout.re_activity_return_goods_apply_form
    }

    override fun createPresenter(): ApplyFormContract.Pre {
        return ApplyFormPresenter()
    }

    private fun initIntent() {
        // Any missing extra becomes null and replaces the empty-string defaults.
        orderId = intent.getStringExtra("orderId")

        detailId = intent.getStringExtra("detailId")

        commerceItemId = intent.getStringExtra("commerceItemId")

        shipId = intent.getStringExtra("shipId")

        storeId = intent.getStringExtra("storeId")
    }

    /**
     * 获取退货单数据之  国美豆 ，优惠券，退款金额
     */
    fun getBeanTicketMoney() {
        // Reprices the form for the current count and returnType: onSuccess rebuilds returnRefund
        // and pendingBuyGomeBeanNumber from the response, and onComplete redraws the money area.
        // It runs on every quantity change, after the bean-shortfall dialog and after a 510 or 511
        // upload error.
        showLoadingDialog()
        // The count is read before the request, so the server prices exactly the quantity on
        // screen.
        val count:Int = findViewById<CountModifier>(R.id.re_apply_form_count_modifier).count()
        returnApplyFormModel.getReturnApplyData(orderId,detailId,commerceItemId,shipId,storeId,count,returnType,object :
            ApiObserver<ReturnApplyFormResponse>(){
            override fun onComplete() {
                super.onComplete()
                if(!activityIsFinish()){
                    // Drawing waits for onComplete so it uses the returnRefund built in onSuccess.
                    initFormBeanTicketMoney(returnRefund)
                    hideLoadingDialog()
                }

            }
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                hideLoadingDialog()
                // All three failure callbacks hide the loader and call recoveryCount on the count
                // modifier; only a successful reply keeps the new count without it.
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }
            override fun onNetError() {
                super.onNetError()
                hideLoadingDialog()
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnApplyFormResponse?) {
                super.onError(errorCode, errorMsg, response)
                hideLoadingDialog()
                findViewById<CountModifier>(R.id.re_apply_form_count_modifier).recoveryCount()
            }

            override fun onSuccess(returnApplyFormResponse: ReturnApplyFormResponse?) {
                // A null response or a finishing screen leaves returnRefund and the other fields
                // as they were.
                if(activityIsFinish() || returnApplyFormResponse == null){
                    return
                }
                val busObj:ReturnApplyFormResponse.BusinessObjBean? = returnApplyFormResponse.businessObj
                if(busObj!=null){
                    // Refreshed so the next submit carries the repeatCommitStr of the latest
                    // pricing.
                    md5str = busObj.md5str
                    val returnRefundBean = busObj.returnRefundAgentDto
                    if(returnRefundBean!=null){
                        val couponsBeans: List<ReturnApplyFormResponse.BusinessObjBean.ReturnRefundAgentDtoBean.ReturnCouponsBean>? = returnRefundBean.returnCoupons
                        var couponsList: List<Coupon>? = null
                        if(couponsBeans!=null){
                            // Each server coupon becomes a Coupon with the same fields; without
                            // coupons the list stays null and ReturnCoupons wraps null.
                            couponsList = couponsBeans.map {
                                Coupon(
                                    it.couponId,
                                    it.desc,
                                    it.state,
                                    it.type,
                                    it.stateDesc,
                                    it.promotionRuleDesc,
                                    it.ticketNo,
                                    it.amount,
                                    it.processType
                                )
                            }
                        }

                        var returnGomeBeanBean = returnRefundBean.returnGomeBeanAgentDto
                        // Starts as an empty GomeBean when the response has no bean part, and
                        // pendingBuyGomeBeanNumber then keeps its earlier value.
                        var returnGomeBean = GomeBean()
                        if(returnGomeBeanBean!=null){
                            returnGomeBean = GomeBean(
                                returnGomeBeanBean.isAgreeDeductFlag,
                                returnGomeBeanBean.accountAvailableGomeBeanNumber,
                                returnGomeBeanBean.needReturnGomeBeanNumber,
                                returnGomeBeanBean.promotionGomeBeanNumber,
                                returnGomeBeanBean.appriseGiftGomeBeanNumber,
                                returnGomeBeanBean.payDLGiftGomeBeanNumber,
                                returnGomeBeanBean.allGiftGomeBeanNumber
                            )
                            pendingBuyGomeBeanNumber = returnGomeBeanBean.pendingBuyGomeBeanNumber
                        }
                        val shareFreeGiftList = returnRefundBean.shareFreeGiftList
                        var shareProductList: List<ViewShareProduct>? = null
                        if(shareFreeGiftList!=null){
                            shareProductList = shareFreeGiftList.map {
                                ViewShareProduct(
                                    it.freeGiftShareAmountDesc,
                                    it.freeGiftName,
                                    it.freeGiftQuantity,
                                    it.freeGiftPriceDesc
                                )
                            }
                        }
                        // ViewGomeBean mixes refund-level totals with bean-part fields, the latter
                        // null when that part is missing; the two amounts pass through
                        // MoneyUtils.formatNegativeMoney.
                        val viewGomeBean = ViewGomeBean(returnRefundBean.needTotalGomeBeanNum,
                            returnGomeBeanBean?.allGiftGomeBeanNumber,
                            returnGomeBeanBean?.sharePayGomeBeanNumber,
                            MoneyUtils.formatNegativeMoney(returnRefundBean.allDeductAmount),
                            MoneyUtils.formatNegativeMoney(returnRefundBean.deductGomeBeanAmount),
                            returnRefundBean.gomeBeanAnswer,
                            returnGomeBeanBean?.accountAvailableGomeBeanNumber,
                            returnGomeBeanBean?.needReturnGomeBeanNumber,
                            returnRefundBean.installmentPayAmount,
                            returnGomeBeanBean?.pendingBuyGomeBeanNumber,//待购买国美猫豆
                            returnRefundBean.deductCouponisuseDesc,
                            returnRefundBean.deductCouponGomeBeanNumberDesc,
                            returnRefundBean.finalDeductCouponAmountDesc,
                            returnRefundBean.needTotalGomeBeanNumDesc,
                            returnRefundBean.deductCouponisuseGomeBeanNumDesc
                        )

                        // Bundles the data for the expandable detail area that withdrawMore reads.
                        val more = ViewOpenMore(returnRefundBean.displayAllDeductAmountDesc,
                            viewGomeBean,
                            ViewShareFreeGiftBean(returnRefundBean.shareFreeGiftAnswer,returnRefundBean.freeGiftShareAmountDesc,shareProductList,returnRefundBean.shareFreeGiftTip,returnRefundBean.shareFreeGiftUrl),
                            ViewJjhgBean(returnRefundBean.jjhgShareAnswer,returnRefundBean.jjhgShareTotalAmountDesc,returnRefundBean.shareJjhgItemList)
                            // (工具)优惠分摊退款项目
                        )

                        // Texts for the refund confirm dialog built by showMoneyDialog.
                        val confirm = ViewConfirm(returnRefundBean.suggestRefundAmountDesc,returnRefundBean.returnDepositAmountDesc,returnRefundBean.sharePayGomeBeanNumberDesc,returnRefundBean.totalGomeBeanDesc,returnRefundBean.allDeductAmountDesc,returnRefundBean.shareAmountDesc)
                        val returnCardBeans :List<ReturnApplyFormResponse.BusinessObjBean.ReturnCardBean>? = busObj.mobileReturnCardInfoList
                        var returnCardList:List<ReturnCard>? = null
                        if(returnCardBeans!=null){
                            returnCardList = returnCardBeans.map {
                                ReturnCard(it.cardName,it.cardMobileNo,it.returnCardUseAmountDesc) }
                        }

                        // Built with the same argument order as in initData; the two constructions
                        // must stay in step when ReturnRefund changes.
                        returnRefund = ReturnRefund(
                            returnRefundBean.allDeductAmount,
                            returnRefundBean.refundAmountAnswer,
                            returnRefundBean.gomeBeanAllDesc,
                            returnRefundBean.deductGomeBeanDesc,
                            returnRefundBean.deductCouponisuseDesc,
                            returnRefundBean.deductCouponisuseAllDesc,
                            returnRefundBean.deductGomeBeanAmount,
                            returnRefundBean.freezeCouponAnswer,
                            returnRefundBean.deductCouponisuse,
                            returnRefundBean.suggestRefundAmount,
                            returnRefundBean.maxRefundAmount,
                            returnGomeBean,
                            ReturnCoupons(couponsList),
                            returnRefundBean.freeGiftShareAmountDesc,
                            more,
                            confirm,
                            returnRefundBean.suggestRefundAmountDesc,
                            returnGomeBeanBean?.sharePayGomeBeanNumber,
                            returnRefundBean.deductCouponGomeBeanNumber,
                            returnRefundBean.finalDeductCouponAmount,
                            returnRefundBean.returnDepositAmount,
                            busObj.returnUsedCardAmountDesc,
                            returnCardList
                        )
                    }
                }
            }
        })
    }

    /**
     * Loads the whole form: onSuccess rebuilds formData and the lateinit beans, onComplete shows
     * content and binds, and each failure switches the status layout to an error view and hides
     * the submit bar. The reload callback in initViews calls it again.
     */
    override fun initData() {
        showLoadingDialog()
      returnApplyFormModel.getReturnApplyData(orderId, detailId, commerceItemId, shipId, storeId, observer = object : ApiObserver<ReturnApplyFormResponse>() {
            override fun onFailure(throwable: Throwable?) {
                if (!activityIsFinish()) {
                    statusLayoutManager.showError()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            override fun onSuccess(returnApplyFormResponse: ReturnApplyFormResponse?) {
                if (!activityIsFinish()) {
                    // Cleared first so a reload does not keep beans from an earlier response.
                    formData.clear()
                    returnApplyFormResponse!!.businessObj?.let { businessObj ->
                        md5str = businessObj.md5str
                        // Each section is added only when the response carries it, except
                        // ProductEx, ReturnType and Delivery, which are added whenever businessObj
                        // is present.
                        businessObj.returnReasonList?.let {
                            val reasonList:MutableList<Reason> = mutableListOf()
                            for (index in it.indices){
                                val data = it[index]
                                reasonList.add(Reason(data.isSelected,data.code,data.desc))
                            }
                            formData.add(ReturnReason(reasonList))
                        }

                        businessObj.returnMethodDtoList?.let {
                            val methodList:MutableList<Method> = mutableListOf()
                            for (index in it.indices){
                                val data = it[index]
                                methodList.add(Method(data.isSelected,data.returnMethodName,data.returnMethodDesc,data.returnMethod))
                            }
                            formData.add(ReturnMethod(methodList))
                        }

                        businessObj.productDto?.let {
                            val pro = Product(it.productid,it.prodName,it.imageurl,it.price,it.priceDesc,it.quantityDesc,it.freeGiftItemFlag,it.fullDepositItemFlag,it.skuid,it.allowanceRatio,it.skuNo,it.categoryCode,it.brandCode,businessObj.orderSource)
                            formData.add(pro)
                        }

                        // ProductEx holds the ids that submit copies into the request.
                        formData.add(ProductEx(businessObj.itemDetailId, businessObj.shippingGroupId, businessObj.commerceItemId))

                        formData.add(ReturnType(businessObj.returnType))

                        // Quantity and tip both come from productDto, so without it neither row is
                        // configured in onViewBind.
                        businessObj.productDto?.let{
                            formData.add(ReturnQuantity(it.canReturnQuantity,it.supportMultiReturn))
                        }

                        businessObj.productDto?.let{
                            formData.add(ReturnTip(it.fullDepositReturnRemindFlag,it.fullDepositReturnRemindDesc,it.hasFreeGiftRemindMsg))
                        }

                        // Captured outside the let so Delivery can be built from it below.
                        var addressInfoDto: ReturnApplyFormResponse.BusinessObjBean.AddressInfoDtoBean? = null
                        businessObj.addressInfoDto?.let {
                            addressInfoDto = it
                            formData.add(Address(it.pickUpInStoreCode,it.pickUpInStoreDetailAddress,it.contactAddress,it.waitModifyContactDetailAddress,it.waitModifyReplShipDetailAddress,it.mailToMasLocCode,it.mailToMasLocDetailAddress))
                        }
                        // delivery is assigned here whenever businessObj is present, so its
                        // isInitialized checks fail only before the first successful load.
                        delivery = if (null != addressInfoDto){
                            Delivery(addressInfoDto!!.showSelectPickupDateTimeFlag,addressInfoDto!!.storeCode,addressInfoDto!!.masloc,addressInfoDto!!.town,commerceItemId)
                        }else{
                            Delivery()
                        }
                        formData.add(delivery)

                        businessObj.certificateDto?.let {
                            val certificateList:MutableList<Certificate> = mutableListOf()
                            for (index in it.indices){
                              val data  = it[index]
                                certificateList.add(Certificate(data.desc,data.code,data.isSelected))
                            }
                            formData.add(ReturnCertificate(certificateList))
                        }

                      businessObj.userInfoDto?.let {
                          formData.add(Customer(it.userName,it.mobilePhone))
                      }

                        // gomeInfoDto outlives the inner let so ViewGomeBean and ReturnRefund can
                        // read bean fields that GomeBean does not carry.
                        var gomeInfoDto: ReturnApplyFormResponse.BusinessObjBean.ReturnRefundAgentDtoBean.ReturnGomeBeanAgentDtoBean? = null
                        businessObj.returnRefundAgentDto?.let {
                            var coupons: List<Coupon>? = null

                            it.returnCoupons?.let {
                                coupons = it.map {
                                    Coupon(it.couponId, it.desc, it.state, it.type, it.stateDesc, it.promotionRuleDesc, it.ticketNo, it.amount, it.processType)
                                }
                            }

                            // An empty GomeBean stands in when the bean part is missing, leaving
                            // pendingBuyGomeBeanNumber unchanged.
                            var gomeNumDto: GomeBean = GomeBean()
                            it.returnGomeBeanAgentDto?.let {
                                gomeInfoDto=it
                                gomeNumDto = GomeBean(
                                        it.isAgreeDeductFlag,
                                        it.accountAvailableGomeBeanNumber,
                                        it.needReturnGomeBeanNumber,
                                        it.promotionGomeBeanNumber,
                                        it.appriseGiftGomeBeanNumber,
                                        it.payDLGiftGomeBeanNumber,
                                        it.allGiftGomeBeanNumber
                                )
                                pendingBuyGomeBeanNumber =it.pendingBuyGomeBeanNumber
                            }

                            var freeGift: List<ViewShareProduct>? = null
                            it.shareFreeGiftList?.let {
                                freeGift =it.map {
                                    ViewShareProduct(it.freeGiftShareAmountDesc, it.freeGiftName, it.freeGiftQuantity, it.freeGiftPriceDesc)
                                }
                            }

                            // Same construction as in getBeanTicketMoney, so the first load and
                            // later repricing show identical fields.
                            val gomeBean = ViewGomeBean(
                                    it.needTotalGomeBeanNum,
                                    gomeInfoDto?.allGiftGomeBeanNumber,
                                    gomeInfoDto?.sharePayGomeBeanNumber,
                                    MoneyUtils.formatNegativeMoney(it.allDeductAmount),
                                    MoneyUtils.formatNegativeMoney(it.deductGomeBeanAmount),
                                    it.gomeBeanAnswer,
                                    gomeInfoDto?.accountAvailableGomeBeanNumber,
                                    gomeInfoDto?.needReturnGomeBeanNumber,
                                    it.installmentPayAmount,
                                    gomeInfoDto?.pendingBuyGomeBeanNumber,
                                     it.deductCouponisuseDesc,
                                     it.deductCouponGomeBeanNumberDesc,
                                     it.finalDeductCouponAmountDesc,
                                     it.needTotalGomeBeanNumDesc,
                                    it.deductCouponisuseGomeBeanNumDesc
                            )

                            val freeGiftCollect = ViewShareFreeGiftBean(
                                    it.shareFreeGiftAnswer,
                                    it.freeGiftShareAmountDesc,
                                    freeGift,
                                    it.shareFreeGiftTip,
                                    it.shareFreeGiftUrl
                            )

                           val jjhgCollect = ViewJjhgBean(
                                    it.jjhgShareAnswer,
                                    it.jjhgShareTotalAmountDesc,
                                    it.shareJjhgItemList
                            )

                            val  openMore = ViewOpenMore(
                                    it.displayAllDeductAmountDesc,
                                    gomeBean,
                                    freeGiftCollect,
                                    jjhgCollect
                            )
                          val confirm = ViewConfirm(
                                it.suggestRefundAmountDesc,
                                it.returnDepositAmountDesc,
                                it.sharePayGomeBeanNumberDesc,
                                it.totalGomeBeanDesc,
                                it.allDeductAmountDesc,
                                it.shareAmountDesc
                            )
                        var  cardList  :List<ReturnCard>? =null
                       businessObj.mobileReturnCardInfoList?.let {
                          cardList = it.map {
                               ReturnCard(it.cardName, it.cardMobileNo, it.returnCardUseAmountDesc)
                           }
                       }
                            returnRefund = ReturnRefund(
                                    it.allDeductAmount,
                                    it.refundAmountAnswer,
                                    it.gomeBeanAllDesc,
                                    it.deductGomeBeanDesc,
                                    it.deductCouponisuseDesc,
                                    it.deductCouponisuseAllDesc,
                                    it.deductGomeBeanAmount,
                                    it.freezeCouponAnswer,
                                    it.deductCouponisuse,
                                    it.suggestRefundAmount,
                                    it.maxRefundAmount,
                                    gomeNumDto,
                                    ReturnCoupons(coupons),
                                    it.freeGiftShareAmountDesc,
                                    openMore,
                                    confirm,
                                    it.suggestRefundAmountDesc,
                                    gomeInfoDto?.sharePayGomeBeanNumber,
                                    it.deductCouponGomeBeanNumber,
                                    it.finalDeductCouponAmount,
                                    it.returnDepositAmount,
                                    businessObj.returnUsedCardAmountDesc,
                                    cardList
                            )
                            // returnRefund is both kept as a field and added to formData, where
                            // onViewBind draws it.
                            formData.add(returnRefund)
                        }

                       businessObj.installInfoDto?.let {
                           var installMethodList: List<SupportInstallMethod>? = null
                           it.mobileSupportInstallMethodList?.let {
                               installMethodList = it.map {
                                   SupportInstallMethod(
                                           it.installMethodCode,
                                           it.installMethodName,
                                           it.operateFlag,
                                           it.limitTime,
                                           it.isSelect
                                   )
                               }
                           }
                           // installInfo is kept as a field for the selectors and initInstallInfo,
                           // and added to formData for onViewBind.
                           installInfo = InstallInfo(it.supportInstallFlag,it.installMethod,installMethodList as? MutableList<SupportInstallMethod>,it.donotInstallReasonName,it.donotInstallReasonList)

                           formData.add(installInfo)
                       }

                        // The response must carry showModel; every isShow* helper reads it once it
                        // is set.
                        showModel = businessObj.showModel!!

                        businessObj.usedServiceInfos?.let {
                            // Only the first entry of usedServiceInfos reaches formData.
                            try {
                                formData.add(it.first())
                            } catch (e: NoSuchElementException) {
                                // an empty list adds nothing to the form
                            }
                        }

                    }
                }
            }

            override fun onNetError() {
                // A network failure shows the network-error view and hides the submit bar.
                if (!activityIsFinish()) {
                    statusLayoutManager.showNetworkError()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            // A refusal by the server comes as a response, so onComplete follows; it keeps the error shown.
            private var refused = false

            override fun onError(errorCode: String?, errorMsg: String?, response: ReturnApplyFormResponse?) {
                // Marks the callback so onComplete leaves the error view in place.
                refused = true
                if (!activityIsFinish()) {
                    statusLayoutManager.showError()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.GONE
                    hideLoadingDialog()
                }
            }

            // Runs after onSuccess, so onViewBind sees a complete formData; the submit bar only
            // appears on this path.
            override fun onComplete() {
                super.onComplete()
                if (!activityIsFinish() && !refused) {
                    statusLayoutManager.showContent()
                    findViewById<View>(R.id.la_return_apply_form_submit).visibility = View.VISIBLE
                    onViewBind()
                    hideLoadingDialog()
                }
            }
        })
    }

    /**
     * Walks formData once and applies each bean, then initApplyForm lays out by the resulting type
     * and returnType. The order matters: ReturnMethod sets type, ReturnType selects the tab before
     * Address reads which tab is selected, and InstallInfo and the service content get the
     * returnType already set.
     */
    private fun onViewBind(){
        for (data in formData){
            if (data is ReturnReason){
                val reasons = (data as ReturnReason).reasons
                for(reason in reasons){
                    reasonList.add(reason)
                    // A reason flagged Y fills the reason text and passes its code to the
                    // presenter; with several flagged, the last one ends on screen.
                    if ("Y" == reason.isSelected){
                        val tv = findViewById<TextView>(R.id.tv_re_apply_form_reason)
                        tv.text = reason.desc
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
                // The method block is laid out only when showModel.returnMode is 1; otherwise type
                // stays 0, which matches no TYPE_* value, so returnMode keeps its initial 0 and
                // storeState lays out the page.
                if (isShowReturnMethod()){
                    for (method in (data as ReturnMethod).methods){
                        methodList.add(method)
                        if ("Y" != method.isSelected){
                            continue
                        }
                        // Maps the selected method code to type; for example a selected method
                        // with code 6 gives TYPE_STORE, and with returnType 0 changeReturnMode
                        // then picks MODE_RETURN_STORE.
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
                    // Runs once after all methods are collected, showing the selected one's name
                    // and tip.
                    initMethod()
                }else{
                    hideReturnMethodView()
                }
            }else if(data is Customer){
                if (isShowCustomer()){
                    // Customer name and phone are prefilled only when the flag asks for the
                    // customer block.
                    showApplyFormCustomerInformation(data as Customer)
                }else{
                    hideCustomerView()
                }
            }else if(data is ReturnCertificate){
                showApplyFormReturnReasonInvoice(data as ReturnCertificate)
            }else if(data is Address){
                if (isShowNewDeliveryAddress()){
                    // With the address flag off the shipping block is hidden, so
                    // showApplyFormAddres and submitAddressShip skip its fields.
                    showApplyFormAddres(data as Address)
                }else{
                    hideNewShippingAddressView()
                }
            }else if(data is Delivery){
                // The scheduled time row shows only when both the ability flag is on and the
                // delivery flag is Y.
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
                // Install and after-sales blocks are handed to the presenter with the returnType
                // set earlier in this loop.
                presenter.initInstallBlock(data as InstallInfo?, returnType)
            }else if(data is ServiceContent){
                val content = (data as ServiceContent).content
                // A null content is passed as an empty string.
                presenter.initAfterServiceBlock(if (content == null) "" else content, returnType)
            }
        }
        // Runs after the loop, once type and returnType are final.
        initApplyForm()
    }

    /**
     * With supportMultiReturn true it shows the count row, caps the stepper at canReturnQuantity
     * (null gives 1) and reprices on each change through getBeanTicketMoney; otherwise the whole
     * count row is hidden.
     */
    private fun initReturnQuantityFormFromData(item: ReturnQuantity){
        if (true == item.supportMultiReturn){
            (findViewById(R.id.re_apply_form_count_layout) as RelativeLayout).visibility = View.VISIBLE
            (findViewById(R.id.re_apply_form_count_modifier) as CountModifier).setMaxCount(if (true == item.supportMultiReturn) item.canReturnQuantity ?: 1 else 1)
            (findViewById(R.id.re_apply_form_count_tv) as TextView).text = String.format("本单最多可退%s件", item.canReturnQuantity)
            (findViewById(R.id.re_apply_form_count_modifier) as CountModifier).setCountChangeListener(object : CountModifier.CountChangeListener{
                override fun onCountChange(count: Int) {
                    // Every step of the stepper sends a new pricing request.
                    getBeanTicketMoney()
                }
            })
        }else{
            (findViewById(R.id.re_apply_form_count_layout) as RelativeLayout).visibility = View.GONE
        }
    }

    private fun initAfterService(){
        // Called on each tab switch so the presenter rebuilds the after-sales block for the new
        // returnType with empty content.
        presenter.initAfterServiceBlock("", returnType)
    }

    private fun initReturnApplyFormFromTip

        (fullDepositReturnRemindFlag: Int?, fullDepositReturnRemindDesc: String?, tipString:
        String?){
        // Flag 1 shows the deposit reminder text; otherwise tipString is shown when non-empty and
        // the tip area is hidden when empty. Example: flag 0 with an empty tip hides the area.
        if (1 == fullDepositReturnRemindFlag){
            findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.VISIBLE
            (findViewById(R.id.tv_return_apply_form_tip) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.tv_return_apply_form_tip) as TextView).text = fullDepositReturnRemindDesc
        }else{
            if (TextUtils.isEmpty(tipString)){
                findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.GONE
            }else{
                findViewById<View>(R.id.la_return_apply_form_tip).visibility = View.VISIBLE
                (findViewById(R.id.tv_return_apply_form_tip) as TextView).text = tipString
            }
        }
    }

    override fun initViews() {
        // Runs first because the picture adapter reads detailId; then listeners, title, picture
        // grid, checkbox listeners and the text counter are set up, and the status manager comes
        // last.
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
        // A reload tap from an error view runs initData again.
        statusLayoutManager = StatusLayoutManager.Builder((findViewById(R.id.sv_re_return_apply_form) as ScrollView)).setIOnStatusCallbackClickListener(object : StatusCallbackClickListener{
            override fun onReLoadClick(v: View) {
                initData()
            }
        }).build()

    }

    private fun setTitle(){
        // The title bar's left view finishes the screen.
        StatusBarHelper.setStatusBarColor(this, getTitleColor(), 0, true)
        (findViewById(R.id.tb_re_apply_form_title) as TitleBar).setTitleBarBuilder(TitleBar.Builder().leftViewClick(object : View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        }))
    }

    /**
     * Stores address as addressInfo, fills the shipping fields when that block is visible, then
     * sets the pickup or store address by the selected method of the active tab: code 1 shows the
     * pickup label, contact address and editable detail, code 6 shows the store address, and -1 or
     * 2 leave the fields alone.
     */
    private fun showApplyFormAddres(address: Address?) {
        address?.run {
            addressInfo = this
            // Shipping fields are filled only while that block is visible; an address arriving
            // while it is hidden leaves them untouched.
            if (findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).text = contactAddress
                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).setText(waitModifyReplShipDetailAddress)
            }
            //退货
            if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
                // Uses the tab's cached list once fetched, else the methods from the first load.
                if (returnMethodList.isNotEmpty()) {
                    returnMethodList.filter { it.isSelected == "Y" }.forEach {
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
            }
            //换货
                if (findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected) {
                    // The exchange side has no branch for code -1; otherwise it matches the return
                    // side.
                    if (exchangeMethodList.isNotEmpty()) {
                        exchangeMethodList.filter { it.isSelected == "Y" }.forEach {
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

    /** 点击编辑框区域外面时清除编辑框焦点*/
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // On a touch-down outside the focused EditText's visible rectangle the focus is cleared;
        // the event still goes through normal dispatch.
        if (ev != null && ev!!.action == MotionEvent.ACTION_DOWN && currentFocus != null) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                if (!rect.contains(ev!!.rawX.toInt(), ev!!.rawY.toInt())) {
                    v.clearFocus()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Fills the product card: image, money label when moneyLable is 1, a gift drawable in front of
     * the name when gift is 1, price, quantity, order number from shipId, and source and subsidy
     * rows that hide when their text is empty.
     */
    private fun showrApplyFormProduct(item: Product) {
        ImageManager.getInstance().with(mContext).load(item.imageUrl).into(findViewById<ImageView>(R.id.iv_re_apply_form_product_pic))
        if (item.moneyLable != null && 1 == item.moneyLable.toInt()) {
            findViewById<View>(R.id.tv_re_apply_form_product_money_label).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_re_apply_form_product_money_label).visibility = View.GONE
        }
        if (item.gift != null && 1 == item.gift.toInt()) {
            findViewById<ImageView>(R.id.iv_re_apply_form_product_gift_label).visibility = View.GONE
            // The leading space is the character the image span replaces (range 0 to 1).
            val str: CharSequence = String.format(" %s", item.name)
            val span = SpannableString(str)
            val drawable = ContextCompat.getDrawable(this, R.drawable.re_return_applay_gift_label)
            // Without the drawable the name is left unset.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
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
        findViewById<TextView>(R.id.tv_re_apply_form_produt_order_source).visibility =
            if (item.orderSource.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Visibility and subsidy text are set in one expression; text is assigned only when it is
        // shown.
        findViewById<TextView>(R.id.tv_energy_saving_subsidy).visibility = if (item.allowanceRatio.isNullOrEmpty()) View.GONE else {
            findViewById<TextView>(R.id.tv_energy_saving_subsidy).text = item.allowanceRatio
            View.VISIBLE
        }
    }

    //展示发票
    private fun showApplyFormReturnReasonInvoice(item: ReturnCertificate) {
        // Maps the three known certificate codes to their checkboxes, setting checked state and
        // label; unknown codes are ignored.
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

    private fun initApplyFormReturnReasonInvoice() {
        // The listener is onCheckedChanged, which does nothing for these boxes; their state is
        // read at submit.
        addOnCheckBoxCheckedChangeListener(R.id.cb_re_apply_form_reason_invoice_return,
                R.id.cb_re_apply_form_reason_invoice_test, R.id.cb_re_apply_form_reason_invoice_oa)
    }

    private fun showApplyFormCustomerInformation(item: Customer) {
        // Prefills the editable contact fields that submitAddressShip and submitAddressProd later
        // check.
        findViewById<EditText>(R.id.et_re_apply_form_customer_information_name)
                .setText(item.name)
        findViewById<EditText>(R.id.et_re_apply_form_customer_information_phone_number)
                .setText(item.phone)
    }

    /**
     * The store radio maps to TYPE_POST_OTHER_STORE while an exchange by logistics or self post is
     * active, else to TYPE_STORE. Example: returnMode 3 and a store tap give type 3, then
     * MODE_EXCHANGE_OTHER_STORE and the exchangeToStore layout.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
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

    /**
     * Dispatches the registered clicks; the final tracking call runs for every id except an early
     * submit return, which tracks before returning.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_re_apply_form_return_goods -> {
                // Return tab: with the method block shown it fetches return methods once (typeData
                // 1) or reuses the cache and its address. The relayout below runs before that
                // fetch returns, with type unchanged.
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
                // The exchange tab fetches or reuses methods whether or not the method block is
                // shown.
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
                // When photoMap holds fewer entries than picked images, a dialog asks first; its
                // confirm continues with judgeReturnBean.
                val size = adapterApplyForm.photoMap.size
                if (size < selectList.size) {
                    showTranformPicDialog()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                judgeReturnBean()
            }
            R.id.rl_re_create_file_give_type -> {
                // The delivery selector does nothing before the first successful load.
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
        // Skipped when the response had no install info.
        if (this::installInfo.isInitialized) {
            presenter.initInstallBlock(installInfo, returnType)
        }
    }

    /**
     * On the return tab, a bean shortfall shows the account dialog, otherwise the refund confirm
     * dialog, whose confirm submits; the exchange tab submits directly. Example:
     * pendingBuyGomeBeanNumber 20 on the return tab shows only the shortfall dialog.
     */
    private fun judgeReturnBean() {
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
        // Replaces the cached list for the tab, puts it on screen through changeMethod, builds the
        // tab's address and shows it; returnMethodDtoList is force-unwrapped, so the response must
        // carry it.
        returnApplyFormModel.getReturnMethodData(orderId, detailId, commerceItemId, shipId, typeData, storeId, object : ApiObserver<ReturnMethodResponse>() {
            override fun onSuccess(t: ReturnMethodResponse?) {
                val businessObj = t!!.businessObj
                val methodDTOs = businessObj?.returnMethodDtoList!!.map { Method(it.isSelected, it.returnMethodName, it.returnMethodDesc, it.returnMethod) }
                val addressInfoDto = businessObj?.addressInfoDto
                val mailToMasLocDetailAddress = addressInfoDto?.mailToMasLocDetailAddress
                if (typeData == 1) {
                    returnMethodList.clear()
                    returnMethodList.addAll(methodDTOs)
                    changeMethod(returnMethodList)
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

    /**
     * Skipped once the screen is finishing; initMethod runs after each add, so the text ends up
     * showing the last selected method.
     */
    private fun changeMethod(methodList: List<Method>) {
        if (activityIsFinish()) {
            return
        }
        this.methodList.clear()
        for (method in methodList) {
            this.methodList.add(method)
            initMethod()
        }
    }

    private fun initExchangeTypeStatus() {
        // Selection and focus of the two tabs are what showApplyFormAddres, judgeReturnBean and
        // the submit steps read to tell return from exchange.
        findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected = false
        findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isFocusable = false

        findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected = true
        findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isFocusable = true

        returnType = TYPE_EXCHANGE
    }

    private fun initExchangeTypeStatusReturnGone() {
        // Used when only exchange is allowed: the return tab is hidden and exchange selected.
        tv_re_apply_form_return_goods.visibility = View.GONE
        tv_re_apply_form_exchange_goods.isSelected = true
        tv_re_apply_form_exchange_goods.isFocusable = true
        returnType = TYPE_EXCHANGE
    }

    private fun initReturnTypeStatus() {
        tv_re_apply_form_return_goods.isSelected = true
        tv_re_apply_form_return_goods.isFocusable = true
        tv_re_apply_form_exchange_goods.isSelected = false
        tv_re_apply_form_exchange_goods.isFocusable = false
        returnType = TYPE_RETURN
    }

    private fun initReturnTypeStatusExchangGone() {
        // Used when only return is allowed: the exchange tab is hidden and return selected.
        tv_re_apply_form_return_goods.isSelected = true
        tv_re_apply_form_return_goods.isFocusable = true
        tv_re_apply_form_exchange_goods.visibility = View.GONE
        returnType = TYPE_RETURN
    }

    private fun initApplyForm() {
        // returnMode is derived state, so it is recomputed before every layout change.
        changeReturnMode()
        changeFormByReturnMode(returnMode)
    }

    private fun initReturnApplyFormFromData(type: Int) {
        // Server type 1 allows only return, 2 only exchange, 3 both with return selected, 4 both
        // with exchange selected; any other value selects no tab and returnType stays 0.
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

    private fun changeReturnMode() {
        // Example: TYPE_POST_OTHER_STORE on the return side gives MODE_RETURN_LOGSISTICS, so it
        // lays out like logistics; TYPE_VIRTUAL on the exchange side matches no branch and
        // returnMode keeps its value.
        if (type == TYPE_VIRTUAL && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_VIRTUAL
        } else if (type == TYPE_STORE && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_STORE
        } else if (type == TYPE_LOGSISTICS && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_LOGSISTICS
        } else if (type == TYPE_POST_SELF && returnType == TYPE_RETURN) {
            returnMode = MODE_RETURN_POST_SELF
        } else if (type == TYPE_POST_OTHER_STORE && returnType == TYPE_RETURN) {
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

    private fun changeFormByReturnMode(mode: Int) {
        // Each mode value has exactly one layout helper; an unknown value changes nothing.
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
        // Exchange layouts hide the money area; return layouts request it visible.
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
        // Only fields that are GONE are turned on; visible ones are left as they are.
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
        // Self post shows no pickup or shipping fields, so submitAddressProd checks only name and
        // phone.
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.GONE
        tv_re_apply_form_customer_information_address.visibility = View.GONE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun logsisticsState() {
        // Logistics return shows the editable pickup detail, which submitAddressProd then
        // requires.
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
        // Store return shows the store address but no editable detail.
        changeFormBeanTicketMoneyState(View.VISIBLE)
        tv_re_apply_form_customer_information_address_label.visibility = View.VISIBLE
        tv_re_apply_form_customer_information_address.visibility = View.VISIBLE
        et_re_apply_form_customer_information_input.visibility = View.GONE
        la_return_apply_form_shipping_address.visibility = View.GONE
    }

    private fun initMethod() {
        // only the methods flagged as selected are shown
        val realList: MutableList<Method> = ArrayList()
        // Only methods flagged Y are shown; the last one in the list decides the final text.
        for (method in methodList) {
            if ("Y" == method.isSelected) {
                realList.add(method)
            }
        }
        for (method in realList) {
            val returnMethod = method.returnMethod
            if (-1 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                tv_re_apply_form_method_tip.setVisibility(View.GONE)
            } else if (1 == returnMethod) {
                tv_re_apply_form_method_text.setText(method.returnMethodName)
                // Only code 1 shows the description tip; code 6 sets the tip text but keeps it
                // hidden.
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

    /**
     * 初始化展示返回退款商品金额Bean券取回金额
     */
    private fun initFormBeanTicketMoney(returnRefund: ReturnRefund) {
        //可获得的返购Bean
        val returnGomeBeanNumber: Int?
        returnGomeBeanNumber = returnRefund.returnGomeBeanAgentDto?.allGiftGomeBeanNumber
        // Redraws the money area from returnRefund: suggested refund, deposit, shared beans,
        // return cards, the expandable details and the refund info icon. onViewBind and
        // getBeanTicketMoney both call it, so every repricing goes through here.
        if (returnGomeBeanNumber != null) {
            returnGomeBeanNumber.toInt()
        }
        //tv_re_all_deduct_amount
        val tv_re_all_deduct_amount: TextView? = findViewById(cn.cyroza.staff.buss.returns.R.id.tv_re_all_deduct_amount)
        if (tv_re_all_deduct_amount != null) {
            // The total line shows suggestRefundAmountDesc.
            tv_re_all_deduct_amount.text = returnRefund.suggestRefundAmountDesc
        }
        val returnDepositAmount: Double?
        returnDepositAmount = returnRefund.returnDepositAmount
        if (returnDepositAmount != null) {
            val returnDepositAmountDouble = returnDepositAmount.toDouble()
            val tv_re_deposit_amount: TextView = findViewById(R.id.tv_re_deposit_amount)
            // Example: 12.5 shows as ¥12.5 and 10 as ¥10.0, since the Double is appended as it
            // prints.
            tv_re_deposit_amount.text = "\u00a5" + returnDepositAmountDouble
            // A null or 0.0 deposit hides the deposit row.
            if (returnDepositAmountDouble == 0.0) {
                val re_rl_deposit_back: RelativeLayout? = findViewById(R.id.re_rl_deposit_back)
                if (re_rl_deposit_back != null) {
                    re_rl_deposit_back.visibility = View.GONE
                }
            }
        } else {
            val re_rl_deposit_back: RelativeLayout? = findViewById(R.id.re_rl_deposit_back)
            if (re_rl_deposit_back != null) {
                re_rl_deposit_back.visibility = View.GONE
            }
        }
        //tv_re_aggregate_amount
        val tv_re_aggregate_amount: TextView =
            findViewById<View>(R.id.tv_re_aggregate_amount) as TextView
        val sharePayGomeBeanNumber: Int?
        sharePayGomeBeanNumber = returnRefund.sharePayGomeBeanNumber
        if (sharePayGomeBeanNumber != null) {
            val sharePayGomeBean = sharePayGomeBeanNumber.toInt()
            // Example: 30 shows as +30 followed by the bean unit; 0 or null hides the row.
            tv_re_aggregate_amount.text = "+" + sharePayGomeBean.toString() + "美豆"
            if (sharePayGomeBean == 0) {
                val re_rl_bean_back: RelativeLayout? = findViewById(R.id.re_rl_bean_back)
                if (re_rl_bean_back != null) {
                    re_rl_bean_back.visibility = View.GONE
                }
            }
        }
        if (returnRefund.sharePayGomeBeanNumber == null) {
            val re_rl_bean_back: RelativeLayout? = findViewById(R.id.re_rl_bean_back)
            if (re_rl_bean_back != null) {
                re_rl_bean_back.visibility = View.GONE
            }
        }
        val re_rl_return_card: RelativeLayout = findViewById(R.id.re_rl_return_card)
        // The card section is hidden when returnUsedCardAmountDesc is null or empty; the card list
        // is bound either way.
        re_rl_return_card.visibility = if (returnRefund.returnUsedCardAmountDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        val tv_re_return_card_amount: TextView = findViewById(R.id.tv_re_return_card_amount)
        tv_re_return_card_amount.text = returnRefund.returnUsedCardAmountDesc
        val rv_re_return_card: RecyclerView = findViewById(R.id.rv_re_return_card)
        rv_re_return_card.layoutManager = LinearLayoutManager(this)
        // A fresh adapter is built each call; its bind listener reads items through
        // returnCardAdapter, which is assigned before any bind can run.
        returnCardAdapter =
            RecyclerViewAdapter<ReturnCard>(mContext, returnRefund.returnCardInfoList)
                .setLayoutFactory { R.layout.re_item_return_card }
                .setHolderCreateListener { }
                .setHolderBindListener { holder, position ->
                    val item: ReturnCard = returnCardAdapter.getItem(position)
                    val tv_re_item_return_card_name: TextView =
                        holder.findView<TextView>(R.id.tv_re_item_return_card_name)
                    tv_re_item_return_card_name.setText(item.cardName)
                    val holderView: TextView =
                        holder.findView<TextView>(R.id.tv_re_item_return_card_amount)
                    // If the formatted text has no full-width colon, indexOf gives -1 and the span
                    // starts at 0, colouring the whole text.
                    val amountDesc = SpannableString(
                        getString(
                            R.string.re_return_card_amount,
                            item.returnCardUseAmountDesc
                        )
                    )
                    // 冒号之后的金额部分标为橙色
                    amountDesc.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4800")),
                        amountDesc.indexOf("：") + 1,
                        amountDesc.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    holderView.setText(amountDesc);
                    val tv_re_item_return_card_no: TextView =
                        holder.findView<TextView>(R.id.tv_re_item_return_card_no)
                    tv_re_item_return_card_no.setText(
                        getString(R.string.re_return_card_no, item.cardMobileNo)
                    )
                }.attachTo(findViewById(R.id.rv_re_return_card))
        // The detail area is rebuilt on each call from viewOpenMore.
        withdrawMore(returnRefund.viewOpenMore)

        // The listener is replaced on each call and shows refundAmountAnswer in a type 1 dialog.
        findViewById<ImageView>(R.id.re_iv_money_introduction).setOnClickListener { view ->
            showBeanDialog(returnRefund.refundAmountAnswer, 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Hides the expandable details only when no beans are needed and there are neither shared
     * gifts nor jjhg items. Example: needTotalGomeBeanNum 0, no gifts and 2 jjhg items still show
     * it, with data passed to setData.
     */
    private fun withdrawMore(data: ViewOpenMore) {

        val goodsSize = data.shareFreeGift?.shareProduct?.size ?: 0
        val isUsedGomeBeanFlag = data.gomeBean?.needTotalGomeBeanNum?.let { it > 0 } ?: false
        //赠品加价换购
        var addPurchaseSize = 0
        data.jjhgItem?.let {
            it.shareJjhgItemList?.let { list ->
                addPurchaseSize = list.size
            }
        }
        if (!isUsedGomeBeanFlag && goodsSize <= 0 && addPurchaseSize <= 0) {
            findViewById<ApplyExpandableLayout>(R.id.custom_apply_expand_layout)?.let {
                it.visibility = View.GONE
            }
        } else {
            findViewById<ApplyExpandableLayout>(R.id.custom_apply_expand_layout)?.let {
                it.setData(data)
            }
        }
    }

    /**
     * Inflates the explanation dialog at 60% of the width, sets content as its text, and titles it
     * by tye before showing it.
     */
    private fun showBeanDialog(content: String?, tye: Int) {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.re_apply_form_bean_ticket_money_dialog, null)
        val tv_re_apply_form_bean_dialog: TextView = contentView.findViewById(R.id.tv_re_apply_form_bean_dialog)
        tv_re_apply_form_bean_dialog.text = content
        val dialog: Dialog = com.cyroza.mobile.widget.dialog.builder.DialogBuilder(mContext)
                .setView(contentView)
                .setWidthScale(0.6f)
                .build()
        setBeanTicketMoneyDialogTitle(contentView, dialog, tye)
        dialog.show()
    }

    /**
     * 设置Dialog标题和关闭按钮
     */
    private fun setBeanTicketMoneyDialogTitle(
        contentView: View,
        dialog: Dialog,
        tye: Int
    ) {
        val listener = View.OnClickListener { dialog.dismiss() }
        val tv_title_text: TextView = contentView.findViewById(R.id.tv_title_text)
        val iv_close: ImageView = contentView.findViewById(R.id.iv_close)
        // tye 1 gives the refund detail title; any other value gives the freeze note title.
        tv_title_text.text =
            if (1 == tye) "退款明细" else "冻结说明"
        iv_close.setOnClickListener(listener)
    }

    /**
     * moneyLayoutStatus takes precedence over state; the money area becomes visible only when it
     * is false and state is VISIBLE.
     */
    private fun changeFormBeanTicketMoneyState(state: Int) {
        if (moneyLayoutStatus) {
            val la_re_apply_form_money: View = findViewById(R.id.la_re_apply_form_money)
            la_re_apply_form_money.visibility = View.GONE
        } else {
            val la_re_apply_form_money: View = findViewById(R.id.la_re_apply_form_money)
            la_re_apply_form_money.visibility = state
        }
    }

    private fun addOnClickListeners(
        @IdRes vararg viewIds: Int
    ) {
        // Every registered view reports to onClick here.
        viewIds?.forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    /**
     * Checked hides the manual shipping input, and submitAddressShip then uses the stored
     * addressInfo; unchecked shows it, and the typed text is used. The certificate checkboxes do
     * nothing here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {
            R.id.tb_re_apply_form_shipping_address -> {
                if (isChecked) {
                    val tv_re_apply_form_shipping_address_label: TextView =
                        findViewById(R.id.tv_re_apply_form_shipping_address_label)
                    tv_re_apply_form_shipping_address_label.visibility = View.GONE
                    val et_re_apply_form_shipping_address_input: EditText =
                        findViewById(R.id.et_re_apply_form_shipping_address_input)

                    et_re_apply_form_shipping_address_input.visibility = View.GONE
                } else {
                    val tv_re_apply_form_shipping_address_label: TextView =
                        findViewById(R.id.tv_re_apply_form_shipping_address_label)
                    tv_re_apply_form_shipping_address_label.visibility = View.VISIBLE
                    val et_re_apply_form_shipping_address_input: EditText =
                        findViewById(R.id.et_re_apply_form_shipping_address_input)
                    et_re_apply_form_shipping_address_input.visibility = View.VISIBLE
                }
            }
            R.id.cb_re_apply_form_reason_invoice_test, R.id.cb_re_apply_form_reason_invoice_return,
            R.id.cb_re_apply_form_reason_invoice_oa -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    private fun addOnToggleButtonCheckedChangeListener(
        @IdRes vararg viewIds: Int
    ) {
        viewIds?.forEach {
            // findViewById is typed as ToggleButton, so each id must point to one.
            val view: ToggleButton = findViewById(it)
            view.setOnCheckedChangeListener(this)
        }
    }

    private fun addOnCheckBoxCheckedChangeListener(
        @IdRes vararg viewIds: Int
    ) {
        viewIds?.forEach {
            findViewById<CheckBox>(it).setOnCheckedChangeListener(this)
        }
    }

    /**
     * 初始化图片展示列表
     */
    private fun initPictureRecyclerView() {

        // Five-column grid; the adapter shares selectList and gets detailId, so initIntent must
        // run before this.
        val apply_form_picture_recyclerView: RecyclerView =
            findViewById(R.id.rv_return_apply_form_picture)
        val manager = FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)

        apply_form_picture_recyclerView.layoutManager = manager
        adapterApplyForm = ApplyFormGridImageAdapter(this, onAddPicClickListener)
        selectList = ArrayList()
        adapterApplyForm.setDetailId(detailId)
        adapterApplyForm.updateImageList(selectList)
        adapterApplyForm.setMaxCount(maxSelectNum)
        apply_form_picture_recyclerView.adapter = adapterApplyForm

    }

    /**
     * Builds and sends the request: each step writes into returnRequestAgentDto, a failed delivery
     * or install check returns before anything is sent, and address checks only clear canSubmit,
     * which submitServer then honours. ProductEx and ReturnCertificate are read from formData.
     */
    private fun submit(formData: List<Any>) {
        canSubmit = true
        // The request is created on first access, in submitReturnType.
        val submitData by lazy { UploadReturnApplyFormRequest() }

        submitReturnType(submitData)
        submitReturnQuantity(submitData)
        submitReason(submitData)


        if (isShowReturnMethod()) {
            // The method is sent only when the method block is shown.
            submitReturnMethodTypeData(submitData.returnRequestAgentDto!!)
        }
        submitInvoiceData(submitData.returnRequestAgentDto!!)
        if (isShowCustomer()) {
            submitCustomerAddress(submitData.returnRequestAgentDto!!)
        }
        submitProDesData(submitData.returnRequestAgentDto!!)
        submitPicData(submitData.returnRequestAgentDto!!)
        if (this::returnRefund.isInitialized) {
            submitReturnRefund(submitData.returnRequestAgentDto!!, returnRefund)
        }

        // Delivery is checked only when the ability flag is on.
        if (isShowAbility() && !submitDelivery(submitData)) return

        if (!submitInstall(submitData)) return

        for (item in formData) {
            //商品
            if (item is ProductEx) {
                //CommerceItemId itemDetailId  shippingGroupId orderId
                submitData.returnRequestAgentDto!!.commerceItemId = item.commerceItemId
                // Ids come from the ProductEx bean, with orderId from the intent.
                submitData.returnRequestAgentDto!!.itemDetailId = item.itemDetailId
                submitData.returnRequestAgentDto!!.shippingGroupId = item.shippingGroupId
                submitData.returnRequestAgentDto!!.orderId = orderId
            } else if (item is ReturnCertificate) {
                // The certificate list repeats the checkbox states already sent as flags by
                // submitInvoiceData.
                val certificateDtos: MutableList<UploadReturnApplyFormRequest.CertificateDto> = ArrayList()
                for (code in item.returnCertificate) {
                    if ("hasInvoice" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).isChecked
                            )
                        )
                    } else if ("hasInspectionReport" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).isChecked
                            )
                        )
                    } else if ("hasAuditOA" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).isChecked
                            )
                        )
                    }
                }
                submitData.returnRequestAgentDto!!.certificateDto = certificateDtos
            }
        }
        //没有重复
        submitData.returnRequestAgentDto!!.repeatCommitStr = md5str
        // storeId comes from the intent.
        submitData.storeId = storeId
        submitServer(submitData)
    }

    /**
     * reach is whether the scheduled time block is visible; result stays true unless the
     * presenter's callback reports it invalid before this returns, and the callback's dto is set
     * on the request.
     */
    private fun submitDelivery(request: UploadReturnApplyFormRequest): Boolean {
        val reach = findViewById<View>(R.id.la_return_apply_form_scheduled_time).visibility == View.VISIBLE
        var result = true
        presenter.submitDelivery(reach) { valid, deliveryAgentDto ->
            result = valid
            request.deliveryAgentDto = deliveryAgentDto
        }
        return result
    }

    private fun submitInstall(request: UploadReturnApplyFormRequest): Boolean {
        val install = findViewById<View>(R.id.la_return_apply_form_new_install).visibility == View.VISIBLE
        // Town is empty when delivery is not initialized or has no town.
        val town = if (this::delivery.isInitialized) delivery.town ?: "" else ""
        var result = true
        presenter.submitInstall(install, town) { valid, installAgentDto ->
            result = valid
            request.installAgentDto = installAgentDto
        }
        return result
    }

    private fun submitServer(request: UploadReturnApplyFormRequest) {
        // Sends only when every check kept canSubmit true.
        if (canSubmit) {
            showLoadingDialog()

            returnApplyFormModel
                .uploadReturnApplyFormData(request, object : ApiObserver<UploadReturnApplyFormResponse>() {
                    override fun onSuccess(data: UploadReturnApplyFormResponse?) {
                        hideLoadingDialog()

                        // On success with a request id it opens the return details, posts
                        // Event(commerceItemId, "apply") on the default EventBus and finishes;
                        // without an id it only hides the loader.
                        data?.returnRequestId?.let { requestId ->
                            ReturnComponent.openReturnGoodsDetailsActivity(this@ReturnApplyFormActivity, requestId, "")
                            EventBus.getDefault().post(Event(commerceItemId, "apply"))
                            finish()
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        hideLoadingDialog()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        hideLoadingDialog()
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: UploadReturnApplyFormResponse?) {
                        response?.let {
                            // Codes 510 or 511 toast the message and reprice; 502 shows a titled
                            // dialog; RAP0010001 shows a plain confirm dialog; any other code
                            // falls to the default handling. A null response skips all of these,
                            // and the loader is hidden in every case.
                            if (it.code == "510" || it.code == "511") {
                                ToastUtils.showText(this@ReturnApplyFormActivity, it.msg)
                                getBeanTicketMoney()
                            } else if (it.code == "502") {
                                showReturnCardUsedDialog("运营商商品退货提示", it.msg)
                            }
                            else if (it.code == "RAP0010001") {
                                CommonDialogBuilder(mContext)
                                    .setMessage(it.msg)
                                    .setConfirmText("确定")
                                    .build().show()
                            } else {
                                super.onError(errorCode, errorMsg, it)
                            }
                        }
                        hideLoadingDialog()
                    }


                })
        }
    }

    private fun showReturnCardUsedDialog(title: String, tip: String) {
        CommonDialogBuilder(mContext)
            .setTitle(title)
            .setMessage(tip)
            .setConfirmText("我知道了")
            .build().show()
    }

    private fun submitReason(request: UploadReturnApplyFormRequest) {
        //退货理由
        val reasonText = findViewById<TextView>(R.id.tv_re_apply_form_reason).text
        // The reason code is found by matching the on-screen description against reasonList; the
        // last match wins, and empty text leaves returnReason unset.
        if (reasonText.isNotEmpty()) {
            reasonList.filter {
                it.desc == findViewById<TextView>(R.id.tv_re_apply_form_reason).text.toString()
            }.forEach {
                request.returnRequestAgentDto!!.returnReason = it.code
            }
        }
    }

    private fun submitReturnType(request: UploadReturnApplyFormRequest) {
        //退货类型
        if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
            // The request uses 1 for return and 2 for exchange; with no tab selected the field is
            // left unset.
            request.returnRequestAgentDto!!.returnType = 1
        } else if (findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected) {
            request.returnRequestAgentDto!!.returnType = 2
        }
    }

    private fun submitReturnQuantity(request: UploadReturnApplyFormRequest) {
        //退货数量
        if (findViewById<CountModifier>(R.id.re_apply_form_count_modifier).visibility == View.VISIBLE) {
            // The count is sent only while the count modifier is visible.
            request.returnRequestAgentDto.returnCount = findViewById<CountModifier>(R.id.re_apply_form_count_modifier).count()
        }
    }

    private fun submitReturnRefund(
        returnRequestAgentDto: UploadReturnApplyFormRequest.UploadObjBean,
        item: ReturnRefund) {
        //退款信息
        val uploadReturnRefund = UploadReturnApplyFormRequest.UploadReturnRefund()
        // Only part of returnRefund goes up: the available bean count, each coupon's fields and
        // the three deduction values; null coupons give a null list.
        item.returnGomeBeanAgentDto?.let {
            val beanAgentDto = it.accountAvailableGomeBeanNumber
            val bean = UploadReturnApplyFormRequest.ReturnGomeBeanAgentDto()
            bean.accountAvailableGomeBeanNumber = item.returnGomeBeanAgentDto?.accountAvailableGomeBeanNumber
            uploadReturnRefund.returnGomeBeanAgentDto = bean
        }
        uploadReturnRefund.returnCoupons = item.returnCoupons?.coupons?.map {

            val uploadCoupons = UploadReturnApplyFormRequest.ReturnCoupons()
            uploadCoupons.amount = it.amount
            uploadCoupons.couponId = it.couponId
            uploadCoupons.processType = it.processType
            uploadCoupons.state = it.state
            uploadCoupons.ticketNo = it.ticketNo
            uploadCoupons.type = it.type

            return@map uploadCoupons
        }
        uploadReturnRefund.deductCouponisuse = item.deductCouponisuse
        uploadReturnRefund.deductCouponGomeBeanNumber = item.deductCouponGomeBeanNumber
        uploadReturnRefund.finalDeductCouponAmount = item.finalDeductCouponAmount
        returnRequestAgentDto.returnRefundAgentDto = uploadReturnRefund
    }

    private fun setEditText() {
        // Wires the problem description field to its length counter.
        var etDes:EditText = findViewById(R.id.et_return_apply_form_problem_desc)
        var tvDes:TextView = findViewById(R.id.tv_re_apply_form_problem_desc)
        setEditText(etDes,tvDes)
    }

    /**
     * Return tab runs submitAddressProd for a selected method with code -1, 1, 2 or 6; exchange
     * tab runs submitAddressShip for 1, 2 or 6. Other codes send no contact data, and an empty tab
     * cache falls back to methodList.
     */
    private fun submitCustomerAddress(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
            if (!returnMethodList.isNullOrEmpty()) {
                returnMethodList.filter { it.isSelected == "Y" }.forEach {
                    when (it.returnMethod) {
                        -1 -> submitAddressProd(submitData)
                        1 -> submitAddressProd(submitData)
                        2 -> submitAddressProd(submitData)
                        6 -> submitAddressProd(submitData)
                    }
                }
            } else {
                methodList.filter { it.isSelected == "Y" }.forEach {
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
                exchangeMethodList.filter { it.isSelected == "Y" }.forEach {
                    when (it.returnMethod) {
                        1 -> submitAddressShip(submitData)
                        2 -> submitAddressShip(submitData)
                        6 -> submitAddressShip(submitData)
                    }
                }
            } else {
                methodList.filter { it.isSelected == "Y" }.forEach {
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
     * Checks run in order; the first failure toasts, clears canSubmit and returns, skipping the
     * later fields. Name and phone fill both the shipping and return contact fields.
     */
    private fun submitAddressShip(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<View>(R.id.la_return_apply_form_shipping_address).visibility == View.VISIBLE) {
            // Checked toggle means the stored replacement address is used; it must be non-empty.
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

        // The pickup detail is required only while its input is visible.
        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).visibility == View.VISIBLE) {
            if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString().isEmpty()) {
                ToastUtils.showText("请输入正确的取件详细地址，取件详细地址不允许为空", 0)
                canSubmit = false
                return
            } else {
                submitData.returnProdDetailAddress = findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString()
            }
        }

        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString().isNotEmpty()) {
            submitData.replShipConsignee = findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString()
            submitData.returnProdConsignee = findViewById<EditText>(R.id.et_re_apply_form_customer_information_name).text.toString()
        } else {
            ToastUtils.showText("请输入正确的姓名，姓名不允许为空", 0)
            canSubmit = false
            return
        }


        // The phone must be non-empty and pass checkTelPhoneNumber.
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
     * Return-side variant: same order and failure handling, but it fills only the return contact
     * fields.
     */
    private fun submitAddressProd(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).visibility == View.VISIBLE) {
            if (findViewById<EditText>(R.id.et_re_apply_form_customer_information_input).text.toString().isEmpty()) {
                ToastUtils.showText("上门取货且换货时取货详细地址,不能为空！！", 0)
                canSubmit = false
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

    private fun submitReturnMethodTypeData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        // The last selected method wins.
        methodList.filter { it.isSelected == "Y" }.forEach {
            submitData.returnMethod = it.returnMethod
        }
    }

    private fun checkTelPhoneNumber(mNumber: String?): Boolean {
        // Only the length is checked: any 11-character string passes, digits or not, a
        // 10-character one fails, and null fails.
        return mNumber?.length == 11
    }

    private fun submitProDesData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        //问题描述(可空)
        if (findViewById<EditText>(R.id.et_return_apply_form_problem_desc).text.isNotEmpty()) {
            // The description is optional and sent only when non-empty.
            submitData.problemDesc = findViewById<EditText>(R.id.et_return_apply_form_problem_desc).text.toString()
        }
    }

    private fun submitPicData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        //上传照片list的url集合
        submitData.roUploadImageUrls = ""
        // Joins the uploaded URLs with commas, skipping the adapter's error marker, null and empty
        // values; for example two good URLs and one error entry give "a,b".
        for (url in adapterApplyForm.photoMap.values) {
            if (url != adapterApplyForm.ERROR_KEY && url != null && url != "") {
                submitData.roUploadImageUrls = submitData.roUploadImageUrls.toString() + "$url,"
            }
        }
        var replaceAfter: String? = submitData.roUploadImageUrls
        if (replaceAfter != null && replaceAfter != "") {
            // Drops the trailing comma; with no usable URL the field stays an empty string.
            submitData.roUploadImageUrls = replaceAfter.substring(0, replaceAfter.length - 1)
        }
    }

    private fun submitInvoiceData(submitData: UploadReturnApplyFormRequest.UploadObjBean) {
        submitData.hasAuditOA = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).isChecked
        submitData.hasInspectionReport = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).isChecked
        submitData.hasInvoice = findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).isChecked
        // Uninstall proof is always sent as false.
        submitData.hasUninstallProof = false
    }

    /**
     * 设置EditText
     */
    private fun setEditText(etReason: EditText, tvLength: TextView) {

        // The counter shows the current length over 150 in two colours, for example 12 characters
        // as 12/150, and afterTextChanged keeps it current; the count is not enforced here.
        tvLength.text = Html.fromHtml(
            "<font color='#262c32'>" + etReason.length()
                    + "</font><font color='#919599'>/150</font>"
        )
        // 输入时更新字数
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvLength.text = Html.fromHtml(
                    "<font color='#262c32'>" + (s?.length ?: 0)
                            + "</font><font color='#919599'>/150</font>"
                )
            }
        })

    }

    /**
     * 美豆余额不足
     * 弹框显示
     */
    private fun showReturnAccountDialog() {

        // Shows the bean shortfall with the amount highlighted; the highlighted range starts at
        // the prefix length and spans the amount's digits, so 120 highlights 3 characters. The
        // listener lambda runs getBeanTicketMoney.
        val tv = TextView(this)
        tv.setTextColor(Color.parseColor("#262c32"))
        tv.textSize = 13f

        val spannable = SpannableStringBuilder("目前账户美豆余额不足，需补够${pendingBuyGomeBeanNumber}美豆后，才可申请退货")

        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4800")),
            "目前账户美豆余额不足，需补够".length,
            "目前账户美豆余额不足，需补够".length + pendingBuyGomeBeanNumber.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannable

        CommonDialogBuilder(this)
            .a("美豆不足")
            .a(tv)
            .b(true)
            .a(true)
            .c("我知道了")
            .a(DialogInterface.OnClickListener { _, _ ->
                getBeanTicketMoney()
            })
            .b().show()
    }

    /**
     * 图片提示，确认后校验美豆
     */
    private fun showTranformPicDialog() {

        // One listener lambda continues with judgeReturnBean, the other dismisses the dialog.
        CommonDialogBuilder(this)
            .b(getString(R.string.re_return_apply_form_pic_content))
            .b(true)
            .a(true)
            .c(getString(R.string.re_return_apply_form_pic_ok))
            .d(getString(R.string.re_return_apply_form_pic_cancel))
            .a(DialogInterface.OnClickListener { _, _ ->
                judgeReturnBean()
            })
            .b(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .b().show()
    }

    /**
     * 金额显示
     */
    private fun showMoneyDialog() {
        // Returns silently without returnRefund, so the return flow then submits nothing.
        if (!this::returnRefund.isInitialized) {
            return
        }
        val mContext = this@ReturnApplyFormActivity
        val customerView = LayoutInflater.from(mContext).inflate(R.layout.re_money_cunstom_view, null)

        val refundTotalDesc = customerView.findViewById<TextView>(R.id.re_confirm_amount)
        // Each optional row is revealed only when its text is non-null; the divider appears once
        // any charge row does.
        if (refundTotalDesc != null) {
            refundTotalDesc.text = returnRefund.viewConfirm.refundTotalDesc
        }

        //押金（如果有的话）
        val refundDepositDesc = returnRefund.viewConfirm.refundDepositDesc
        if (refundDepositDesc != null) {
            customerView.findViewById<TextView>(R.id.re_confirm_deposit_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_deposit).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_deposit).text = refundDepositDesc
        }

        //返还美豆
        val refundBeanDesc = returnRefund.viewConfirm.refundBeanDesc
        if (refundBeanDesc != null) {
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back).text = refundBeanDesc
        }

        //抵扣美豆
        val chargeBeanDesc = returnRefund.viewConfirm.chargeBeanDesc
        if (chargeBeanDesc != null) {
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce).text = chargeBeanDesc
        }

        //抵扣金额
        val chargeDeductDesc = returnRefund.viewConfirm.chargeDeductDesc
        if (chargeDeductDesc != null) {
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money).text = chargeDeductDesc
        }

        //抵扣礼金（如果有的话）
        val chargeGiftShareDesc = returnRefund.viewConfirm.chargeGiftShareDesc
        if (chargeGiftShareDesc != null) {
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money).text = chargeGiftShareDesc
        }


        // The listener lambda that calls submit(formData) is the only path from this dialog to the
        // upload.
        CommonDialogBuilder(mContext)
            .a("退款明细")
            .b(true)
            .a(true)
            .c(getString(R.string.re_return_apply_form_money_ok))
            .d(getString(R.string.re_return_apply_form_money_cancel))
            .a(DialogInterface.OnClickListener { _, _ ->
                submit(formData)
            })
            .b(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .a(customerView)
            .b().show()
    }

    /**
     * 是否显示退货方式
     */
    private fun isShowReturnMethod(): Boolean = this::showModel.isInitialized && showModel.returnMode == 1

    /**
     * 是否显示客户相关信息 1:需要
     */
    private fun isShowCustomer(): Boolean = this::showModel.isInitialized && showModel.customerInfo == 1

    /**
     * 是否需要显示 返回新的收货地址 1：需要
     */
    private fun isShowNewDeliveryAddress(): Boolean = this::showModel.isInitialized && showModel.deliveryAddress == 1

    /**
     * 是否显示能力项 1:需要
     */
    private fun isShowAbility(): Boolean = this::showModel.isInitialized && showModel.abilityInfo == 1
}
