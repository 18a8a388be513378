package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(), View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {


    /**
     * 保存要查询的具体地址信息
     */
    private var mRecentlyAddress: RecentlyAddress? = null
    private var buildFileData: BuildFileResponse? = null

    /**
     * 当前选中的地址
     */
    private var currentAddress: CustomerAddress? = null
    private var mAddressUserInfo: CreordAddressUserInfo? = null

    //选中的送货时效
    private var transportSlots: SlotsBean? = null

    //选中的送货方式
    private var mSelectTransportOptions: TransportOptions? = null

    //选中的安装方式
    private var mSelectInstallOptions: InstallOptions? = null

    //上个页面传过来的参数
    lateinit var mJumpBuildFileParams: JumpBuildFileParams

    //当前的安装时间
    private var mInstallStartDate: String? = null

    //不安装code
    private var mSelectInstallCode: String? = null

    //送货方式
    private var mTransportType: String? = null

    //来源
    private var mSource: String? = null

    //单据id
    private var mSellerBillId: String? = null

    //模式类型（默认为空）
    private var mSelectedTimeType: String? = null

    /**
     * 用户选择三级地址的类型
     */
    private var addressSelectType: Int = 0

    private fun queryNotInstallReasons() {
        val address = CreordAddressUserInfo()
        // Each id falls back on its own: recent address, then current address, then user info. So
        // with recent province 1 and city null, the city can come from currentAddress while the
        // province stays 1.
        address.provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId ?: mAddressUserInfo?.provinceId
        address.cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId ?: mAddressUserInfo?.cityId
        address.townId = mRecentlyAddress?.townId ?: currentAddress?.townId ?: mAddressUserInfo?.townId
        address.districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId ?: mAddressUserInfo?.districtId
        // No query is sent while no transport type is chosen. Missing slot fields and install date
        // go out as "", but the install option code can go out as null.
        mTransportType?.let {
            presenter.queryInstallCanSelectSlots(
                    mJumpBuildFileParams.itemId,
                    mJumpBuildFileParams.businessType,
                    mJumpBuildFileParams.customerType,
                    mJumpBuildFileParams.customerId,
                    "2", it,
                    transportSlots?.code ?: "",
                    transportSlots?.startTime ?: "",
                    transportSlots?.endTime ?: "",
                    mInstallStartDate ?: "",
                    address,
                    mSelectInstallOptions?.code,
                    mSource, mSellerBillId, null, mSelectedTimeType)
        }
    }

    /**
     * Start state: only the transport type can be picked. The later steps stay disabled until
     * earlier ones are chosen.
     */
    private fun initTransitionData() {
        setTransportTypeAvailable(true)
        setTransportTimeAvailable(false)
        setInstallTypeAvailable(false)
        setInstallTimeAvailable(false)
        findViewById<TextView>(R.id.record_accurate_express_money_tv).visibility = View.GONE

        //初始化的确定按钮不可点击
        findViewById<Button>(R.id.creord_button).isEnabled = false

    }

    private fun transitionAddressData() {
        if (null != buildFileData?.customerAddress) {
            val isSmallParcelDeliveryAddress = buildFileData?.customerAddress == null
            if (isSmallParcelDeliveryAddress) {
                findViewById<LinearLayout>(R.id.ll_order_create_file_detail_address).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_order_create_file_detail_address).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_create_file_detail_address).visibility = View.GONE
                addressSelectType = 2
                mAddressUserInfo = null
            } else {

                // Storing the server's address here makes it the second fallback in
                // queryNotInstallReasons.
                val bean = buildFileData?.customerAddress?.also {
                    currentAddress = it
                }

                findViewById<EditText>(R.id.et_order_create_file_addressee).setText(bean?.name)
                findViewById<EditText>(R.id.et_order_create_file_mobile).setText(bean?.mobile)
                findViewById<EditText>(R.id.et_order_create_file_detail_address).setText(bean?.address)

                findViewById<TextView>(R.id.tv_order_create_file_detail_address).text = "${bean?.provinceName}  ${bean?.cityName}  ${bean?.districtName}  ${bean?.townName}"
            }
        } else {
            // Without a customer address, the user info is dropped, so the query uses only the
            // recent or current address.
            mAddressUserInfo = null
            initNoAddressView()
        }
    }

    private fun initNoAddressView() {
        // The flow layout is built before the address and install rows are hidden.
        initFlowLayout()
        //隐藏送货地址
        findViewById<LinearLayout>(R.id.ll_order_create_file_address).visibility = View.GONE
        //隐藏安装方式
        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).visibility = View.GONE
        //不是不支持安装的情况的话，安装方式就是不安装
        if (mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) {
            // Without an address there is no install type to pick. Unless installing is
            // unsupported, the code is forced to "not install" and a reason must be chosen.
            mSelectInstallCode = BuildFileConstants.INSTALL_TYPE_NOT_INSTALL
            findViewById<TextView>(R.id.tv_order_file_no_install_cause).visibility = View.VISIBLE

            // A reason already shown is kept. Only blank text is replaced with the prompt.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_order_file_no_install_cause).text.toString().trim())) {
                findViewById<TextView>(R.id.tv_order_file_no_install_cause).text = getString(R.string.creord_please_select)
            }

            //显示期望上门安装
            findViewById<TextView>(R.id.tv_create_file_install_time_select).visibility = View.VISIBLE
            // Install time is offered only when the "not install" path applies. When installing is
            // unsupported it stays disabled.
            setInstallTimeAvailable(true)
        } else {
            setInstallTimeAvailable(false)
        }
        // Reasons are fetched under the same rule as above, after the views are set.
        if (mSelectInstallOptions?.code != BuildFileConstants.INSTALL_TYPE_NO_SUPPORT_INSTALL) getNotInstallReasons()
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setTransportTypeAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            // Enabling resets the text to the prompt, so any earlier choice on screen is lost.
            findViewById<TextView>(R.id.tv_create_file_give_type).text = getString(R.string.creord_please_select)
            findViewById<RelativeLayout>(R.id.rl_create_file_give_type).isEnabled = true
            findViewById<ImageView>(R.id.iv_create_file_give_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            // When disabling, a non-blank choice stays on screen, and only blank text becomes a
            // single space.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_create_file_give_type).text.toString().trim())) {
                findViewById<TextView>(R.id.tv_create_file_give_type).text = " "
            }
            findViewById<RelativeLayout>(R.id.rl_create_file_give_type).isEnabled = false
            findViewById<ImageView>(R.id.iv_create_file_give_type_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
        }
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setTransportTimeAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            findViewById<TextView>(R.id.tv_create_file_give_time_select).text = getString(R.string.creord_please_select)
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).isEnabled = true
            // Enabling shows the row again, since the disable path may have hidden it.
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_create_file_give_time_select_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            // Unlike the transport type, disabling always clears the shown time.
            findViewById<TextView>(R.id.tv_create_file_give_time_select).text = " "
            findViewById<RelativeLayout>(R.id.rl_create_file_give_time).isEnabled = false
            findViewById<ImageView>(R.id.iv_create_file_give_time_select_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
            // The row is hidden only for phone booking and self pick. For other modes it stays
            // visible but disabled.
            if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectTransportOptions?.code || BuildFileConstants.TRANSPORT_TYPE_SELF_PICK == mSelectTransportOptions?.code) {
                // 到店自提和电话预约 不显示预约时间
                findViewById<RelativeLayout>(R.id.rl_create_file_give_time).visibility = View.GONE
            }
        }
    }

    /**
     * @param isAvailable :true可选，false不可选
     */
    private fun setInstallTypeAvailable(isAvailable: Boolean) {
        if (isAvailable) {
            findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = true
            // Enabling resets the install type text to the prompt. Disabling clears it to a single
            // space.
            findViewById<TextView>(R.id.tv_create_file_install_type).text = getString(R.string.creord_please_select)
            findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
        } else {
            findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = false
            findViewById<TextView>(R.id.tv_create_file_install_type).text = " "
            findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
        }
    }

}
