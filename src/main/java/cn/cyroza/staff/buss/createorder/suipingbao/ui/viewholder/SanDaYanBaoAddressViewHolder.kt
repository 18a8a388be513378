package cn.cyroza.staff.buss.createorder.suipingbao.ui.viewholder

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.cyroza.staff.buss.areaddress.bean.EditAddressInfo
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CustomerAddressBean
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SanDaYanBaoAddressModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveAddressInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.ButtonEnableCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.constant.OrderSourceConstant
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.SpbOrderContract
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView

import com.cyroza.mobile.frame.router.GRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * <pre>
 *     desc   : 三大延保用户地址信息展示与编辑
 * </pre>
 */
class SanDaYanBaoAddressViewHolder(private val presenter: SpbOrderContract, private val listener: ButtonEnableCallback?, private val activity: FragmentActivity?) : BaseCreateOrderView<SanDaYanBaoAddressModel>(), CompletionCallback {
    private var sanDaYanBaoModel: SanDaYanBaoAddressModel? = null
    private var editAddressInfo: EditAddressInfo? = null

    fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_sandayanbao_address)
    }

    override fun onDataChanged(t: SanDaYanBaoAddressModel) {
        super.onDataChanged(t)
        sanDaYanBaoModel = t
        var nameMobile = ""
        var shippingAddress = ""
        val clearMobile: String
        val address: CustomerAddressBean? = t.getAddress()
        clearMobile = t.getCreordBaseInfo()?.clearMobile ?: ""
        nameMobile = formatNameAndMobile(address)
        shippingAddress = formatFullAddress(address)
        val sanDaYanBaoAddressTv: TextView = getView().findViewById<TextView>(R.id.spb_tv_sandayanbao_address)
        sanDaYanBaoAddressTv.setText(nameMobile + shippingAddress)
        // The lambda captures address and clearMobile as they are now, so the listener is bound
        // again after every data change or save. setOnClickListener replaces any earlier listener.
        setOnClickJump(getView().findViewById<LinearLayout>(R.id.spb_tv_sandayanbao_container)) { openEditAddress(address, clearMobile) }
        if (listener != null) {
            // Once address data is shown, the create-order button is enabled.
            listener.enableCreordButton(true)
        }
    }

    /**
     * 格式化姓名和手机号
     */
    private fun formatNameAndMobile(address: CustomerAddressBean?): String {
        val builder = StringBuilder()
        if (address != null) {
            // Two spaces between name and mobile, e.g. "name  mobile".
            builder.append(address.getName())
                    .append("  ")
                    .append(address.getMobile())
        }
        return builder.toString()
    }

    /**
     * 格式化完整的地址
     */
    private fun formatFullAddress(address: CustomerAddressBean?): String {
        val builder = StringBuilder()
        if (address != null) {
            // The leading newline puts the address on a second line, e.g. "name  mobile\nprovince
            // city district town detail".
            builder.append("\n").append(address.getProvinceName())
                    .append(" ")
                    .append(address.getCityName())
                    .append(" ")
                    .append(address.getDistrictName())
                    .append(" ")
                    .append(address.getTownName())
                    .append(" ")
                    .append(address.getAddress())
        }
        return builder.toString()
    }

    /**
     * 打开编辑地址界面
     */
    private fun openEditAddress(address: CustomerAddressBean?, mobileShow: String) {
        // With no address, a click opens nothing.
        if (address != null) {
            val editAddressInfo: EditAddressInfo = buildEditAddressInfo(address, mobileShow)
            GRouter.getInstance().build("/SAccount/EditAddressActivity")
                    .withParcelable("edit_address_info_key", editAddressInfo)
                    .navigation(activity, 1004)
        }
    }

    /**
     * 构建编辑地址界面所需的地址信息
     */
    private fun buildEditAddressInfo(address: CustomerAddressBean, mobileShow: String): EditAddressInfo {
        val editAddressInfo = EditAddressInfo()
        editAddressInfo.title = "用户信息"
        editAddressInfo.id = address.getId()
        editAddressInfo.address = address.getAddress()
        editAddressInfo.mobile = address.getMobile()
        editAddressInfo.mobileShow = mobileShow
        editAddressInfo.provinceId = address.getProvinceId()
        editAddressInfo.provinceName = address.getProvinceName()
        editAddressInfo.cityId = address.getCityId()
        editAddressInfo.cityName = address.getCityName()
        editAddressInfo.districtId = address.getDistrictId()
        editAddressInfo.districtName = address.getDistrictName()
        editAddressInfo.townId = address.getTownId()
        editAddressInfo.townName = address.getTownName()
        editAddressInfo.name = address.getName()
        return editAddressInfo
    }

    /**
     * 地址信息编辑后的结果回调
     */
    public fun handleEditResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 编辑地址信息后回调
        if (requestCode == 1004
                && 100 == resultCode) {
            var creordBaseInfo: SpbCreordBaseInfo? = null
            // Kept in a field because onComplete, which runs after the save request below, applies
            // these same values. If the result carries no extra, this is null and the request goes
            // out with an empty address.
            editAddressInfo = data?.getParcelableExtra(
                    "edit_address_info_key")
            if (sanDaYanBaoModel != null) {
                creordBaseInfo = sanDaYanBaoModel!!.getCreordBaseInfo()
            }
            // The mobile sent with the save comes from the edited info's mobileShow, not its
            // mobile field; it falls back to an empty string when no edited info came back.
            val warranty: SpbSaveScreenWarranty = buildWarranty(creordBaseInfo, editAddressInfo, editAddressInfo?.mobileShow ?: "")

            // 修改地址信息接口调用
            presenter.saveScreenWarranty(warranty, this, 1005)
        }
    }

    private fun buildWarranty(creordBaseInfo: SpbCreordBaseInfo?, editAddressInfo: EditAddressInfo?, mobileShow: String): SpbSaveScreenWarranty {
        val warranty = SpbSaveScreenWarranty()
        // With no base info, source, customer, business, product and bill fields stay unset;
        // invoke source and address are still filled in.
        if (creordBaseInfo != null) {
            warranty.setSource(creordBaseInfo.source)
            warranty.setCustomerType(creordBaseInfo.customerType)
            warranty.setBusinessType(creordBaseInfo.businessType)
            warranty.setCustomerId(creordBaseInfo.customerId)
            warranty.setProductInfo(creordBaseInfo.screenProductInfo)
            warranty.setSellerBillId(creordBaseInfo.sellerBillId)
        }
        // Always marked as coming from the cart, whatever the base info's source.
        warranty.setInvokeFrom(OrderSourceConstant.APP_CART_SOURCE)
        warranty.setAddress(buildSaveAddressInfo(editAddressInfo, mobileShow))
        return warranty
    }

    private fun buildSaveAddressInfo(editAddressInfo: EditAddressInfo?, mobileShow: String): SpbSaveAddressInfo {
        val address = SpbSaveAddressInfo()
        if (editAddressInfo != null) {
            address.setId(editAddressInfo.id)
            address.setProvinceId(editAddressInfo.provinceId)
            address.setProvinceName(editAddressInfo.provinceName)
            address.setCityId(editAddressInfo.cityId)
            address.setCityName(editAddressInfo.cityName)
            address.setDistrictId(editAddressInfo.districtId)
            address.setDistrictName(editAddressInfo.districtName)
            address.setTownId(editAddressInfo.townId)
            address.setTownName(editAddressInfo.townName)
            // Uses the mobileShow passed in rather than editAddressInfo.mobile.
            address.setMobile(mobileShow)
            address.setAddress(editAddressInfo.address)
            address.setName(editAddressInfo.name)
        }
        return address
    }

    /**
     * 点击跳转
     *
     */
    private fun setOnClickJump(view: View?, jumpFunction0: () -> Unit) {
        if (view != null) {
            view.setOnClickListener { v ->
                jumpFunction0.invoke()
                // The click is reported to analytics after the jump has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * 地址保存完成后的回调，刷新地址展示
     */
    override fun onComplete() {
        val mobileShow: String? = editAddressInfo?.mobileShow
        if (mobileShow != null) {
            // Must run before the redraw below, so the rebound click opens the editor with the
            // newly saved mobile.
            sanDaYanBaoModel?.getCreordBaseInfo()?.clearMobile = mobileShow
        }
        // Copies the edited fields into the model's own address object in place; the redraw below
        // reads that object, so this call must come first.
        applyEditAddress(editAddressInfo)
        var nameMobile = ""
        var shippingAddress = ""
        val clearMobile: String
        val address: CustomerAddressBean? = sanDaYanBaoModel?.getAddress()
        val baseInfo: SpbCreordBaseInfo? = sanDaYanBaoModel?.getCreordBaseInfo()
        // Same empty-string fallback as in onDataChanged when base info or clearMobile is missing.
        clearMobile = if (baseInfo == null) "" else baseInfo.clearMobile ?: ""
        nameMobile = formatNameAndMobile(address)
        shippingAddress = formatFullAddress(address)
        val sanDaYanBaoAddressTv: TextView = getView().findViewById<TextView>(R.id.spb_tv_sandayanbao_address)
        sanDaYanBaoAddressTv.setText(nameMobile + shippingAddress)
        setOnClickJump(getView().findViewById<LinearLayout>(R.id.spb_tv_sandayanbao_container)) { openEditAddress(address, clearMobile) }
    }

    private fun applyEditAddress(editAddressInfo: EditAddressInfo?) {
        val address: CustomerAddressBean? = sanDaYanBaoModel?.getAddress()
        if (address != null && editAddressInfo != null) {
            address.setId(editAddressInfo.id)
            address.setAddress(editAddressInfo.address)
            address.setMobile(editAddressInfo.mobile)
            address.setProvinceId(editAddressInfo.provinceId)
            address.setProvinceName(editAddressInfo.provinceName)
            address.setCityId(editAddressInfo.cityId)
            address.setCityName(editAddressInfo.cityName)
            address.setDistrictId(editAddressInfo.districtId)
            address.setDistrictName(editAddressInfo.districtName)
            address.setTownId(editAddressInfo.townId)
            address.setTownName(editAddressInfo.townName)
            address.setName(editAddressInfo.name)
            address.setTownId(editAddressInfo.townId)
            // The display name and mobile follow the edited values too.
            address.setShowName(editAddressInfo.name)
            address.setShowMobile(editAddressInfo.mobile)
        }
    }


    /**
     * 根据当前地址信息构建保存请求
     */
    public fun buildDefaultWarranty(): SpbSaveScreenWarranty {
        val creordBaseInfo: SpbCreordBaseInfo? = sanDaYanBaoModel?.getCreordBaseInfo()
        val warranty = SpbSaveScreenWarranty()
        if (creordBaseInfo != null) {
            warranty.setSource(creordBaseInfo.source)
            warranty.setCustomerType(creordBaseInfo.customerType)
            warranty.setBusinessType(creordBaseInfo.businessType)
            warranty.setCustomerId(creordBaseInfo.customerId)
            warranty.setSellerBillId(creordBaseInfo.sellerBillId)
        }
        warranty.setInvokeFrom(OrderSourceConstant.APP_CART_SOURCE)
        // Product info comes from the model here, while buildWarranty takes screenProductInfo from
        // the base info.
        warranty.setProductInfo(sanDaYanBaoModel?.getProductInfo())
        // The mobile sent is the base info's clearMobile, not the address's own mobile.
        warranty.setAddress(buildAddressInfo(sanDaYanBaoModel?.getAddress(), sanDaYanBaoModel?.getCreordBaseInfo()?.clearMobile ?: ""))
        return warranty
    }

    /**
     * 构建地址信息
     */
    private fun buildAddressInfo(address: CustomerAddressBean?, mobile: String): SpbSaveAddressInfo {
        val saveAddressInfo = SpbSaveAddressInfo()
        if (address != null) {
            saveAddressInfo.setId(address.getId())
            saveAddressInfo.setProvinceId(address.getProvinceId())
            saveAddressInfo.setProvinceName(address.getProvinceName())
            saveAddressInfo.setCityId(address.getCityId())
            saveAddressInfo.setCityName(address.getCityName())
            saveAddressInfo.setDistrictId(address.getDistrictId())
            saveAddressInfo.setDistrictName(address.getDistrictName())
            saveAddressInfo.setTownId(address.getTownId())
            saveAddressInfo.setTownName(address.getTownName())
            saveAddressInfo.setMobile(mobile)
            saveAddressInfo.setAddress(address.getAddress())
            saveAddressInfo.setName(address.getName())
        }
        return saveAddressInfo
    }
}
