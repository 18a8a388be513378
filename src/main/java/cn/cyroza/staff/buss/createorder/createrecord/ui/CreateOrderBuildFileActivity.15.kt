package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import cn.cyroza.staff.buss.areaddress.bean.AddressUserInfo
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.creord_file_activity_order_build_file.*

/**
 * Order build-file screen: delivery address, transport and install options.
 */
open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>() ,
        View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView , LocationListener2, TagFlowLayout.OnTagClickListener{

    private var buildFileData:BuildFileResponse? = null
    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    private var mSelectTransportOptions: TransportOptions? = null
    private var mSelectTransportTimeOptions: TimeOptions? = null
    private var mSelectInstallOptions: InstallOptions? = null
    private var mSelectInstallTimeOptions: TimeOptions? = null
    //保存选中的地址
    private var mSaveAddressBack = false  //保存按钮返回的标志位
    var mSavedAddressId: String? = null
    private var mSavedAddressUserInfo: AddressUserInfo? = null
    private var mSelectTransportSlots: SlotsBean? = null//选中的运能基础数据


    //封装save入参
    private fun initSaveAddressUserInfoParams(): SaveAddressRequestParams {
        val mSaveAddressRequestParams = SaveAddressRequestParams()
        mSaveAddressRequestParams.customerId = mJumpBuildFileParams.customerId
        mSaveAddressRequestParams.businessType = mJumpBuildFileParams.businessType//业务类型
        mSaveAddressRequestParams.customerType = mJumpBuildFileParams.customerType //客户类型
        mSaveAddressRequestParams.source = mJumpBuildFileParams.source //入口类型
        mSaveAddressRequestParams.sellerBillId = mJumpBuildFileParams.sellerBillId

        mSaveAddressRequestParams.address = mSavedAddressUserInfo
        mSaveAddressRequestParams.itemId = mJumpBuildFileParams.itemId
        return mSaveAddressRequestParams
    }


    override fun showProgress() {
        showLoadingDialog()
    }
    override fun hideProgress() {
        hideLoadingDialog()
    }

    var mYunNengStart:String? = null
    var transportSlots:SlotsBean? = SlotsBean()//选中的运能基础数据
    var transportDay:String? = null

    var mTransportType:String? = null //选中的运能类型
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //获取选中地址
        if (1001 == requestCode) {
            // Request 1001 returns the picked address under this extra key. A null or missing
            // extra also overwrites the address held before the pick.
            mSavedAddressUserInfo = data?.getParcelableExtra("select_member_info_key")
            if (mSavedAddressUserInfo != null ) {
                changeAddressData(mSavedAddressUserInfo)
                mSavedAddressId = mSavedAddressUserInfo?.id  //保存addressId到界面
                ll_order_create_file_address.visibility = View.VISIBLE
                rl_create_file_install_type.visibility = View.VISIBLE
                flow_layout.visibility = View.GONE

                //点击回来后,界面数据填充后，重新调用保存接口(保存地址数据)

                et_order_create_file_mobile.setText(mSavedAddressUserInfo?.mobile)
                et_order_create_file_addressee.setText(mSavedAddressUserInfo?.name)

                et_order_create_file_detail_address.visibility = View.VISIBLE
                et_order_create_file_detail_address.setText(mSavedAddressUserInfo?.address)
                tv_order_create_file_detail_address.visibility = View.VISIBLE
                et_order_create_file_detail_address.visibility = View.VISIBLE
                // The region line is set only when all four parts are present. Otherwise the
                // previous text stays on screen.
                if (!TextUtils.isEmpty(mSavedAddressUserInfo?.provinceName) && !TextUtils.isEmpty(mSavedAddressUserInfo?.cityName) &&
                        !TextUtils.isEmpty(mSavedAddressUserInfo?.districtName) && !TextUtils.isEmpty(mSavedAddressUserInfo?.townName)) {
                    // For example, parts P, C, D and T show as "P  C  D  T", joined by two spaces.
                    tv_order_create_file_detail_address.text = (mSavedAddressUserInfo?.provinceName + "  " + mSavedAddressUserInfo?.cityName
                            + "  " + mSavedAddressUserInfo?.districtName + "  " + mSavedAddressUserInfo?.townName).toString()
                }

                // A new address invalidates the earlier choices. Only the transport option
                // survives, and its code becomes the type for the capacity query.
                mSaveAddressBack = true  //点击保存地址之后的回调，需要重新重置data



                transportDay = null
                mSelectInstallTimeOptions = null
                mSelectTransportTimeOptions = null
                mTransportType = mSelectTransportOptions?.code
                mSelectInstallOptions = null
                mSelectTransportSlots = null


                //重新渲染具体配送方式
                if (mSavedAddressUserInfo != null) {
                    transitionTransportData(mSelectTransportOptions)
                }
                iv_transport_synchronization.visibility = View.GONE
                iv_install_synchronization.visibility = View.GONE
                // Operate flag "1" skips the install-time query. The rest of the address handling
                // still runs.
                if ("1" != mSelectTransportOptions?.operateFlag) {
                    // Self-pick transport types need no capacity data, so they keep transportSlots
                    // and skip the query.
                    if (BuildFileConstants.TRANSPORT_TYPE_COMPANY_SELF_PICK_DELIVERY != mSelectTransportOptions?.code
                            && BuildFileConstants.TRANSPORT_TYPE_CUSTOMER_SELF_PICK_DELIVERY != mSelectTransportOptions?.code) {  //不是自提 准备运能入参
                        transportSlots = null
                        // The query runs only once both the transport type and mYunNengStart are
                        // known.
                        if (null != mTransportType && null != mYunNengStart) {
                            queryInstallTime(mTransportType as String, mJumpBuildFileParams.itemId, mYunNengStart as String, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId)
                        }
                    }
                }
                //保存地址
                val mSavedAddressParams = initSaveAddressUserInfoParams()
                // The picked address is saved straight away, before the user submits.
                presenter.saveAddress(mSavedAddressParams)

            }

        }
    }


    private fun submit() {
        //判断做单方式
        if (tv_create_file_give_type.text.isEmpty()){
            return
        }
        // 没地址直接保存
        if (null == buildFileData?.customerAddress) {
            mSaveAddressBack = false
            saveOrderBuildFile()
            return
        }

        //原始地址页面数据
        val buildCheckDataString: String =
            buildFileData?.customerAddress?.name.toString() + buildFileData?.customerAddress?.mobile + buildFileData?.customerAddress?.address

        //修改后地址页面数据
        val buildSaveDataString: String = et_order_create_file_addressee.text.toString()
            .trim() + et_order_create_file_mobile.text.toString()
            .trim() + et_order_create_file_detail_address.text.toString()
            .trim()

        // A mismatch with the trimmed fields counts as an edit and leads to validation and an
        // address save. A match saves the order directly.
        if (!TextUtils.isEmpty(buildCheckDataString) && buildCheckDataString != buildSaveDataString) {
            //界面数据修改之后，重新保存,才需要做校验，并确认同时存在
            val editName: String = et_order_create_file_addressee.text.toString().trim()
            val editPhone: String =
                et_order_create_file_mobile.text.toString().trim()
            val editAddressDetail: String =
                et_order_create_file_detail_address.text.toString().trim()

            // The edits are written into the held address before validation. A rejected value
            // therefore remains there, and nothing is written when no address is held.
            mSavedAddressUserInfo?.name = editName
            mSavedAddressUserInfo?.address = editAddressDetail
            mSavedAddressUserInfo?.mobile = editPhone
            val mSaveAddressParams = initSaveAddressUserInfoParams()

            // The checks run in order and stop at the first failure with a toast. The name must be
            // 1–30 characters, the phone exactly 11, and the detail 1–80.
            if ("" == editName) {
                ToastUtils.showText(getString(R.string.creord_address_name))
                return
            }

            if (editName.length > 30) {
                ToastUtils.showText(getString(R.string.creord_address_name_length))
                return
            }
            if ("" == editPhone) {
                ToastUtils.showText(getString(R.string.creord_address_phone))
                return
            }
            if (editPhone.length != 11) {
                ToastUtils.showText(getString(R.string.creord_address_correct_phone))
                return
            }

            if ("" == editAddressDetail) {
                ToastUtils.showText(getString(R.string.creord_address_detail))
                return
            }

            if (editAddressDetail.length > 80) {
                ToastUtils.showText(getString(R.string.creord_address_length))
                return
            }

            // These params were built before validation from the edited address.
            presenter.saveAddress(mSaveAddressParams)
        } else {
            // 地址未修改直接保存
            saveOrderBuildFile()
        }
    }
}
