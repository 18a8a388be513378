/*
 * Shows the stores that match an address the user has already picked, so the user can choose one.
 * onCreate reads two parcelables from the intent, then builds a StoreAddressListRequest from them
 * and passes it to the presenter. The presenter answers through getStoreAddressListCallBack or
 * showEmptyView, and both of these create the adapter. The title-bar back arrow and the hardware
 * back key both go through backLogic. It finishes the activity directly only while no adapter
 * exists yet. Otherwise it leaves closing to the adapter.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams
import cn.cyroza.staff.buss.areaddress.bean.StoreAddressSelectParam
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.request.StoreAddressListRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreInfoItem
import cn.cyroza.staff.buss.createorder.createorder.ui.view.StoreAddressView
import cn.cyroza.staff.buss.createorder.createorder.ui.adapter.StoreAddressListAdapter
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.StoreAddressPresenterInterface
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.StoreAddressPresenter

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils

import kotlinx.android.synthetic.main.creord_activity_store_address_list.*

@IActivity(value = "/createorder/StoreAddressListActivity")
class StoreAddressListActivity : BaseMvpActivity<StoreAddressView, StoreAddressPresenterInterface>(), StoreAddressView {
    // Holds the last list the presenter delivered; stays null until the first callback, and a null
    // callback overwrites it with null.
    private var mStoreAddressListData: ArrayList<StoreInfoItem>? = null
    // Created once with this activity as context and handed to the RecyclerView again on every
    // bindViewData call.
    private val mLinearLayoutManager = LinearLayoutManager(this)
    // Passed unchanged to each adapter built in bindViewData; nothing in this class ever changes
    // it from -1.
    private var defaultSelectStore: Int = -1
    // Null until the first bind; backLogic uses that null to choose between finishing directly and
    // going through the adapter.
    private var mStoreAddressListAdapter: StoreAddressListAdapter? = null
    private var serviceParams: ServiceProductParams? = null
    private var storeAddressSelectParam: StoreAddressSelectParam? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_activity_store_address_list)
        // initParams must run before the request, because combineRequestParam reads the two fields
        // it fills.
        initParams()
        initView()
        initData()
        getStoreAddressListRequest()
    }

    private fun initView() {

        (findViewById<View>(R.id.address_list_title) as TitleBar).let {
            // The left title-bar view gets the same back handling as the hardware back key.
            val titleBarBuilder = TitleBar.Builder().leftViewClick(View.OnClickListener {
                backLogic()
            })
            it.setTitleBarBuilder(titleBarBuilder)
        }

    }

    private fun backLogic(){
        if(mStoreAddressListAdapter==null){
            finish()
        }else{
            // The activity does not finish here; closing is left to the adapter's
            // finishWithSelection.
            mStoreAddressListAdapter?.finishWithSelection()
        }
    }

    private fun initParams() {
        // If the intent has no such extra, the field stays null and the request goes out with
        // those values unset.
        storeAddressSelectParam = intent?.getParcelableExtra("store_address_select_key")
        serviceParams = intent?.getParcelableExtra("params_key")
    }

    private fun getStoreAddressListRequest() {
        // The !! cannot throw, because combineRequestParam always returns a new request.
        presenter.getStoreAddressList2(combineRequestParam()!!)
    }

    override fun getStoreAddressListCallBack(listData: ArrayList<StoreInfoItem>?) {
        mStoreAddressListData = listData
        // A null list skips binding, so an adapter built earlier stays on screen; on a first null
        // callback back still finishes directly.
        mStoreAddressListData?.let {
            bindViewData(listData)
        }
    }

    private fun bindViewData(listData: ArrayList<StoreInfoItem>?) {
        // Each call builds a new adapter that replaces the old one, so the selection state held in
        // the old adapter is lost.
        mStoreAddressListAdapter = StoreAddressListAdapter(this, defaultSelectStore)
        address_list_rv.layoutManager = mLinearLayoutManager
        address_list_rv.adapter = mStoreAddressListAdapter
        mStoreAddressListAdapter?.setStoreList(listData)

    }

    override fun showEmptyView() {
        // Binds an empty adapter, so after this, back goes through the adapter instead of calling
        // finish.
        bindViewData(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLogic()
            // Returning true consumes the key, so the default back action, which would finish the
            // activity, never runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun hideEmptyView() {
    }

    private fun initData() {
    }


    // Always returns a non-null request with a customerAddress attached; with both intent params
    // missing, every field keeps its default.
    private fun combineRequestParam(): StoreAddressListRequest? {
        val request = StoreAddressListRequest()
        serviceParams?.let {
            request.storeCode = it.storeCode
            request.businessType = it.businessType
            request.customerId = it.customerId
            request.customerType = it.customerType
        }

        val info = StoreAddressListRequest.AddressInfo()
        storeAddressSelectParam?.let {
            info.provinceId = it.provinceId
            info.townName = it.townName
            info.provinceName = it.provinceName
            info.cityName = it.cityName
            info.townId = it.townId
            info.districtId = it.districtId
            info.id = it.id
            info.districtName = it.districtName
            info.address = it.address
            info.cityId = it.cityId
        }

        request.customerAddress = info
        return request
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun createPresenter(): StoreAddressPresenterInterface {
        return StoreAddressPresenter()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

}
