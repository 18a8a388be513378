package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.areaddress.util.MemberCardUtils
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.adapter.CatTagAdapter
import cn.cyroza.staff.buss.createorder.createorder.utils.CreateOrderUtils
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.FlowLayout
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(), View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {

    lateinit var mJumpBuildFileParams: JumpBuildFileParams

    private var mTagsStringArray: Array<String>? = null

    private var mDeliverAdapter: CatTagAdapter? = null

    private var mTransportType: String? = null // 运输方式
    private var mSelectTransportOptions: TransportOptions? = null    // 选中的送货方式

    private var mSelectInstallOptions: InstallOptions? = null//选中的安装方式

    private var mSelectInstallCode: String? = null//选中的安装方式编码

    private var buildFileData: BuildFileResponse? = null//服务端结果集

    private var mSavedAddressUserInfo: AddressUserInfo? = null//保存到地址簿的数据体

    private val SELECT_TRANSPORT_TYPE = 0//选择送货上门的方式
    private val SELECT_INSTALL_TYPE = 0//选择安装方式


    private fun showPickTips(isShowTop: Boolean, isShowBottom: Boolean, topIcon: Int, topHint: CharSequence,
                             bottomChecked: Boolean, bottomHint: String) {

        // A hidden section keeps its previous icon, text or checked state, which shows again when
        // it is made visible.
        if (isShowTop) {
            findViewById<RelativeLayout>(R.id.rl_top_parent).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_create_file_company_self_pick_hint_icon).setImageResource(topIcon)
            findViewById<TextView>(R.id.tv_hint).text = topHint
        } else {
            findViewById<RelativeLayout>(R.id.rl_top_parent).visibility = View.GONE
        }

        if (isShowBottom) {
            findViewById<LinearLayout>(R.id.ll_bottom_parent).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.cb_store_staff_delivery).isChecked = bottomChecked
            findViewById<TextView>(R.id.tv_store_staff_delivery).text = bottomHint
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom_parent).visibility = View.GONE
        }
    }


    /**
     * Nothing is copied when mSavedAddressUserInfo is null. Null address fields from the response
     * overwrite whatever was there before.
     */
    private fun initSaveAddressInfoParams() {
        // 清空id
        mSavedAddressUserInfo?.id = null
        // address
        mSavedAddressUserInfo?.address = buildFileData?.customerAddress?.address
        // phone
        mSavedAddressUserInfo?.mobile = buildFileData?.customerAddress?.mobile
        // 姓名
        mSavedAddressUserInfo?.name = buildFileData?.customerAddress?.name
        // 省 id
        mSavedAddressUserInfo?.provinceId = buildFileData?.customerAddress?.provinceId
        // 省 名称
        mSavedAddressUserInfo?.provinceName = buildFileData?.customerAddress?.provinceName
        // 市 id
        mSavedAddressUserInfo?.cityId = buildFileData?.customerAddress?.cityId
        // 市 名称
        mSavedAddressUserInfo?.cityName = buildFileData?.customerAddress?.cityName
        // 区 id
        mSavedAddressUserInfo?.districtId = buildFileData?.customerAddress?.districtId
        // 区 名称
        mSavedAddressUserInfo?.districtName = buildFileData?.customerAddress?.districtName
        // 街道 id
        mSavedAddressUserInfo?.townId = buildFileData?.customerAddress?.townId
        // 街道 名称
        mSavedAddressUserInfo?.townName = buildFileData?.customerAddress?.townName
    }

    private fun initFlowLayout() {
        findViewById<TagFlowLayout>(R.id.flow_layout).setOnTagClickListener(this)
        // The tags are built only once. Index 0 is the uninstall label and index 1 the install
        // label, matching the index checks in onTagClick.
        if (mTagsStringArray == null) {
            mTagsStringArray = arrayOf(getString(R.string.creord_uninstall),
                    getString(R.string.creord_install))
        }
        mDeliverAdapter = CatTagAdapter(this@CreateOrderBuildFileActivity, findViewById<TagFlowLayout>(R.id.flow_layout), mTagsStringArray)
        mDeliverAdapter?.setSelectedList(0)
        findViewById<TagFlowLayout>(R.id.flow_layout).adapter = mDeliverAdapter
        findViewById<TagFlowLayout>(R.id.flow_layout).visibility = View.VISIBLE
    }

    /**
     * Whatever tag is tapped, selection is reset to index 0, so the flow layout never shows the
     * second tag as chosen. Tapping index 1 only opens the address screen, and true is always
     * returned so the layout does not apply its own selection.
     */
    override fun onTagClick(view: View?, chooseId: Int, flowLayout: FlowLayout?): Boolean {

        //强制选中第一个标签
        mDeliverAdapter?.setSelectedList(0)

        if (chooseId == 1) {
            // When canOperate returns false, the tap does nothing beyond the reset above.
            if (!CreateOrderUtils.canOperate()) {
                return true
            }
            // mJumpBuildFileParams must be initialised before any tag click, or this throws. If
            // inquireMemberCardInfo is null, the user id is not set and null is passed on.
            mJumpBuildFileParams.inquireMemberCardInfo?.userId = mJumpBuildFileParams.userId
            mJumpBuildFileParams.inquireMemberCardInfo?.fromStoreDistribution = null
            MemberCardUtils.jumpToAddress(this, mJumpBuildFileParams.inquireMemberCardInfo, null)
        }
        return true
    }

    private fun initData() {
        /* 运输方式信息 */
        val transportInfo = buildFileData?.transportInfo
        // 选中的运输信息
        transportInfo?.transportOptions?.forEach {
            if (StringUtils.isTrue(it.selected)) {
                // 记录选中的送货方式
                mSelectTransportOptions = it
                mTransportType = mSelectTransportOptions?.code
                transitionTransportData(mSelectTransportOptions)
                it.fixDeliveryOptions?.also {
                    initSelectTime(it, SELECT_TRANSPORT_TYPE)
                }
            }
        }

        /*----------------安装方式始终以服务端的数据为准----------------*/
        /* 安装方式信息 */
        val installInfo = buildFileData?.installInfo
        // 选中的安装信息
        installInfo?.installOptions?.forEach {
            if (StringUtils.isTrue(it.selected)) {
                // 选中的安装方式
                mSelectInstallOptions = it
                mSelectInstallCode = mSelectInstallOptions?.code
                // 转换到基本信息
                transitionInstallData(mSelectInstallOptions)
                // A "not install" selection also needs its reasons fetched from the server.
                if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallOptions?.code) {
                    queryNotInstallReasons()
                }

                initSelectTime(it.installTimeOptions, SELECT_INSTALL_TYPE)
            }
        }

        // 转换地址信息
        transitionAddressData()
    }
}
