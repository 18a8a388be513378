/*
 * Loads the record-entry form for one order item, shows it, lets staff change delivery, install
 * and address choices, and checks the form before it is submitted. onCreate copies three intent
 * extras into a single OrderRecordPresenter and wires the title bar, the status layout and six
 * clickable rows, then calls initLoad. initLoad runs the presenter's queryRecord, and a successful
 * reply flows through initBindData into bindRecordInfo and bindItemInfo. As the RecordView, the
 * activity receives the presenter's callbacks (transition*, *SelectCallback, ifCanSubmit,
 * saveRecord). Selection state is split: dates, slots, town code and operate codes sit on the
 * presenter, while the text of each TextView serves as the "chosen or empty" marker that later
 * checks read.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.date.DateFormatHelper
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.record.bean.response.AddressSellResultDataUpaFlags
import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import cn.cyroza.staff.buss.order.detail.record.bean.response.InstallOptions
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TransportOptions
import cn.cyroza.staff.buss.order.detail.record.ui.callback.OrderCreateFileContact
import cn.cyroza.staff.buss.order.detail.record.ui.contract.OrderRecordPresenter
import cn.cyroza.staff.buss.order.detail.record.ui.callback.ResponseCallback
import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.order.util.ClickGuard

import com.cyroza.mobile.frame.image.ImageLoader
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.statusview.OnReLoadClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.view.textview.LabelTextView

import java.util.Date

/**
 * Acts as its own click listener for the form rows and as the RecordView the presenter reports to.
 * orderPre is the only shared state holder, and most methods dereference it with !!, so they
 * assume onCreate has already run.
 */
open class OrderCreateFileActivity : BaseMvpActivity<OrderCreateFileContact.RecordView,OrderRecordPresenter>(),View.OnClickListener,OrderCreateFileContact.RecordView {

    /**
     * Returns the raw field text, even when the field is read-only, so the value shown at bind
     * time is passed back unchanged.
     */
    override fun getConsigneeName(): String? = findViewById<EditText>(R.id.et_record_user_name).text.toString()

    /**
     * When consigneePhone is editable (flag 1), the typed field is used. Otherwise the unmasked
     * mobile from the presenter's record data is returned, because bindRecordInfo fills a
     * read-only field with mobileEncrypt, and reading the field would return that value instead.
     */
    override fun getConsigneePhone(): String?{
        val phone:String? = if (orderPre?.upaFlag?.consigneePhone == 1) findViewById<EditText>(R.id.et_record_user_phone).text.toString() else orderPre!!.recordData?.mobile
        return phone
    }

    /**
     * Empty text means no transport type has been picked yet. onClick and ifCanSubmit both rely on
     * that.
     */
    override fun getTransportTypeText(): String? = findViewById<TextView>(R.id.tv_transport_type).text.toString()

    /**
     * Cleared to "" by transportSelectCallback and by an address change, so empty means no
     * delivery time is currently chosen.
     */
    override fun getTransportTimeText(): String? = findViewById<TextView>(R.id.tv_transport_time).text.toString()

    /**
     * Cleared by installSelectCallback and by address changes. transportToInstallTime and slot
     * selection may fill it from the transport side.
     */
    override fun getInstallTimeText(): String? = findViewById<TextView>(R.id.tv_install_time).text.toString()

    /**
     * Cleared when the transport time changes and installMethod is editable, which forces a new
     * install choice.
     */
    override fun getInstallTypeText(): String? = findViewById<TextView>(R.id.tv_install_type).text.toString()

    /**
     * Holds either a prompt string or the joined region names, so non-empty text alone does not
     * mean an address was chosen.
     */
    override fun getAddressText(): String? = findViewById<TextView>(R.id.tv_record_address).text.toString()

    /**
     * ifCanSubmit requires at least two characters here when the detailAddress flag is 1.
     */
    override fun getDetailAddressText(): String? = findViewById<EditText>(R.id.et_record_detail_address).text.toString()

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun toastUtil(msg: String) {
        showToast(msg)
    }

    /**
     * Resolves the string resource first, so presenter code can pass either an id or ready text.
     */
    override fun toastUtil(resId: Int) {
        val msg = getString(resId)
        showToast(msg)
    }

    /**
     * Switches between the editable and read-only backgrounds. For an EditText it also turns off
     * editing, clicking and focus, so a read-only field cannot be typed into. Other views, such as
     * the RelativeLayout rows, only change their look; their click listeners stay attached, and
     * onClick blocks them by checking the flags instead.
     */
    private fun View.viewBgChange(enable:Boolean){
        when(this){
            is EditText -> {
                setBackgroundResource(if (enable) R.drawable.or_order_record_bg else R.drawable.or_order_create_file_bg)
                isEnabled = enable
                isEnabled = enable
                isClickable = enable
                isFocusable = enable
            }
            else -> setBackgroundResource(if (enable) R.drawable.or_order_record_bg else R.drawable.or_order_create_file_bg)
        }
    }

    /**
     * A null check only, used so that whichever of createPresenter and onCreate runs first creates
     * the presenter and the other reuses it.
     */
    private fun isOrderPreInitialized(): Boolean = orderPre != null

    /**
     * The single presenter instance. It holds the order ids, the upaFlag field flags, record data,
     * chosen options, dates, slots and address codes that this activity reads and writes.
     */
    private var orderPre:OrderRecordPresenter? = null
    /**
     * Set to true only by a successful queryRecord response and back to false by each failure
     * path. ifCanSubmit returns false while it is false, so a form that failed to load cannot pass
     * validation.
     */
    var statusPage = false

    /**
     * Assigned in onCreate before initLoad, because every queryRecord callback switches layouts
     * through it.
     */
    lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * Creates the presenter only if onCreate has not already done so, so the base class and this
     * activity share the same object.
     */
    override fun createPresenter(): OrderRecordPresenter {
        if (!isOrderPreInitialized()) orderPre = OrderRecordPresenter()
        return orderPre!!
    }

    /**
     * Order matters here: the content view must be set before any findViewById, and the presenter
     * must exist before the extras are stored on it and before initLoad.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_order_create_file)
        if (!isOrderPreInitialized()) orderPre = OrderRecordPresenter()
        // getStringExtra returns null for a missing extra, so these ids may be null on the
        // presenter.
        orderPre?.orderId = intent.getStringExtra("orderId")
        orderPre?.commerceItemId = intent.getStringExtra("commerceItemId")
        orderPre?.shippingGroupId = intent.getStringExtra("shippingGroupId")
        // The left action closes the screen without saving. The right action passes submission to
        // the presenter's submitRecord.
        val mTitleBuilder = TitleBar.TitleBuilder()
                .leftClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .rightClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        orderPre?.submitRecord()
                    }
                })
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(mTitleBuilder)
        // Wraps the scroll view so loading, error and success states can replace it. A colour int
        // of -1 is opaque white. The reload button simply runs initLoad again.
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.sv_create_record))
                .setDefaultBackgroundColor(-1)
                .setOnReLoadClickListener(object : OnReLoadClickListener {
                    override fun onReLoadClick(v: View?) {
                        initLoad()
                    }
                })
                .build()
        // All six rows route to onClick, which decides per row whether the current flags allow the
        // action.
        findViewById<RelativeLayout>(R.id.rl_transport_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_transport_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_install_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_install_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_no_install_cause).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_record_address).setOnClickListener(this)
        initLoad()
    }

    /**
     * Shows the loading dialog and asks the presenter for the record. Each of the three failure
     * paths clears statusPage, shows the matching error layout and hides the dialog. Success marks
     * the page valid, shows the content and binds the response.
     */
    private fun initLoad(){
        showLoadingDialog()
        orderPre!!.queryRecord(object : ResponseCallback<QueryRecordInfo>{
            override fun onError(code: String?, msg: String?, data: QueryRecordInfo?) {
                statusPage = false
                // Server errors and thrown failures share the generic error layout. Only
                // onNetError uses the network-error layout.
                statusLayoutManager.showErrorLayout()
                hideLoadingDialog()
            }

            override fun onFailure(e: Throwable?) {
                statusPage = false
                statusLayoutManager.showErrorLayout()
                hideLoadingDialog()
            }

            override fun onNetError() {
                statusPage = false
                statusLayoutManager.showNetErrorLayout()
                hideLoadingDialog()
            }

            override fun onResponse(response: QueryRecordInfo) {
                statusPage = true
                statusLayoutManager.showSuccessLayout()
                // The parent form container is made visible only here, after data has arrived.
                findViewById<LinearLayout>(R.id.ll_order_record_parent).visibility = View.VISIBLE
                hideLoadingDialog()
                // Binding runs after the dialog is hidden, so the dialog is dismissed even if
                // binding throws.
                initBindData(response)
            }
        })
    }

    /**
     * Fills the tip, the transport and install banner, the consignee, the address and product
     * sections, and the initial no-install reason from the query response.
     */
    private fun initBindData(recordData: QueryRecordInfo){
        //提示信息
        if (!recordData.tip.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ll_order_record_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.iv_order_record_tip_text).text = recordData.tip
            findViewById<ImageView>(R.id.iv_order_record_tip_close).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    findViewById<LinearLayout>(R.id.ll_order_record_tip).visibility = View.GONE
                }
            })
        }
        //若都为null，则隐藏传值中banner条
        if (recordData.installInfo == null && recordData.transportInfo == null) {
            // This container's visibility also decides whether ifCanSubmit checks any transport or
            // install fields.
            findViewById<LinearLayout>(R.id.Ly_order_record_express_install).visibility = View.GONE
        } else findViewById<LinearLayout>(R.id.Ly_order_record_express_install).visibility = View.VISIBLE
        // bindRecordInfo runs first because it calls transitionAddressData, which sets the
        // presenter's address, town code and pendingDeliveryFlag.
        bindRecordInfo(recordData)
        bindItemInfo(recordData)
        // Every entry marked isSelected "Y" overwrites the index and the text, so the last marked
        // entry wins. For example, with [N, Y, Y] the index ends at 2. indexOf returns the first
        // equal element.
        orderPre!!.cancelReasons = recordData.cancelReasonList
        orderPre?.cancelReasons?.forEach {
            if (it.isSelected == "Y"){
                orderPre?.cancelReasonIndex = orderPre?.cancelReasons?.indexOf(it) ?: 0
                findViewById<TextView>(R.id.tv_no_install_cause).text = orderPre?.cancelReasons?.get(orderPre?.cancelReasonIndex?:0)?.desc
            }
        }
        // If no reason was marked, index 0 and the first description are used. If the list is
        // empty, firstOrNull yields null and the text stays empty.
        if (findViewById<TextView>(R.id.tv_no_install_cause).text.isNullOrEmpty()) {
            orderPre?.cancelReasonIndex = 0
            findViewById<TextView>(R.id.tv_no_install_cause).text = orderPre?.cancelReasons?.firstOrNull()?.desc
        }
    }

    /**
     * The order and storehouse headers come from the first item only, while every item, including
     * the first, gets its own product row. An empty list hides the whole product section.
     */
    private fun bindItemInfo(recordData: QueryRecordInfo){
        val commerceItems = recordData.commerceItems
        if (commerceItems.isEmpty()) {
            findViewById<LinearLayout>(R.id.ly_order_product).visibility = View.GONE
            return
        }
        findViewById<LinearLayout>(R.id.ly_order_product).visibility = View.VISIBLE
        val item = commerceItems[0]
        // The express-number field shows the shippingGroupId from the intent extra, not a value
        // from the response.
        findViewById<TextView>(R.id.tv_order_express_num).text = orderPre!!.shippingGroupId
        findViewById<TextView>(R.id.tv_order_num).text = recordData.orderId
        findViewById<TextView>(R.id.tv_order_item_id).text = item.skuNo
        findViewById<TextView>(R.id.tv_order_house).text = item.storehouse
        // The item-state row appears only when the first item's inventoryState is 0.
        findViewById<RelativeLayout>(R.id.rl_order_item_state).visibility = if (item.inventoryState == 0) View.VISIBLE else View.GONE
        commerceItems.forEach { item ->
            bindItemGoods(item.img, item.num, item.name, item.salesPrice)
        }
    }

    /**
     * Inflates one product row with no parent, so the layout root's own layout params are ignored.
     * The row then takes default params when it is appended to the list. A count of "2" is shown
     * as "x2".
     */
    private fun bindItemGoods(img: String?, num: String?, name: String?, salesPrice: String?) {
        val view = LayoutInflater.from(this).inflate(R.layout.or_activity_order_record_product_info, null)
        // Only an exactly empty URL skips the network load and shows the grey placeholder image
        // directly.
        if (img != "") {
            ImageLoader.getInstance().with(this).load(img).placeholder(R.drawable.the_default_grey_little).into(view.findViewById<ImageView>(R.id.iv_record_good_img))
        } else {
            ImageLoader.getInstance().with(this).load(R.drawable.the_default_grey_little).into(view.findViewById<ImageView>(R.id.iv_record_good_img))
        }
        view.findViewById<TextView>(R.id.tv_record_good_count).text = "x${num}"
        view.findViewById<TextView>(R.id.tv_record_good_money).text = salesPrice
        view.findViewById<LabelTextView>(R.id.tv_record_good_title).setLabelContentText(null,name)
        findViewById<LinearLayout>(R.id.ll_order_record_product_info_list).addView(view)
    }

    /**
     * Every upaFlags value equal to 1 makes its control editable and highlighted; any other value
     * makes it read-only. Type rows also show their arrow icon and hint only when editable.
     * INVISIBLE keeps the icon's space, so the layout does not shift.
     */
    private fun bindRecordInfo(recordData: QueryRecordInfo) {
        findViewById<TextView>(R.id.tv_user_card).text = recordData.memberCardId
        findViewById<EditText>(R.id.et_record_user_name).setText(recordData.name)
        // The full number is shown only when the phone is editable. Otherwise the encrypted form
        // is displayed, and getConsigneePhone returns the real number instead.
        findViewById<EditText>(R.id.et_record_user_phone).setText(if (recordData.upaFlags.consigneePhone == 1) recordData.mobile else recordData.mobileEncrypt)
        // Runs before the detailAddress styling, because it may write the detail address text into
        // that field.
        transitionAddressData(recordData.customerAddress)
        findViewById<EditText>(R.id.et_record_user_name).viewBgChange(recordData.upaFlags.consigneeName == 1 )
        findViewById<EditText>(R.id.et_record_user_phone).viewBgChange(recordData.upaFlags.consigneePhone == 1)
        findViewById<EditText>(R.id.et_record_detail_address).viewBgChange(recordData.upaFlags.detailAddress == 1)
        findViewById<RelativeLayout>(R.id.rl_record_address).viewBgChange(recordData.upaFlags.countyCode == 1)
        findViewById<RelativeLayout>(R.id.rl_transport_type).viewBgChange(recordData.upaFlags.deliveryType == 1)
        findViewById<ImageView>(R.id.iv_transport_type_icon).visibility = if (recordData.upaFlags.deliveryType == 1) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_transport_type).hint = if (recordData.upaFlags.deliveryType==1) getString(R.string.or_order_create_file_empty) else ""
        findViewById<RelativeLayout>(R.id.rl_install_type).viewBgChange(recordData.upaFlags.installMethod == 1)
        findViewById<ImageView>(R.id.iv_install_type_icon).visibility = if (recordData.upaFlags.installMethod == 1) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.tv_install_type).hint = if (recordData.upaFlags.installMethod == 1) getString(R.string.or_order_create_file_empty) else ""
    }

    /**
     * Hides all three install-related groups for orders that have no install step.
     */
    override fun getNoInstallInfo() {
        findViewById<RelativeLayout>(R.id.rl_install_type_group).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_install_time_group).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_no_install_cause_group).visibility = View.GONE
    }

    /**
     * Shows the chosen transport label, updates the self-delivery checkbox and tip, then sets
     * whether the time row is editable. With the deliveryDate flag at 1, operateFlag "1", "3" and
     * "4" enable the row, "2" and "5" lock it, and any other value leaves the row as it was. Any
     * other deliveryDate flag always locks it.
     */
    override fun transitionTransportData(transport: TransportOptions) {
        findViewById<TextView>(R.id.tv_transport_type).text = transport.label
        buildShandianSongTip(transport)
        if (orderPre?.upaFlag?.deliveryDate == 1) {
            when (transport.operateFlag) {
                "1" -> {
                    findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_transport_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "2" -> {
                    findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(false)
                    findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_transport_time).hint = ""
                }
                "3" -> {
                    findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_transport_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "4" -> {
                    findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_transport_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "5" -> {
                    findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(false)
                    findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_transport_time).hint = ""
                }
            }
        }else {
            findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(false)
            findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_transport_time).hint = ""
        }
    }

    /**
     * The checkbox appears only when empSendFlagDesc has text. It is first reset to enabled and
     * opaque. Then an empSendFlag of 1 keeps it usable, 0 greys it to 0.3 alpha and disables it,
     * and any other value, null included, hides it. In both visible cases, checked mirrors
     * transport.empSendFlag == "1".
     */
    fun buildShandianSongTip(transport: TransportOptions){
        if(!transport.empSendFlagDesc.isNullOrEmpty()){
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).text = transport.empSendFlagDesc
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).isEnabled = true
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).alpha = 1.0f
            if(orderPre?.upaFlag?.empSendFlag == 1){
                findViewById<CheckBox>(R.id.cb_record_myself_peisong).isEnabled = true
                if ("1" == transport.empSendFlag){
                    findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked = true
                }else{
                    findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked = false
                }
            }else if(orderPre?.upaFlag?.empSendFlag == 0){
                findViewById<CheckBox>(R.id.cb_record_myself_peisong).isEnabled = false
                findViewById<CheckBox>(R.id.cb_record_myself_peisong).alpha = 0.3f
                if ("1" == transport.empSendFlag){
                    findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked = true
                }else{
                    findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked = false
                }
            }else{
                findViewById<CheckBox>(R.id.cb_record_myself_peisong).visibility = View.GONE
            }
        } else{
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).visibility = View.GONE
        }
        // The tip line is independent of the checkbox and appears whenever empSendTip has text.
        if(!transport.empSendTip.isNullOrEmpty()){
            findViewById<TextView>(R.id.tv_record_shandiansong_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_record_shandiansong_tip).text = transport.empSendTip
        }else{
            findViewById<TextView>(R.id.tv_record_shandiansong_tip).visibility = View.GONE
        }

    }

    /**
     * Install code "2" shows the no-install reason row and hides the install-time row; every other
     * code does the reverse. The time row's editability then follows the same operateFlag mapping
     * as transport, gated by the installDate flag.
     */
    override fun transitionInstallData(install: InstallOptions) {
        findViewById<TextView>(R.id.tv_install_type).text = install.label
        when (install.code) {
            "2" -> {
                findViewById<RelativeLayout>(R.id.rl_no_install_cause_group).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_install_time_group).visibility = View.GONE
            }
            else -> {
                findViewById<RelativeLayout>(R.id.rl_no_install_cause_group).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_install_time_group).visibility = View.VISIBLE
            }
        }
        if (orderPre?.upaFlag?.installDate == 1) {
            when (install.operateFlag) {
                "1" -> {
                    findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_install_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "2" -> {
                    findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(false)
                    findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_install_time).hint = ""
                }
                "3" -> {
                    findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_install_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "4" -> {
                    findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(true)
                    findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_install_time).hint = getString(R.string.or_order_create_file_empty)
                }
                "5" -> {
                    findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(false)
                    findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_install_time).hint = ""
                }
            }
        }else{
            findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(false)
            findViewById<ImageView>(R.id.iv_install_time_icon).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_install_time).hint = ""
        }

    }

    /**
     * showType 0 fills the transport time and 1 fills the install time. Any other value writes no
     * time but still refreshes the one-icon from isDeliveryAndInstall and the label from
     * fixServiceType == 1.
     */
    override fun initSelectTime(timeStr: String, showType: Int) {
        when(showType){
            0->{
                findViewById<TextView>(R.id.tv_transport_time).text = timeStr
            }
            1->{
                findViewById<TextView>(R.id.tv_install_time).text = timeStr
            }
        }
        if (orderPre!!.isDeliveryAndInstall){
            findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.GONE
        }
        if (orderPre?.recordData?.fixServiceType == 1){
            findViewById<TextView>(R.id.tv_order_record_jingzhunda).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_order_record_jingzhunda).visibility = View.GONE
        }
    }

    /**
     * After a new transport type is chosen, the shown time and the presenter's delivery date and
     * slot are cleared, so the earlier time does not stay attached to the new type. The call then
     * cascades into transportTimeSelectCallback, which may also reset the install choices.
     */
    override fun transportSelectCallback() {
        findViewById<TextView>(R.id.tv_transport_time).text = ""
        orderPre!!.deliveryDate = ""
        orderPre!!.deliverySlot = null
        setOneIconImageVisibility(false)
        transportTimeSelectCallback()
    }

    /**
     * Clears the no-install reason together with the install time and the presenter's install date
     * and slot, so any install choice has to be made again.
     */
    override fun installSelectCallback() {
        findViewById<TextView>(R.id.tv_no_install_cause).text = ""
        findViewById<TextView>(R.id.tv_install_time).text = ""
        orderPre!!.installDate = ""
        orderPre!!.installSlot = null
    }

    /**
     * Applies only when installFlag2 is 1. A changed transport time hides the one-icon. If
     * installMethod is editable, it marks transportChanged "Y" and empties the install type. If
     * installDate is editable, it also clears the install time through installSelectCallback.
     */
    override fun transportTimeSelectCallback() {
        orderPre?.run {
            if (installFlag2 == 1) {
                setOneIconImageVisibility(false)
                if (upaFlag?.installMethod == 1) {
                    transportChanged = "Y"
                    findViewById<TextView>(R.id.tv_install_type).text = ""
                }
                if (upaFlag?.installDate == 1) installSelectCallback()
            }
        }
    }

    override fun noInstallSelectCallback(noInstallStr: String) {
        findViewById<TextView>(R.id.tv_no_install_cause).text = noInstallStr
    }

    /**
     * Zero addresses show the add prompt and set pendingDeliveryFlag 2. One address is stored on
     * the presenter: without a town code it also gets flag 2, and with a town code it shows the
     * names, copies the codes and gets flag 0. Two or more show the select prompt, set flag 1 and
     * store no address, which ifCanSubmit later rejects.
     */
    private fun transitionAddressData(address: ArrayList<CustomerAddress>){
        if (address.isEmpty()){
            findViewById<TextView>(R.id.tv_record_address).text = getString(R.string.or_order_create_file_add_address)
            orderPre?.pendingDeliveryFlag = 2
        }else{
            if (address.size == 1){
                val customAddress = address[0]
                orderPre!!.customerAddress = address[0]
                findViewById<ImageView>(R.id.iv_record_address_icon).visibility = View.GONE
                if (customAddress.townCode.isNullOrEmpty()){
                    findViewById<TextView>(R.id.tv_record_address).text = getString(R.string.or_order_create_file_add_address)
                    orderPre?.pendingDeliveryFlag = 2
                }else{
                    // The four region names are joined with two spaces, the same format that
                    // checkAddress uses after a picker selection.
                    val addressStr = "${customAddress.provinceName}  ${customAddress.cityName}  ${customAddress.countyName}  ${customAddress.townName}"
                    findViewById<TextView>(R.id.tv_record_address).text = addressStr
                    orderPre?.townCode = customAddress.townCode
                    orderPre?.deliveryWay = customAddress.countyCode
                    orderPre?.pendingDeliveryFlag = 0
                    orderPre?.transportChanged = "Y"
                }
                // The detail address is filled from a single address even when its town code is
                // missing.
                findViewById<EditText>(R.id.et_record_detail_address).setText(customAddress.detailAddress)
            } else {
                findViewById<TextView>(R.id.tv_record_address).text = getString(R.string.or_order_create_file_select_address)
                orderPre?.pendingDeliveryFlag = 1
            }
        }
    }

    /**
     * Opens the region picker. A selection is passed on only if it has a non-empty townId that
     * differs from the presenter's current town code, so picking the same town again does nothing.
     */
    private fun showAddAddressDialog() {
        val picker = OpenAddressManager(this).apply {
            setOnSelectAddressListener { selectAddress ->
                if (selectAddress != null && !selectAddress.townId.isNullOrEmpty()) {
                    if (orderPre!!.townCode != selectAddress.townId) {
                        checkAddress(selectAddress)
                    }
                }
            }
        }

        // 构造地址锁定对象
        val addressLocked = RecentlyAddress().apply {
            // The picker starts at the current address only when a province code is known.
            // Otherwise an empty RecentlyAddress is passed. setLevel(2) is called before
            // showAddressSelector, and only when the presenter's attached is true.
            if (!orderPre?.customerAddress?.provinceCode.isNullOrEmpty()) {
                provinceId = orderPre?.customerAddress?.provinceCode
                provinceName = orderPre?.customerAddress?.provinceName
                cityId = orderPre?.customerAddress?.cityCode
                cityName = orderPre?.customerAddress?.cityName
                districtId = orderPre?.customerAddress?.countyCode
                districtName = orderPre?.customerAddress?.countyName
                townId = orderPre?.customerAddress?.townCode
                townName = orderPre?.customerAddress?.townName
                if (orderPre!!.attached) picker.setLevel(2)
            }

        }
        picker.showAddressSelector(addressLocked)
    }

    /**
     * Asks the presenter whether the picked area is sellable. If not, a dialog shows the returned
     * message and nothing else changes. If it is, the address is rebuilt from the picker's ids and
     * names, with the first two and the last constructor arguments left as empty strings, and
     * deliveryWay takes the district id.
     */
    private fun checkAddress(selectAddress: RecentlyAddress){
        orderPre?.queryAddressSellable(selectAddress,object : OrderRecordPresenter.AddressCheckCallback{
            override fun onAddressChecked(isSellable: Boolean, msg: String?, address: RecentlyAddress, addressUpaFlags: AddressSellResultDataUpaFlags?) {
                if (!isSellable){
                    //不可售时，弹框提示
                    DialogBuilder(this@OrderCreateFileActivity)
                            .setMessage(msg)
                            .setConfirmText("知道了")
                            .build()
                            .show()
                    return
                }
                orderPre?.customerAddress = CustomerAddress("","",address.provinceId,address.provinceName,address.cityId,address.cityName,address.districtId,address.districtName,address.townId,address.townName,"")
                orderPre?.deliveryWay = address.districtId
                // A new town invalidates every type, time and reason choice, so five texts are
                // cleared and the area's five flags are copied onto the presenter's upaFlag. If
                // upaFlag is null, the safe calls skip the copy.
                if (orderPre!!.townCode != address.townId){
                    orderPre?.townCode = address.townId
                    findViewById<TextView>(R.id.tv_install_time).text = ""
                    findViewById<TextView>(R.id.tv_install_type).text = ""
                    findViewById<TextView>(R.id.tv_transport_type).text = ""
                    findViewById<TextView>(R.id.tv_transport_time).text = ""
                    findViewById<TextView>(R.id.tv_no_install_cause).text = ""
                    orderPre?.transportChanged = "Y"

                    orderPre?.let {
                        it.upaFlag?.deliveryType = addressUpaFlags?.deliveryType
                        it.upaFlag?.installMethod = addressUpaFlags?.installMethod
                        it.upaFlag?.deliveryDate = addressUpaFlags?.deliveryDate
                        it.upaFlag?.installDate = addressUpaFlags?.installDate
                        it.upaFlag?.empSendFlag = addressUpaFlags?.empSendFlag
                    }
                    // The UI is restyled from the new flags. Both operate codes are then reset to
                    // -2, which onClick treats as "pick a type first", and installFlag and both
                    // delivery-and-install flags are reset.
                    initDeliveryTypeOrInstallMethod(addressUpaFlags?.deliveryType == 1,addressUpaFlags?.installMethod == 1,addressUpaFlags?.deliveryDate == 1,addressUpaFlags?.installDate == 1,addressUpaFlags?.empSendFlag)
                    orderPre?.installFlag = 1
                    orderPre?.installOperate = -2
                    orderPre?.transportOperate = -2
                    orderPre?.deliveryAndInstallFlag = 0
                    orderPre?.areaDeliveryAndInstallFlag = 0
                    setOneIconImageVisibility(false)
                }
                // The address text is updated even when the town is unchanged, for example when
                // only the district name differs.
                findViewById<TextView>(R.id.tv_record_address).text = "${address.provinceName}  ${address.cityName}  ${address.districtName}  ${address.townName}"
            }
        })
    }

    /**
     * Restyles the transport and install rows after an area change. The install groups become
     * INVISIBLE rather than GONE when not editable, so they still take space, and the no-install
     * reason row is always hidden until a code "2" option is picked. The install rows are restyled
     * only when installMethod is editable.
     */
    private fun initDeliveryTypeOrInstallMethod(isDeliveryType:Boolean,isInstallMethod:Boolean,isDeliveryDate:Boolean,isInstallDate:Boolean,empSendFlag: Int?){
        val deliveryTypeVisible = if (isDeliveryType) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_transport_type).viewBgChange(isDeliveryType)
        findViewById<ImageView>(R.id.iv_transport_type_icon).visibility = deliveryTypeVisible
        findViewById<TextView>(R.id.tv_transport_type).hint = if (isDeliveryType) getString(R.string.or_order_create_file_empty) else ""
        val deliveryDateVisible = if (isDeliveryDate) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_transport_time).viewBgChange(isDeliveryDate)
        findViewById<ImageView>(R.id.iv_transport_time_icon).visibility = deliveryDateVisible
        findViewById<TextView>(R.id.tv_transport_time).hint = if (isDeliveryDate) getString(R.string.or_order_create_file_empty) else ""
        val installTypeVisible = if (isInstallMethod) View.VISIBLE else View.INVISIBLE
        val installDateVisible = if (isInstallDate) View.VISIBLE else View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_install_type_group).visibility = installTypeVisible
        findViewById<RelativeLayout>(R.id.rl_install_time_group).visibility = installDateVisible
        findViewById<RelativeLayout>(R.id.rl_no_install_cause_group).visibility = View.GONE
        if (isInstallMethod){
            findViewById<RelativeLayout>(R.id.rl_install_type).viewBgChange(isInstallMethod)
            findViewById<ImageView>(R.id.iv_install_type_icon).visibility = installTypeVisible
            findViewById<TextView>(R.id.tv_install_type).hint = getString(R.string.or_order_create_file_empty)
            findViewById<RelativeLayout>(R.id.rl_install_time).viewBgChange(isInstallDate)
            findViewById<ImageView>(R.id.iv_install_time_icon).visibility = installDateVisible
            findViewById<TextView>(R.id.tv_install_time).hint = getString(R.string.or_order_create_file_empty)
        }
        // A value of 1 checks the box. Otherwise the presenter's own flag, which checkAddress has
        // just set to the same value, decides between disabling the box (0) and hiding it.
        if(empSendFlag == 1){
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked = true
        }else if(orderPre?.upaFlag?.empSendFlag == 0){
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).isEnabled = false
        }else{
            findViewById<CheckBox>(R.id.cb_record_myself_peisong).visibility = View.GONE
        }

    }

    /**
     * Fills the address, name, phone and detail fields from a chosen saved address. The region
     * names are joined here without separators. A different town clears both time texts, stores
     * the new town code and marks transportChanged "Y". deliveryWay always ends up equal to the
     * county code.
     */
    override fun addressSelectCallback(address: CustomerAddress){
        val addressStr = "${address.provinceName}${address.cityName}${address.countyName}${address.townName}"
        findViewById<TextView>(R.id.tv_record_address).text = addressStr
        findViewById<EditText>(R.id.et_record_user_name).setText(address.consigneeName)
        findViewById<EditText>(R.id.et_record_user_phone).setText(address.consigneePhone)
        findViewById<EditText>(R.id.et_record_detail_address).setText(address.detailAddress)
        if (orderPre!!.townCode != address.townCode){
            findViewById<TextView>(R.id.tv_install_time).text = ""
            findViewById<TextView>(R.id.tv_transport_time).text = ""
            orderPre!!.townCode = address.townCode
            orderPre!!.transportChanged = "Y"
        }
        if (orderPre!!.deliveryWay != address.countyCode) orderPre!!.deliveryWay = address.countyCode
    }

    /**
     * Type 0 sets the transport day and then runs the transport cascade. Any other type sets the
     * install day. When the currently selected transport option has operateFlag "5", the transport
     * time copies that day and the delivery slot is cleared, so delivery follows the install day.
     */
    override fun selectDayCallback(selectDayStr: String, selectType: Int) {
        when (selectType) {
            0 -> {
                findViewById<TextView>(R.id.tv_transport_time).text = selectDayStr
                transportTimeSelectCallback()
            }
            else -> {
                findViewById<TextView>(R.id.tv_install_time).text = selectDayStr
                // transportIndex is used directly as a position in transportOptions, so it must
                // point at an existing option.
                if (orderPre!!.recordData.transportInfo != null && "5" == orderPre!!.recordData.transportInfo!!.transportOptions[orderPre!!.transportIndex].operateFlag) {
                    findViewById<TextView>(R.id.tv_transport_time).text = selectDayStr
                    orderPre!!.deliverySlot = null
                }
            }
        }
    }

    /**
     * Type 0 sets the transport slot and runs the cascade. Otherwise the install slot text is set,
     * and with transport operateFlag "5" delivery takes the install day and date with no slot. The
     * one-icon is then shown only when the selected install code is "1",
     * areaDeliveryAndInstallFlag is 1, and both dates and both slot bounds match.
     */
    override fun slotSelectCallback(dayStr: String, slotStr: String, selectType: Int) {
        when (selectType) {
            0 -> {
                findViewById<TextView>(R.id.tv_transport_time).text = slotStr
                transportTimeSelectCallback()
            }
            else -> {
                findViewById<TextView>(R.id.tv_install_time).text = slotStr
                if (orderPre!!.recordData.transportInfo != null && "5" == orderPre!!.recordData.transportInfo!!.transportOptions[orderPre!!.transportIndex].operateFlag) {
                    findViewById<TextView>(R.id.tv_transport_time).text = dayStr
                    orderPre!!.deliverySlot = null
                    orderPre!!.deliveryDate = orderPre!!.installDate
                }
                if (orderPre!!.installFlag2 == 1) {
                    val installFlag = orderPre!!.installInfo?.installOptions?.let {
                        it[orderPre!!.installIndex]?.code?:""
                    }?: ""
                    // Both slots compared through safe calls: if delivery and install slots are
                    // both null, start and end each compare null with null, so matching dates
                    // alone are enough to show the icon.
                    if ("1" == installFlag && orderPre!!.areaDeliveryAndInstallFlag == 1 && orderPre!!.deliveryDate == orderPre!!.installDate && orderPre!!.deliverySlot?.startTime == orderPre!!.installSlot?.startTime && orderPre!!.deliverySlot?.endTime == orderPre!!.installSlot?.endTime) {
                        findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.VISIBLE
                        return
                    }
                }
                findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.GONE
            }
        }
    }

    /**
     * Everything runs inside orderPre?.run, so clicks do nothing while the presenter is null. The
     * returns here leave onClick itself, because run is inline. Each row acts only when its
     * upaFlag entry is 1, except the no-install reason row, which always opens its dialog.
     */
    override fun onClick(v: View) {
        orderPre?.run {
            when{
                v == findViewById<RelativeLayout>(R.id.rl_transport_type)-> {
                    // When the address is editable but not yet filled, the user is asked to choose
                    // a delivery address before a transport type can be picked.
                    if (upaFlag?.countyCode == 1 && !isAddressFilled(false)){
                        showToast("请先选择送货地址")
                        return
                    }
                    if (upaFlag != null && upaFlag?.deliveryType == 1) showTranslateWays(supportFragmentManager)
                }
                v == findViewById<RelativeLayout>(R.id.rl_install_type)-> if (upaFlag != null && upaFlag?.installMethod == 1) submitDeliveryInfo(supportFragmentManager)
                v == findViewById<RelativeLayout>(R.id.rl_transport_time)-> {
                    if (upaFlag != null && upaFlag?.deliveryDate == 1) {
                        // Operate code 1 queries time capacity (0 means transport), 3 or 4 opens a
                        // plain date picker, and -2 only reminds the user to pick a transport type
                        // first. Any other code, such as 2 or 5, does nothing.
                        when {
                            transportOperate == 1 -> {
                                queryTimeCapacity(0,supportFragmentManager)
                            }
                            transportOperate == 3 || transportOperate == 4 -> {
                                showDatePicker(this@OrderCreateFileActivity,0)
                            }
                            transportOperate == -2 -> {
                                val transportStr = getTransportTypeText()
                                if (transportStr.isNullOrEmpty()) toastUtil(R.string.or_order_select_transport_type)
                            }
                        }
                    }
                }
                v == findViewById<RelativeLayout>(R.id.rl_install_time)-> {
                    if (upaFlag != null && upaFlag?.installDate == 1) {
                        // The same mapping as the transport time row, with 1 selecting the install
                        // side for the capacity query and for the date picker.
                        when {
                            installOperate == 1 -> {
                                queryTimeCapacity(1,supportFragmentManager)
                            }
                            installOperate == 3 || installOperate == 4 -> {
                                showDatePicker(this@OrderCreateFileActivity,1)
                            }
                            installOperate == -2 -> {
                                val insAllStr = getInstallTypeText()
                                if (insAllStr.isNullOrEmpty()) toastUtil(R.string.or_order_select_install_type)
                            }
                        }

                    }
                }
                v == findViewById<RelativeLayout>(R.id.rl_no_install_cause)-> {
                    orderPre!!.showNoInstallDialog(supportFragmentManager)
                }
                v == findViewById<RelativeLayout>(R.id.rl_record_address)-> {
                    // Opening the picker requires an editable address, and ClickGuard, keyed by
                    // this row's id, drops rapid repeat taps.
                    if (upaFlag?.countyCode == 1){
                        if (!ClickGuard.isFastDoubleClick(findViewById<RelativeLayout>(R.id.rl_record_address).id)) showAddAddressDialog()
                    }
                }
            }
        }
    }


    /**
     * When the selected install option has operateFlag "5" and a delivery date exists, the install
     * date becomes that date, shown with its weekday, and no slot is kept. If
     * storeInstallSongAnJudge then passes, the install time copies the transport text and the
     * presenter's date, overwriting that first result, and the one-icon is shown.
     */
    override fun transportToInstallTime(){
        val installFlag = orderPre!!.installInfo?.installOptions?.let {
            it[orderPre!!.installIndex]?.operateFlag?:""
        }?: ""
        if ("5" == installFlag && !orderPre!!.deliveryDate.isNullOrEmpty()){
            val dateStr = DateFormatHelper().formatWithWeekday(Date(DateFormatHelper().parseTime(orderPre!!.deliveryDate!!)))
            findViewById<TextView>(R.id.tv_install_time).text = dateStr
            orderPre!!.installDate = orderPre!!.deliveryDate
            orderPre!!.installSlot = null
        }
        if (storeInstallSongAnJudge()){
            findViewById<TextView>(R.id.tv_install_time).text = findViewById<TextView>(R.id.tv_transport_time).text
            orderPre!!.installDate = orderPre!!.deliveryDate
            // A copy of the delivery slot is made only when it carries an installCapacityCode.
            // Otherwise installSlot keeps whatever value it already had.
            if (orderPre!!.deliverySlot?.installCapacityCode != null) {
                orderPre!!.installSlot = orderPre!!.deliverySlot?.copy(installCapacityCode = orderPre!!.deliverySlot!!.installCapacityCode)
            }
            findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = View.GONE
        }
    }

    /**
     * Checks run in a fixed order. The first failure shows its toast and returns false, so the
     * user sees one problem at a time. Consignee and address checks apply only to editable fields.
     * The transport and install checks run only while the banner container is visible.
     */
    override fun ifCanSubmit(): Boolean {
        //是否是有效的信息录入页
        if (!statusPage) return false
        if(findViewById<EditText>(R.id.et_record_user_name).text.isNullOrEmpty() && orderPre!!.upaFlag?.consigneeName == 1){
            showToast(getString(R.string.or_order_write_name))
            return false
        }
        if(findViewById<EditText>(R.id.et_record_user_phone).text.isNullOrEmpty() && orderPre!!.upaFlag?.consigneePhone == 1){
            showToast(getString(R.string.or_order_write_phone))
            return false
        }
        if (findViewById<LinearLayout>(R.id.Ly_order_record_express_install).visibility == View.VISIBLE){
            if (findViewById<TextView>(R.id.tv_transport_type).text.isNullOrEmpty() && orderPre?.upaFlag?.deliveryType == 1) {
                showToast(getString(R.string.or_order_select_transport_type))
                return false
            }
            // A missing transport time blocks submission only for operate codes 1 and 4; for code
            // 3 it is not required.
            if (findViewById<TextView>(R.id.tv_transport_time).text.isNullOrEmpty() && orderPre!!.transportOperate == 1) {
                showToast(getString(R.string.or_order_create_file_hint_transport_time))
                return false
            }
            if (findViewById<TextView>(R.id.tv_transport_time).text.isNullOrEmpty() && orderPre!!.transportOperate == 4) {
                showToast(getString(R.string.or_order_create_file_hint_transport_time))
                return false
            }
            // The install type and time are required only when installFlag2 is 1, and the time
            // only for operate codes 1 and 4.
            if (findViewById<TextView>(R.id.tv_install_type).text.isNullOrEmpty() && orderPre!!.installFlag2 == 1) {
                showToast(getString(R.string.or_order_select_install_type))
                return false
            }
            if (findViewById<TextView>(R.id.tv_install_time).text.isNullOrEmpty() && orderPre!!.installFlag2 == 1 && orderPre!!.installOperate == 1) {
                showToast(getString(R.string.or_order_select_install_time))
                return false
            }

            if (findViewById<TextView>(R.id.tv_install_time).text.isNullOrEmpty() && orderPre!!.installFlag2 == 1 && orderPre!!.installOperate == 4) {
                showToast(getString(R.string.or_order_select_install_time))
                return false
            }
            // The reason is required whenever its row is visible, which happens after an install
            // option with code "2" is chosen.
            if (findViewById<TextView>(R.id.tv_no_install_cause).text.isNullOrEmpty()&& findViewById<RelativeLayout>(R.id.rl_no_install_cause_group).visibility == View.VISIBLE) {
                showToast(getString(R.string.or_order_create_file_toast_empty_no_install))
                return false
            }
        }
        // Address validation is done by the presenter with true passed. A failure here returns
        // without a toast of its own.
        if (!orderPre!!.validateAddress(true) && orderPre!!.upaFlag?.countyCode == 1) {
            return false
        }
        // With detailAddress editable, a single character such as "A" fails and "AB" passes.
        if (findViewById<EditText>(R.id.et_record_detail_address).text.length < 2 && orderPre!!.upaFlag?.detailAddress == 1) {
            showToast(getString(R.string.or_order_detail_address_error))
            return false
        }
        //有多个地址但未选择地址，校验失败
        if (orderPre!!.customerAddress == null && orderPre!!.recordData.customerAddress.size > 1) {
            showToast(getString(R.string.or_order_create_file_select_address))
            return false
        }
        return true
    }

    /**
     * Shows the save message, then after 1500 ms sets RESULT_OK and closes, so the toast is
     * visible before the caller gets the result. The delay is posted on the window's decor view.
     */
    override fun saveRecord() {
        showToast("保存成功")
        window.decorView.postDelayed({
            setResult(Activity.RESULT_OK)
            finish()
        },1500L)
    }

    /**
     * Reads the checked state even when the checkbox is hidden or disabled, so a box hidden while
     * checked still yields "1".
     */
    override fun getDeliveryFlag(): String? {
        return if (findViewById<CheckBox>(R.id.cb_record_myself_peisong).isChecked){
            "1"
        } else {
            "0"
        }
    }

    /**
     * True only when installFlag2 is 1, isDeliveryAndInstall is true and the selected install
     * option's code is "1". A missing option list or code becomes "" and gives false.
     */
    private fun storeInstallSongAnJudge():Boolean{
        if (orderPre?.installFlag2 == 1 && orderPre!!.isDeliveryAndInstall) {
            val installFlag = orderPre!!.installInfo?.installOptions?.let {
                it[orderPre!!.installIndex]?.code?:""
            }?: ""
            return "1" == installFlag
        }
        return false
    }

    /**
     * Uses GONE rather than INVISIBLE, so the icon's space collapses when it is hidden.
     */
    private fun setOneIconImageVisibility(v:Boolean){
        findViewById<ImageView>(R.id.iv_order_record_one_icon).visibility = if(v){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * True whenever the countyCode flag is anything other than 1, which includes a null presenter
     * or a null upaFlag.
     */
    private fun isVaildFourArea():Boolean{
        return orderPre?.upaFlag?.countyCode != 1
    }
}
