/*
 * Shows a customer's name, mobile and full address for a screen-warranty order, lets the user edit
 * it on a separate screen, and sends the edited address back through the presenter. onDataChanged
 * stores the model, renders the text and binds a click that opens the edit screen with request
 * code 1004. The host must forward the activity result to handleEditResult, which keeps the
 * returned info in a field and asks the presenter to save it. When the presenter calls onComplete,
 * the edits are copied into the model's address and the view is rendered again.
 * buildDefaultWarranty builds a save request from whatever address the model holds.
 */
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
class SanDaYanBaoAddressViewHolder(private val presenter: SpbOrderContract, private val listener: ButtonEnableCallback?, private val hostActivity: FragmentActivity?) : BaseCreateOrderView<SanDaYanBaoAddressModel>(), CompletionCallback {
    /**
     * The last model given to onDataChanged; onComplete and buildDefaultWarranty read from it, and
     * onComplete changes its address and clearMobile in place.
     */
    private var sanDaYanBaoModel: SanDaYanBaoAddressModel? = null
    /**
     * Info returned by the edit screen, set in handleEditResult and read later in onComplete, so a
     * save result only shows once that field is set.
     */
    private var editAddressInfo: EditAddressInfo? = null

    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_sandayanbao_address)
    }

    /**
     * Renders the model and enables the create-order button each time data arrives; the button is
     * not enabled again in onComplete.
     */
    override fun onDataChanged(t: SanDaYanBaoAddressModel) {
        super.onDataChanged(t)
        sanDaYanBaoModel = t
        var nameMobile = ""
        var shippingAddress = ""
        val clearMobile: String
        val address: CustomerAddressBean? = t.address
        // A missing base info or clearMobile gives an empty string, which is what the edit screen
        // gets as mobileShow.
        clearMobile = t.creordBaseInfo?.clearMobile ?: ""
        nameMobile = formatNameAndMobile(address)
        shippingAddress = formatFullAddress(address)
        val sanDaYanBaoAddressTv: TextView = getView().findViewById<TextView>(R.id.spb_tv_sandayanbao_address)
        // Name/mobile and address share one TextView; formatFullAddress starts with a newline, so
        // the address goes on a second line.
        sanDaYanBaoAddressTv.setText(nameMobile + shippingAddress)
        // The lambda captures this address and clearMobile when it is bound, so the click must be
        // bound again whenever either changes.
        setOnClickJump(getView().findViewById<LinearLayout>(R.id.spb_tv_sandayanbao_container)) { openEditAddress(address, clearMobile) }
        // Called on every data change, including when the address is null.
        if (listener != null) {
            listener.enableCreordButton(true)
        }
    }

    /**
     * 格式化姓名和手机号
     */
    private fun formatNameAndMobile(address: CustomerAddressBean?): String {
        // With name "Wang" and mobile "13800000000" this gives "Wang  13800000000", with two
        // spaces between them; a null address gives an empty string.
        val builder = StringBuilder()
        if (address != null) {
            builder.append(address.name)
                    .append("  ")
                    .append(address.mobile)
        }
        return builder.toString()
    }

    /**
     * 格式化完整的地址
     */
    private fun formatFullAddress(address: CustomerAddressBean?): String {
        val builder = StringBuilder()
        if (address != null) {
            // Example: province A, city B, district C, town D, street E gives "\nA B C D E"; a
            // null field shows as the text null.
            builder.append("\n").append(address.provinceName)
                    .append(" ")
                    .append(address.cityName)
                    .append(" ")
                    .append(address.districtName)
                    .append(" ")
                    .append(address.townName)
                    .append(" ")
                    .append(address.address)
        }
        return builder.toString()
    }

    /**
     * 打开编辑地址界面
     */
    private fun openEditAddress(address: CustomerAddressBean?, mobileShow: String) {
        // Without an address the click does nothing, so there is nothing to edit from.
        if (address != null) {
            val editAddressInfo: EditAddressInfo = buildEditAddressInfo(address, mobileShow)
            // Opens the edit screen for a result; the 1004 here must match the check in
            // handleEditResult, and the extra key must match the one read there.
            GRouter.getInstance().build("/SAccount/EditAddressActivity")
                    .withParcelable("edit_address_info_key", editAddressInfo)
                    .navigation(hostActivity, 1004)
        }
    }

    /**
     * 构建编辑地址界面所需的地址信息
     */
    private fun buildEditAddressInfo(address: CustomerAddressBean, mobileShow: String): EditAddressInfo {
        // Fills the edit screen's info from the current address, with the mobile and its display
        // form kept in separate fields.
        val editAddressInfo = EditAddressInfo()
        editAddressInfo.title = "用户信息"
        editAddressInfo.id = address.id
        editAddressInfo.address = address.address
        editAddressInfo.mobile = address.mobile
        editAddressInfo.mobileShow = mobileShow
        editAddressInfo.provinceId = address.provinceId
        editAddressInfo.provinceName = address.provinceName
        editAddressInfo.cityId = address.cityId
        editAddressInfo.cityName = address.cityName
        editAddressInfo.districtId = address.districtId
        editAddressInfo.districtName = address.districtName
        editAddressInfo.townId = address.townId
        editAddressInfo.townName = address.townName
        editAddressInfo.name = address.name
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
            // Stored in the field, not a local, because onComplete needs it after the save
            // finishes.
            editAddressInfo = data?.getParcelableExtra(
                    "edit_address_info_key")
            if (sanDaYanBaoModel != null) {
                creordBaseInfo = sanDaYanBaoModel!!.creordBaseInfo
            }
            // Works even when the model or result is null: the request then carries empty base
            // fields and an empty address.
            val warranty: SpbSaveScreenWarranty = buildWarranty(creordBaseInfo, editAddressInfo, editAddressInfo?.mobileShow ?: "")

            // 修改地址信息接口调用
            presenter.saveScreenWarranty(warranty, this, 1005)
        }
    }

    /**
     * Builds the save request after an edit; the product info comes from the base info's
     * screenProductInfo, not from the model's productInfo.
     */
    private fun buildWarranty(creordBaseInfo: SpbCreordBaseInfo?, editAddressInfo: EditAddressInfo?, mobileShow: String): SpbSaveScreenWarranty {
        val warranty = SpbSaveScreenWarranty()
        if (creordBaseInfo != null) {
            warranty.source = creordBaseInfo.source
            warranty.customerType = creordBaseInfo.customerType
            warranty.businessType = creordBaseInfo.businessType
            warranty.customerId = creordBaseInfo.customerId
            warranty.productInfo = creordBaseInfo.screenProductInfo
            warranty.sellerBillId = creordBaseInfo.sellerBillId
        }
        warranty.invokeFrom = OrderSourceConstant.APP_CART_SOURCE
        warranty.address = buildSaveAddressInfo(editAddressInfo, mobileShow)
        return warranty
    }

    /**
     * Copies the edited address into a request object; a null edit result leaves every field
     * unset.
     */
    private fun buildSaveAddressInfo(editAddressInfo: EditAddressInfo?, mobileShow: String): SpbSaveAddressInfo {
        val address = SpbSaveAddressInfo()
        if (editAddressInfo != null) {
            address.id = editAddressInfo.id
            address.provinceId = editAddressInfo.provinceId
            address.provinceName = editAddressInfo.provinceName
            address.cityId = editAddressInfo.cityId
            address.cityName = editAddressInfo.cityName
            address.districtId = editAddressInfo.districtId
            address.districtName = editAddressInfo.districtName
            address.townId = editAddressInfo.townId
            address.townName = editAddressInfo.townName
            // The request's mobile is the display form (mobileShow), not the edit result's mobile
            // field.
            address.mobile = mobileShow
            address.address = editAddressInfo.address
            address.name = editAddressInfo.name
        }
        return address
    }

    /**
     * 点击跳转
     *
     */
    private fun setOnClickJump(view: View?, jumpFunction0: () -> Unit) {
        if (view != null) {
            // setOnClickListener replaces any earlier listener, so binding again in onComplete
            // does not add a second one; the navigation runs before the click is tracked.
            view.setOnClickListener { v ->
                jumpFunction0.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * 地址保存完成后的回调，刷新地址展示
     */
    override fun onComplete() {
        // Runs after the presenter's save. It copies the edit result into the model, then renders
        // and binds the click again, as onDataChanged does.
        val mobileShow: String? = editAddressInfo?.mobileShow
        if (mobileShow != null) {
            // Only a non-null mobileShow replaces clearMobile, so the old value stays if the edit
            // result lacked it.
            sanDaYanBaoModel?.creordBaseInfo?.clearMobile = mobileShow
        }
        // Must run before the address is read below, or the view would show the old address.
        applyEditAddress(editAddressInfo)
        var nameMobile = ""
        var shippingAddress = ""
        val clearMobile: String
        val address: CustomerAddressBean? = sanDaYanBaoModel?.address
        val baseInfo: SpbCreordBaseInfo? = sanDaYanBaoModel?.creordBaseInfo
        // Reads clearMobile again after the update above, so the next edit opens with the new
        // display mobile.
        clearMobile = if (baseInfo == null) "" else baseInfo.clearMobile ?: ""
        nameMobile = formatNameAndMobile(address)
        shippingAddress = formatFullAddress(address)
        val sanDaYanBaoAddressTv: TextView = getView().findViewById<TextView>(R.id.spb_tv_sandayanbao_address)
        sanDaYanBaoAddressTv.setText(nameMobile + shippingAddress)
        // Binds again so the click captures the new clearMobile.
        setOnClickJump(getView().findViewById<LinearLayout>(R.id.spb_tv_sandayanbao_container)) { openEditAddress(address, clearMobile) }
    }

    /**
     * Overwrites the model's address in place, so anything else holding the same address object
     * sees the change; it also sets showName and showMobile from the edited name and mobile.
     */
    private fun applyEditAddress(editAddressInfo: EditAddressInfo?) {
        val address: CustomerAddressBean? = sanDaYanBaoModel?.address
        if (address != null && editAddressInfo != null) {
            address.id = editAddressInfo.id
            address.address = editAddressInfo.address
            address.mobile = editAddressInfo.mobile
            address.provinceId = editAddressInfo.provinceId
            address.provinceName = editAddressInfo.provinceName
            address.cityId = editAddressInfo.cityId
            address.cityName = editAddressInfo.cityName
            address.districtId = editAddressInfo.districtId
            address.districtName = editAddressInfo.districtName
            address.townId = editAddressInfo.townId
            address.townName = editAddressInfo.townName
            address.name = editAddressInfo.name
            address.townId = editAddressInfo.townId
            address.showName = editAddressInfo.name
            address.showMobile = editAddressInfo.mobile
        }
    }


    /**
     * 根据当前地址信息构建保存请求
     */
    public fun buildDefaultWarranty(): SpbSaveScreenWarranty {
        // Builds a save request from the current model without an edit. The product info comes
        // from the model's productInfo, and a missing model gives empty base and address fields.
        val creordBaseInfo: SpbCreordBaseInfo? = sanDaYanBaoModel?.creordBaseInfo
        val warranty = SpbSaveScreenWarranty()
        if (creordBaseInfo != null) {
            warranty.source = creordBaseInfo.source
            warranty.customerType = creordBaseInfo.customerType
            warranty.businessType = creordBaseInfo.businessType
            warranty.customerId = creordBaseInfo.customerId
            warranty.sellerBillId = creordBaseInfo.sellerBillId
        }
        warranty.invokeFrom = OrderSourceConstant.APP_CART_SOURCE
        warranty.productInfo = sanDaYanBaoModel?.productInfo
        // The mobile sent is clearMobile, the display form also passed to the edit screen, or an
        // empty string.
        warranty.address = buildAddressInfo(sanDaYanBaoModel?.address, sanDaYanBaoModel?.creordBaseInfo?.clearMobile ?: "")
        return warranty
    }

    /**
     * 构建地址信息
     */
    private fun buildAddressInfo(address: CustomerAddressBean?, mobile: String): SpbSaveAddressInfo {
        // Counterpart of buildSaveAddressInfo that copies from a CustomerAddressBean; the given
        // mobile replaces the address's own mobile field.
        val saveAddressInfo = SpbSaveAddressInfo()
        if (address != null) {
            saveAddressInfo.id = address.id
            saveAddressInfo.provinceId = address.provinceId
            saveAddressInfo.provinceName = address.provinceName
            saveAddressInfo.cityId = address.cityId
            saveAddressInfo.cityName = address.cityName
            saveAddressInfo.districtId = address.districtId
            saveAddressInfo.districtName = address.districtName
            saveAddressInfo.townId = address.townId
            saveAddressInfo.townName = address.townName
            saveAddressInfo.mobile = mobile
            saveAddressInfo.address = address.address
            saveAddressInfo.name = address.name
        }
        return saveAddressInfo
    }
}
