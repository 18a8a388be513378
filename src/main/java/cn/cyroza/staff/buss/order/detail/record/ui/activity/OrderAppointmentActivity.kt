/*
 * Shows an order's appointment details (customer name, phone, address, service store and service
 * time), lets staff change the fields the loaded record allows, and saves them. The activity is
 * the view side of an MVP pair: onCreate reads three order ids from the Intent, sets up the title
 * bar and status layout, and asks the presenter for the initial data, which the presenter pushes
 * back through the show* callbacks. Flags stored by showUserBaseInfo decide which fields are
 * editable and whether the store row appears, and showServiceStore reads them. The time and store
 * rows hand work to the presenter or to the store list screen, whose pick returns through
 * onActivityResult. The right title button validates and then saves.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.cyroza.staff.buss.appointment.AppointmentAddressPresenter
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.util.OpenAddressManager
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectTimeDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.record.bean.StoreInfoItem
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOptions
import cn.cyroza.staff.buss.order.detail.record.ui.callback.OrderAppointmentContract.AppointmentPre
import cn.cyroza.staff.buss.order.detail.record.ui.callback.OrderAppointmentContract.AppointmentView
import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.tools.ActivityAliveUtils
import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask

/**
 * 做用描述：订单详情-预约界面
 */
class OrderAppointmentActivity : BaseMvpActivity<AppointmentView, AppointmentPre>(), View.OnClickListener,
    AppointmentView {

    /**
     * Created with the activity and returned by createPresenter. onClick casts it to
     * AppointmentAddressPresenter to build the store list parameters, so a different
     * AppointmentPre implementation would fail there.
     */
    var appointmentPre: AppointmentPre = AppointmentAddressPresenter()

    // 顾客信息
    private var customerId: String? = null
    /**
     * Both customer fields are filled by showUserBaseInfo and sent only as store list parameters
     * when the store row is tapped.
     */
    private var customerType: String? = null
    // 允许改到店的标识
    private var upServiceStore: Boolean? = null
    // 隐藏到店的标识
    private var hideServiceStore: Boolean? = null
    // 服务门店编号
    private var serviceStoreCode: String? = null

    //页面字段
    lateinit var statusLayoutManager: StatusLayoutManager

    /**
     * The three ids default to empty and are filled by initParam. They go with every presenter
     * request for this order.
     */
    var orderId: String = ""
    var commerceItemId: String = ""
    var shippingGroupId: String = ""

    /**
     * Hands the base class the instance already held in appointmentPre, so both refer to one
     * presenter.
     */
    override fun createPresenter(): AppointmentPre {
        return appointmentPre
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.or_activity_order_appointment)
        // initParam must run before initData, because the first request sends these ids.
        initParam()
        initView()
        initData()
    }

    fun initParam() {
        orderId = intent.getStringExtra("orderId")
        commerceItemId = intent.getStringExtra("commerceItemId")
        shippingGroupId = intent.getStringExtra("shippingGroupId")
    }

    fun initView() {
        val tbBuilder = TitleBar.Builder()
            .leftViewClick(View.OnClickListener {
                finish()
            }).rightViewClick(View.OnClickListener {
                // The right title button runs validation and, if it passes, the save.
                saveLoad()
            })
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(tbBuilder)
        // 初始化页面状态
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<ScrollView>(R.id.sv_order_appointment))
            .setDefaultLayoutsBackgroundColor(Color.WHITE) //设置背景颜色
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(v: View?) {
                    // Retry from the error or no-network layout repeats the whole initial load,
                    // including the loading dialog.
                    initData()
                }

            }).build()

        // The address row gets this listener, but onClick ignores it. Address picking is reached
        // through showAddressDialog instead.
        findViewById<RelativeLayout>(R.id.rl_record_address).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_service_store).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_service_time).setOnClickListener(this)
    }

    fun initData() {
        showLoading()
        // The presenter answers through showUserBaseInfo and the other show* callbacks, or through
        // showErrorLayout or showNoNetLayout.
        appointmentPre.requestInitData(orderId, commerceItemId, shippingGroupId)
    }

    override fun onClick(v: View?) {
        // 点击地址栏时不做处理
        if (v != findViewById<RelativeLayout>(R.id.rl_record_address)) {
            if (v == findViewById<RelativeLayout>(R.id.rl_service_time)) {
                // Slots depend on the current store code, so a store change made through
                // onActivityResult affects what is offered here.
                appointmentPre.queryCanSelectSlots(orderId, shippingGroupId, commerceItemId, serviceStoreCode)
            } else if (v == findViewById<RelativeLayout>(R.id.rl_service_store)) {
                // Request code 100 must match the check in onActivityResult, or the chosen store
                // is never applied.
                GRouter.getInstance().build("/createorder/StoreAddressListActivity")
                    .withParcelable(
                        "store_address_select_key",
                        (appointmentPre as AppointmentAddressPresenter).buildStoreAddressSelectParam()
                    )
                    .withParcelable("params_key", (appointmentPre as AppointmentAddressPresenter).buildServiceProductParams(customerId, customerType, serviceStoreCode))
                    .navigation(this, 100)
            }
        }
    }

    override fun showUserBaseInfo(recordData: QueryRecordInfo) {
        // The presenter may answer after the screen has closed, and this guard skips touching its
        // views in that case.
        if (!ActivityAliveUtils.isAlive(this@OrderAppointmentActivity)) {
            return
        }

        customerId = recordData.profileId
        customerType = recordData.customerType
        // A serviceStore flag of 1 makes the store row editable and 2 hides it. When the flag is
        // null, both fields stay null, and the == true checks later treat that as neither.
        upServiceStore = recordData.upaFlags.serviceStore?.equals(1)
        hideServiceStore = recordData.upaFlags.serviceStore?.equals(2)
        // 显示卡号
        findViewById<TextView>(R.id.tv_user_card).setText(recordData.memberCardId)
        // 客户姓名
        findViewById<EditText>(R.id.et_record_user_name).setText(recordData.name)
        // 客户手机号
        findViewById<EditText>(R.id.et_record_user_phone).setText(
            if (recordData.upaFlags.consigneePhone == 1)
                recordData.mobile
            else
                recordData.mobileEncrypt
        )
        // 控制客户姓名是否可编辑和颜色显示；
        viewBgChange(
            findViewById<EditText>(R.id.et_record_user_name),
            recordData.upaFlags.consigneeName == 1
        )
        // 控制客户手机号是否可编辑和颜色显示；
        viewBgChange(
            findViewById<EditText>(R.id.et_record_user_phone),
            recordData.upaFlags.consigneePhone == 1
        )

        // 控制客户详细地址是否可编辑和颜色显示
        viewBgChange(
            findViewById<EditText>(R.id.et_record_detail_address),
            recordData.upaFlags.detailAddress == 1
        )
        // 控制客户地址是否可点击和颜色显示
        viewBgChange(
            findViewById<RelativeLayout>(R.id.rl_record_address),
            recordData.upaFlags.countyCode == 1
        )

        // The service method picks the label: "1" gives the to-door text, "3" gives the post text,
        // and "2", null or any other value gives the to-store text.
        findViewById<TextView>(R.id.tv_service_time_key)
            .setText(
                when (recordData.serviceInfo?.serviceMthod) {
                    "1" -> {
                        this@OrderAppointmentActivity
                            .getString(R.string.or_order_appointment_user_service_label_to_door)
                    }
                    "2" -> {
                        this@OrderAppointmentActivity
                            .getString(R.string.or_order_appointment_user_service_label_to_store)
                    }
                    "3" -> {
                        this@OrderAppointmentActivity
                            .getString(R.string.or_order_appointment_user_service_label_to_post)
                    }
                    else -> {
                        this@OrderAppointmentActivity
                            .getString(R.string.or_order_appointment_user_service_label_to_store)
                    }
                }
            )

        // Closes the dialog that initData opened.
        hideLoadingDialog()
    }

    /**
     * 展示服务时间
     */
    override fun showServiceTime(serviceTimeStr: String) {
        findViewById<TextView>(R.id.tv_service_time).setText(serviceTimeStr)
    }

    /**
     * 展示服务门店信息
     */
    override fun showServiceStore(
        serviceStoreName: String?,
        serviceStoreAddress: String?,
        serviceStoreCode: String?
    ) {
        // When the row is hidden the method returns early, so serviceStoreCode keeps its previous
        // value.
        if (hideServiceStore == true) {
            findViewById<RelativeLayout>(R.id.rl_service_store).visibility = View.GONE
            return
        } else {
            findViewById<RelativeLayout>(R.id.rl_service_store).visibility = View.VISIBLE
        }
        // For this RelativeLayout only the background changes, so its click listener stays active
        // even when the flag is false.
        viewBgChange(findViewById<RelativeLayout>(R.id.rl_service_store), upServiceStore == true)
        val serviceStore: String
        // Name "A" with address "B" shows "A" and "B" on two lines. An empty name shows only the
        // address, and an empty address shows only the name.
        serviceStore = if (serviceStoreName.isNullOrEmpty()) {
            "${serviceStoreAddress}"
        } else {
            if (serviceStoreAddress.isNullOrEmpty()) {
                "${serviceStoreName}"
            } else {
                "${serviceStoreName}" + "\n" + "${serviceStoreAddress}"
            }
        }
        findViewById<TextView>(R.id.tv_service_store).setText(serviceStore)
        this.serviceStoreCode = serviceStoreCode
    }

    /**
     * 展示用户详细地址信息
     */
    override fun showUserDetailAddressInfo(detailAddress: String?) {
        findViewById<EditText>(R.id.et_record_detail_address).setText(detailAddress)
    }

    /**
     * 展示用户地址信息
     */
    override fun showUserSelectAddressInfo(address: String) {
        val mTvAddress = findViewById<TextView>(R.id.tv_record_address)
        // An empty address shows the add-address prompt string instead of a blank field.
        if (address.isEmpty()) {
            mTvAddress.text = getString(R.string.or_order_create_file_add_address)
        } else {
            mTvAddress.text = address
        }
    }

    override fun showAddressDialog(address: RecentlyAddress) {
        val openAddressManager = OpenAddressManager(this@OrderAppointmentActivity)
        openAddressManager.setOnSelectAddressListener(object :
            OpenAddressManager.OnSelectAddressListener {
            override fun getSelectAddress(ra: RecentlyAddress?) {
                // Only picks that carry a non-empty townId are sent to the presenter for checking
                // against this order.
                if (ra != null && !ra.townId.isNullOrEmpty()) {
                    appointmentPre.checkAddress(orderId, shippingGroupId, commerceItemId, ra)
                }
            }
        })
        // The selector is switched to level 2 only when the presenter reports that it already
        // holds address info.
        if (appointmentPre.judgeHaveAddressInfo()) {
            openAddressManager.setLevel(2)
        }
        openAddressManager.showAddressSelector(address)
    }


    /**
     * 展示地址不支持弹框
     */
    override fun showAddressNotSupportDialog(message: String?) {
        CommonDialogBuilder(this)
            .setContent(message)
            .setConfirmText("")
            .build()
            .show()
    }

    /**
     * 展示选择时间弹框
     */
    override fun showSelectTimeDialog(
        selectTimeBeanList: ArrayList<SelectTimeBean>,
        timeOptionsList: ArrayList<TimeOptions>
    ) {
        val dialog =
            SelectTimeDialogFragment.newInstance(object : OnTimeSelectClickListener {
                override fun onTimeSelectClick(
                    selectTimeOptions: SelectTimeBean,
                    slots: SelectSlotsBean
                ) {
                    // The chosen day and slot go back with the full option list, so the presenter
                    // can match them to the original TimeOptions.
                    appointmentPre.buildEmpItemInstall(selectTimeOptions, slots, timeOptionsList)
                }

            }, selectTimeBeanList)
        dialog.show(supportFragmentManager, "giveFragment")
    }

    /**
     * 保存数据
     */
    fun saveLoad() {
        // Nothing is sent unless every check in isCanSubmit passes.
        if (isCanSubmit()) {
            // 收货人信息
            var consigneeName = ""
            var consigneeMobile = ""
            var consigneeDetailAddress = ""

            // Empty fields are sent as empty strings, never null.
            if (findViewById<EditText>(R.id.et_record_user_name).text.length > 0) {
                consigneeName = findViewById<EditText>(R.id.et_record_user_name).text.toString()
            }
            if (findViewById<EditText>(R.id.et_record_user_phone).text.length > 0) {
                consigneeMobile = findViewById<EditText>(R.id.et_record_user_phone).text.toString()
            }
            if (findViewById<EditText>(R.id.et_record_detail_address).text.length > 0) {
                consigneeDetailAddress =
                    findViewById<EditText>(R.id.et_record_detail_address).text.toString()
            }
            appointmentPre.save(consigneeName, consigneeMobile, consigneeDetailAddress, serviceStoreCode)
        }
    }

    /**
     * 提交前校验
     */
    fun isCanSubmit(): Boolean {
        // The checks run in order, and the first failure shows its toast and stops. Name and phone
        // are required only while their flags equal 1. If the presenter holds no record, the flags
        // read null and the fields are not required.
        if (findViewById<EditText>(R.id.et_record_user_name).text.isNullOrEmpty()
            && appointmentPre.getQueryAppointmentInfo()?.upaFlags?.consigneeName == 1
        ) {
            showToast(getString(R.string.or_order_appointment_write_name))
            return false
        }
        if (findViewById<EditText>(R.id.et_record_user_phone).text.isNullOrEmpty()
            && appointmentPre.getQueryAppointmentInfo()?.upaFlags?.consigneePhone == 1
        ) {
            showToast(getString(R.string.or_order_appointment_write_phone))
            return false
        }
        // A service time is always required, so after a store change clears it a new slot must be
        // picked.
        if (findViewById<TextView>(R.id.tv_service_time).text.isNullOrEmpty()) {
            showToast(getString(R.string.or_order_appointment_select_install_time))
            return false
        }
        // With the detail address flag at 1, a one-character address such as "A" (length 1 < 2) is
        // rejected, and "AB" passes.
        if (findViewById<EditText>(R.id.et_record_detail_address).text.length < 2                            // 校验2文字
            && appointmentPre.getQueryAppointmentInfo()?.upaFlags?.detailAddress == 1    // 控制开关
        ) {
            showToast(getString(R.string.or_order_detail_address_error))
            return false
        }
        return true
    }

    /**
     * 保存数据成功
     */
    override fun saveRecord() {
        showToast("")
        // About 1500 ms after the save callback, the activity reports RESULT_OK to its caller and
        // finishes.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                this@OrderAppointmentActivity.setResult(Activity.RESULT_OK)
                this@OrderAppointmentActivity.finish()
            }
        }, 1500)
    }

    /**
     * Lets the presenter read the detail address as currently typed, including edits made after
     * loading.
     */
    override fun getUserDetailAddress(): String? {
        return findViewById<EditText>(R.id.et_record_detail_address).text.toString()
    }

    /**
     * 展示toast
     */
    override fun toastUtil(resId: Int) {
        this@OrderAppointmentActivity.showToast(this@OrderAppointmentActivity.getString(resId))
    }

    override fun toastUtil(msg: String) {
        this@OrderAppointmentActivity.showToast(msg)
    }

    /**
     * 用于切换控件是否编辑和背景颜色
     */
    private fun viewBgChange(view: View?, isBgTag: Boolean) {
        if (isBgTag) {
            view?.setBackgroundResource(R.drawable.or_order_record_bg)
        } else {
            view?.setBackgroundResource(R.drawable.or_order_create_file_bg)
        }
        if (view is EditText) {
            view.isEnabled = isBgTag
            view.setEnabled(isBgTag)
            view.setClickable(isBgTag)
            view.setFocusable(isBgTag)
        }
    }

    /**
     * 跳转门店地址列表后回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the store list opened in onClick are handled, and a null Intent or a
        // missing pick changes nothing.
        if (requestCode == 100) {

            val storeBean: StoreInfoItem
            if (null != data) {
                val selectItemAddress = data.getParcelableExtra<Parcelable>("select_item_address")
                when {
                    selectItemAddress != null -> {
                        // The Parcelable is turned into JSON and read back as StoreInfoItem, so
                        // only fields whose JSON names match StoreInfoItem are filled.
                        val storeInfoItemStr =
                            Gson().toJson(selectItemAddress)
                        storeBean =
                            Gson().fromJson(storeInfoItemStr, StoreInfoItem::class.java)
                        // Picking the store already shown returns early, so the chosen service
                        // time is kept.
                        if (this.serviceStoreCode == storeBean.storeCode) {
                            return
                        }
                        showServiceStore(storeBean.name, storeBean.address, storeBean.storeCode)
                        // A different store clears the service time, because slots are queried per
                        // store. isCanSubmit then blocks saving until a new time is chosen.
                        showServiceTime("")
                    }
                }
            }
        }
    }

    override fun showErrorLayout() {
        // The error and no-network layouts both close the loading dialog, because initData opens
        // it before every request.
        statusLayoutManager.showErrorLayout()
        hideLoadingDialog()
    }

    override fun showNoNetLayout() {
        statusLayoutManager.showNoNetworkLayout()
        hideLoadingDialog()
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }
}
