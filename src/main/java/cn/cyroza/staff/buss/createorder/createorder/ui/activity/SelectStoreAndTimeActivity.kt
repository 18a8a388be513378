/*
 * Lets staff pick a service store and a visit time slot for a service product, then save that
 * choice. onCreate reads two parcelable extras and fills the views from the ServiceProductParams
 * one. The address row opens StoreAddressListActivity, and the picked StoreInfoItem updates the
 * store codes kept in serviceParams. The time row asks the presenter for time capacity, and the
 * response is turned into SelectTimeBean lists and shown in NewDeliveryDialogFragment. The confirm
 * button sends a save request built from serviceParams, and the picked slot wins over the slot
 * carried in; a save success closes the page.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams
import cn.cyroza.staff.buss.areaddress.bean.StoreAddressSelectParam
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreInfoItem
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceTimeCapacityView
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.ServiceProductTimePresenterInterface
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.ServiceProductTimePresenter

import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * @desc: 选择门店和上门时间页面
 */
@IActivity("/SCreord/SelectStoreAndTimeActivity")
class SelectStoreAndTimeActivity : BaseMvpActivity<ServiceTimeCapacityView, ServiceProductTimePresenterInterface>(), View.OnClickListener,
    ServiceTimeCapacityView {

    /**
     * Replaced with a new dialog instance each time the time dialog is shown.
     */
    private var mDeliveryDialogFragment: NewDeliveryDialogFragment? = null
    /**
     * Slot picked in the dialog on this page. While it is null, both request builders fall back to
     * the slot fields in serviceParams. It is reset to null when the store changes.
     */
    private var mSelectSlotsBean: SelectSlotsBean? = null
    /**
     * Passed through unchanged to the store list page and never read here otherwise.
     */
    private var storeAddressSelectParam: StoreAddressSelectParam? = null
    /**
     * State carried in and then changed here, as storeCode, saleOrgaCode and slotId are
     * overwritten on a store change. When it is null, the request objects are sent with none of
     * their fields set.
     */
    private var serviceParams: ServiceProductParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_select_store_time)
        // Must run before initView, which reads serviceParams.
        initParams()
        initView()
        setViewListener()
    }

    private fun initParams() {
        // If an extra is absent, the matching field stays null.
        this.storeAddressSelectParam = intent?.getParcelableExtra("store_address_select_key")
        this.serviceParams = intent?.getParcelableExtra("params_key")
    }

    private fun initView() {
        findViewById<Button>(R.id.confirm_btn).setOnClickListener(this)

        // With no params the views keep their layout defaults, and the confirm button's enabled
        // state is not touched.
        if(serviceParams != null) {
            // Null or empty names become "", and setStoreName then hides the store row.
            setStoreName(if (TextUtils.isEmpty(serviceParams?.storeName)) "" else serviceParams?.storeName)
            setStoreAddress(if (TextUtils.isEmpty(serviceParams?.storeAddress)) "" else serviceParams?.storeAddress)
            // The first argument picks the placeholder text. When the label is empty the second
            // argument is ignored.
            setServiceTime(TextUtils.isEmpty(serviceParams?.selectTimeLabel),
                if(TextUtils.isEmpty(serviceParams?.selectTimeLabel)) "" else serviceParams?.selectTimeLabel)
            // The button is enabled only if storeCode, saleOrgaCode, slotId, startTime and endTime
            // are all non-empty. These are the values getSaveParams uses when no slot was picked.
            // For example, an empty slotId alone disables it.
            updateButtonState(!(TextUtils.isEmpty(serviceParams?.storeCode) || TextUtils.isEmpty(serviceParams?.saleOrgaCode)||
                        TextUtils.isEmpty(serviceParams?.slotId) || TextUtils.isEmpty(serviceParams?.startTime) || TextUtils.isEmpty(serviceParams?.endTime)))

            setGoodsImg()
        }
    }

    private fun setGoodsImg() {
        // If the image fails to load, the grey default drawable is shown.
        ImageManager.getInstance().with(this).load(serviceParams?.imgURL)
            .error(R.drawable.the_default_grey_middle).into(findViewById<ImageView>(R.id.service_iv))
    }

    private fun setServiceTime(isEmpty: Boolean, selectTimeLabel: String?) {
        // Placeholder text is shown in normal weight and a real time label in bold.
        if(isEmpty) {
            findViewById<TextView>(R.id.service_time_tv).text = getString(R.string.creord_select_store_time_select)
            findViewById<TextView>(R.id.service_time_tv).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        else {
            findViewById<TextView>(R.id.service_time_tv).text = selectTimeLabel
            findViewById<TextView>(R.id.service_time_tv).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
    }

    private fun setViewListener() {
        findViewById<LinearLayout>(R.id.address_tv_container).setOnClickListener(this)
        findViewById<TextView>(R.id.service_time_tv).setOnClickListener(this)
    }

    override fun createPresenter(): ServiceProductTimePresenterInterface = ServiceProductTimePresenter()

    override fun onClick(v: View?) {
        if(v?.id == R.id.address_tv_container) {
            // Request code 100 is the only one onActivityResult handles.
            this.startActivityForResult(Intent(this, StoreAddressListActivity::class.java)
                .putExtra("store_address_select_key", storeAddressSelectParam)
                .putExtra("params_key", serviceParams),100)
        }
        else if(v?.id == R.id.service_time_tv) {
            // Capacity depends on the store, so a store code is required before the time list is
            // fetched.
            if(TextUtils.isEmpty(serviceParams?.storeCode))
                ToastUtils.showText("请先选择服务门店")
            else
                presenter.getServiceProductTimeCapability(getServiceProductTimeCapabilityRequestParams())
        }
        else if(v?.id == R.id.confirm_btn) {
            presenter.saveServiceProductTimeCapability(getSaveParams())
        }
    }

    /**
     * Builds the save request. If serviceParams is null it returns an empty request.
     */
    private fun getSaveParams(): SaveServiceProductTimeCapabilityRequest {
        val mSaveRequest = SaveServiceProductTimeCapabilityRequest()
        if(serviceParams != null) {
            mSaveRequest.type = serviceParams?.serviceType
            mSaveRequest.customerId = serviceParams?.customerId
            mSaveRequest.customerType = serviceParams?.customerType
            mSaveRequest.sellerBillId = serviceParams?.sellerBillId
            mSaveRequest.businessType = serviceParams?.businessType
            mSaveRequest.source = serviceParams?.source
            mSaveRequest.supplierSite = serviceParams?.supplierSite
            mSaveRequest.afterServiceCompanyCode = serviceParams?.afterServiceCompanyCode

            // The item id comes from commerceItemID.
            mSaveRequest.itemId = serviceParams?.commerceItemID

            // A slot picked on this page wins. Otherwise the slot code and times that came in with
            // serviceParams are sent.
            if(mSelectSlotsBean == null) {
                mSaveRequest.code = serviceParams?.slotId
                mSaveRequest.startTime = serviceParams?.startTime
                mSaveRequest.endTime = serviceParams?.endTime
            }
            else {
                mSaveRequest.code = mSelectSlotsBean?.code
                mSaveRequest.startTime = mSelectSlotsBean?.startTime
                mSaveRequest.endTime = mSelectSlotsBean?.endTime
            }
            // Store codes reflect any store picked through onActivityResult.
            mSaveRequest.storeCode = serviceParams?.storeCode
            mSaveRequest.saleOrgaCode = serviceParams?.saleOrgaCode
        }
        return mSaveRequest
    }

    /**
     * 配送时间选择
     */
    private fun showServiceProductTimeSelectDialog(timeList: ArrayList<SelectTimeBean>) {
        // Mode 0 and the converted day list go to the dialog, and the callback handles a chosen
        // day and slot.
        mDeliveryDialogFragment =
            NewDeliveryDialogFragment.newInstance(0, object : OnTimeSelectClickListener {
                override fun onTimeSelectClick(
                    selectTimeOptions: SelectTimeBean,
                    slots: SelectSlotsBean
                ) {
                    // The format is "%s%s", which joins the date text and the slot label with no
                    // separator; dateStr "Mon" and label "9-12" give "Mon9-12".
                    val format = StringBuilder().append("%s").append("%s").toString()
                    val selectTime = String.format(
                        format,
                        selectTimeOptions.dateStr,
                        slots.label)
                    setServiceTime(false, selectTime)
                    // Kept so later save and capacity requests use this slot's code and times.
                    this@SelectStoreAndTimeActivity.mSelectSlotsBean = slots
                    // The button is enabled here without rechecking the store codes.
                    updateButtonState(true)
                }
            }, timeList)
        mDeliveryDialogFragment?.setTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(which: Int) {

            }
        })
        mDeliveryDialogFragment?.setCancelListener(object :OnCancelListener{
            override fun onCancelCallBack() {
            }
        })
        mDeliveryDialogFragment?.setOnBackListener(object :OnBackListener{
            override fun onBackListener() {
            }
        })
        // The dialog opens on tab 0.
        mDeliveryDialogFragment?.setDefaultTab(0)
        mDeliveryDialogFragment?.show(supportFragmentManager, "giveFragment")
    }

    /**
     * 转换product time数据
     */
    private fun transformServiceProductTimeList(mServiceProductTimeCapabilityResponse: ServiceProductTimeCapabilityResponse?): java.util.ArrayList<SelectTimeBean> {

        // Stays empty if the response or its capabilities are null, and the dialog is still shown.
        val selectTimeList = ArrayList<SelectTimeBean>()

        if (mServiceProductTimeCapabilityResponse != null) {
            mServiceProductTimeCapabilityResponse.capabilities?.let {
                for (dateCapabilities in it) {
                    // A fresh slot list is made for each date, so dates never share slot objects.
                    val slotsList: ArrayList<SelectSlotsBean> =
                        ArrayList<SelectSlotsBean>()
                    dateCapabilities.slots?.let {
                        slotsList.clear()
                        for (slots in it) {
                            // The suffix is appended to the label only when it is non-empty; label
                            // "9:00-12:00" with suffix "(1)" gives "9:00-12:00(1)".
                            slotsList.add(
                                SelectSlotsBean(
                                    if (TextUtils.isEmpty(slots.labelSuffix)) slots.label else StringBuilder().append(
                                        slots.label
                                    )
                                        .append(slots.labelSuffix).toString(),
                                    slots.code, slots.selected, slots.available
                                ).apply {
                                    // Start and end times are set after construction because the
                                    // constructor takes only the label, code, selected and
                                    // available.
                                    this.startTime = slots.startTime
                                    this.endTime = slots.endTime
                                }
                            )
                        }
                    }

                    // Each date keeps its own selected flag and display string next to its slots.
                    selectTimeList.add(SelectTimeBean(slotsList,
                        dateCapabilities.date,
                        dateCapabilities.selected,
                        dateCapabilities.dateStr)
                    )
                }
            }
        }
        return selectTimeList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result code 101 is handled; any other result is ignored.
        if(requestCode == 100 && resultCode == 101) {
            val addressItem = data?.getParcelableExtra<StoreInfoItem>("select_item_address")
            // A reset happens only when both the old and new store codes are non-empty and differ.
            // For example, "A" to "B" resets, while a first pick from an empty code does not. The
            // reset clears the shown time, the picked slot and serviceParams.slotId, and disables
            // confirm.
            if(serviceParams != null && addressItem != null && !TextUtils.isEmpty(addressItem!!.storeCode)
                && !TextUtils.isEmpty(serviceParams?.storeCode) && addressItem!!.storeCode != serviceParams?.storeCode) {
                setServiceTime(true, "")
                mSelectSlotsBean = null
                serviceParams?.slotId = null
                updateButtonState(false)
            }

            if(addressItem != null) {
                if(serviceParams != null) {
                    // New codes go into serviceParams so the next capacity and save requests use
                    // the new store.
                    serviceParams!!.storeCode = addressItem!!.storeCode
                    serviceParams!!.saleOrgaCode = addressItem!!.saleOrgaCode
                }
                // Name and address are shown even when serviceParams is null.
                updateSelectStoreInfo(addressItem)
            }
        }
    }

    /**
     * 更新选择门店信息
     */
    private fun updateSelectStoreInfo(addressItem: StoreInfoItem) {
        // An empty name hides the store row through setStoreName.
        setStoreName(addressItem!!.name)
        setStoreAddress(addressItem!!.address)
    }

    /**
     * 显示门店地址
     */
    private fun setStoreAddress(text: String?) {
        // An empty address shows the same placeholder string used for the time row.
        if(TextUtils.isEmpty(text))
            findViewById<TextView>(R.id.address_tv).text = getString(R.string.creord_select_store_time_select)
        else
            findViewById<TextView>(R.id.address_tv).text = text
    }

    /**
     * 显示门店名字
     */
    private fun setStoreName(text: String?) {
        // An empty name clears the text and removes the row from layout with GONE, not INVISIBLE.
        if(TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.store_tv).text = ""
            findViewById<TextView>(R.id.store_tv).visibility = View.GONE
        }
        else {
            findViewById<TextView>(R.id.store_tv).text = text
            findViewById<TextView>(R.id.store_tv).visibility = View.VISIBLE
        }
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtonState(isEnabled: Boolean) {
        // This is the only place the confirm button's enabled state is set.
        findViewById<Button>(R.id.confirm_btn).isEnabled = isEnabled
    }

    //----------------------------------------- 页面输出方法 -----------------------------------------
    /**
     * 显示空页面
     */
    override fun showEmptyView() {
    }

    /**
     * 隐藏空页面
     */
    override fun hideEmptyView() {
    }

    /**
     * 显示加载
     */
    override fun showProgress() {
        // Delegates to the base activity's loading dialog.
        showLoadingDialog()
    }

    /**
     * 隐藏加载
     */
    override fun hideProgress() {
        hideLoadingDialog()
    }

    /**
     * 配送时间结果
     */
    override fun setServiceProductTimeCapacityCall(mServiceProductTimeCapabilityResponse: ServiceProductTimeCapabilityResponse) {
        // Presenter callback for a capacity response; the response is converted and then shown in
        // the dialog.
        showServiceProductTimeSelectDialog(transformServiceProductTimeList(mServiceProductTimeCapabilityResponse))
    }

    /**
     * 保存配送时间结果
     */
    override fun saveServiceProductTimeSuccessCall() {
        // The page closes without setting a result.
        finish()
    }

    /**
     * toast
     */
    override fun showToast(message: String?) {
        // Messages from the presenter go straight to a toast.
        ToastUtils.showText(message)
    }

    /**
     * 获取配送参数request
     */
    private fun getServiceProductTimeCapabilityRequestParams(): GetServiceProductTimeCapabilityRequest {
        // Builds the capacity query from serviceParams. If serviceParams is null, an empty request
        // is returned.
        val request = GetServiceProductTimeCapabilityRequest()

        if(serviceParams != null) {
            request.skuID = serviceParams?.skuID
            request.serviceType = serviceParams?.serviceType
            request.brandCode = serviceParams?.brandCode
            request.skuNo = serviceParams?.skuNo
            request.categoryCode = serviceParams?.categoryCode
            request.commerceItemID = serviceParams?.commerceItemID
            request.businessType = serviceParams?.businessType
            request.customerType = serviceParams?.customerType
            request.sellerBillId = serviceParams?.sellerBillId
            request.customerId = serviceParams?.customerId
            request.skuType = serviceParams?.skuType
            request.townCode = serviceParams?.townCode
            request.source = serviceParams?.source
            request.validDays = serviceParams?.validDays

            // A slot picked on this page takes precedence. Otherwise the incoming slotId is used,
            // which is null after a store change.
            if(mSelectSlotsBean == null) {
                request.slotId = serviceParams?.slotId
            }
            else {
                request.slotId = if(mSelectSlotsBean == null) null else mSelectSlotsBean!!.code
            }
            // Store codes are included so that capacity is looked up for the currently chosen
            // store.
            request.storeCode = serviceParams?.storeCode
            request.saleOrgaCode = serviceParams?.saleOrgaCode
        }
        return request
    }
}
