/*
 * Shows the services attached to one order item and lets staff use a service, cancel one, or give
 * one by typing its ID. onCreate reads JumpServiceListParams from the intent, builds the adapter,
 * the reusable input dialog view and the status layout, then asks the presenter for the list. The
 * presenter answers through getServiceListRequestBack or the show/hide view methods. Use and
 * cancel requests, whether from adapter rows or from the manual dialog, all go through
 * useOrCancelService2. Their callback re-fetches the list. Each request copies item, customer,
 * customer type, business type and seller bill from the same jump params.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.JumpServiceListParams
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelServiceRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceListView
import cn.cyroza.staff.buss.createorder.createorder.ui.adapter.ServiceListAdapter
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.ServiceListPresenter
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.ServiceListPresenterInterface

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateText
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * Route path for this screen. Callers are expected to put a JumpServiceListParams extra under the
 * key read in initView; without it every request field taken from the params is null.
 */
@IActivity("/SCreord/ServiceListActivity")
/**
 * 描述:服务列表页
 */
class ServiceListActivity : BaseMvpActivity<ServiceListView, ServiceListPresenterInterface>(), ServiceListView,
    ServiceListAdapter.IServiceSelectCallBack {
    /**
     * Assigned in initView, which onCreate runs before the first request, so the status callbacks
     * below never see it uninitialised.
     */
    private lateinit var mStatusLayoutManager: StatusLayoutManager
    private var mJumpServiceListParams: JumpServiceListParams? = null
    /**
     * Latest list response, kept so the title-bar click can read sellerUnSendTip when it fires.
     */
    private var mServiceListResponse: ServiceListResponse? = null
    private var mServiceListAdapter: ServiceListAdapter? = null
    private var mLinearLayoutManager = LinearLayoutManager(this)
    private var mStaffInputServiceEt: EditText? = null
    /**
     * Single shared cancel request, filled by cancelServiceCallBack and sent later by the confirm
     * dialog's positive button, after that callback has already returned.
     */
    private var mCancelUseServiceRequestBean = UseOrCancelServiceRequestBean()
    /**
     * Created at most once; whichever of setViewListener or showEmptyView runs first decides the
     * click behaviour the title button keeps.
     */
    private var mRightTitleBarText: TitleBarTemplateText? = null
    /**
     * Inflated once and reused by every input dialog, so mStaffInputServiceEt keeps pointing at
     * the same EditText; its text is cleared before each show.
     */
    private var mDialogView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_service_list)
        initView()
        // Runs after initView because the request is built from the params read there.
        getServiceListData()   //获取服务列表
    }

    private fun initView() {
        intent?.let {
            mJumpServiceListParams = it.getParcelableExtra<JumpServiceListParams>("jump_service_list_params_key")
        }
        mServiceListAdapter = ServiceListAdapter(this)
        mDialogView =
            LayoutInflater.from(this).inflate(R.layout.creord_service_dialog, null)
        mStaffInputServiceEt = mDialogView?.findViewById(R.id.service_input_et)
        findViewById<RecyclerView>(R.id.service_list_rv).layoutManager = mLinearLayoutManager
        findViewById<RecyclerView>(R.id.service_list_rv).adapter = mServiceListAdapter
        // The reload button on the error layouts simply repeats the same list request.
        mStatusLayoutManager =
            StatusLayoutManager.Builder(findViewById<RecyclerView>(R.id.service_list_rv)).setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {

                override fun onReLoadClick(v: View?) {
                    getServiceListData()
                }
            }).build()
    }

    /**
     * Each field copies the matching jump param; if the params are null, all five fields are sent
     * as null.
     */
    private fun getServiceListData() {
        var getServiceListRequestBean = GetServiceListRequestBean()
        getServiceListRequestBean.customerType = mJumpServiceListParams?.customerType
        getServiceListRequestBean.customerId = mJumpServiceListParams?.customerId
        getServiceListRequestBean.sellerBillId = mJumpServiceListParams?.sellerBillId
        getServiceListRequestBean.businessType = mJumpServiceListParams?.businessType
        getServiceListRequestBean.itemId = mJumpServiceListParams?.itemId
        presenter.getServiceList(getServiceListRequestBean)
    }

    private fun showInputServiceDialog() {
        CommonDialogBuilder(this)
            .setCustomView(mDialogView)
            .setTitle("赠送服务")
            .setShowTitle(true)
            .setShowCancelButton(true)
            .setPositiveText("确认使用")
            .setNegativeText("取消")
            .setNegativeListener { dialog, _ -> dialog.dismiss() }
            .setPositiveListener { dialog, _ ->
                if (!TextUtils.isEmpty(mStaffInputServiceEt?.text.toString())) {
                    dialog.dismiss()
                    // Called after dismiss; the ID is still readable because the EditText lives in
                    // the retained dialog view.
                    staffInputServiceRequest()
                } else {
                    ToastUtils.showLong("请输入服务ID")
                }

            }
            .setCancelable(false)
            .build()
            .show()
    }

    private fun staffInputServiceRequest() {
        var useOrCancelServiceRequestBean = UseOrCancelServiceRequestBean()
        useOrCancelServiceRequestBean.itemId = mJumpServiceListParams?.itemId
        useOrCancelServiceRequestBean.serviceId = mStaffInputServiceEt?.text.toString()
        // Unlike the adapter path, which passes serviceType and operationType through from the
        // row, manual entry always sends these two fixed codes.
        useOrCancelServiceRequestBean.serviceType = "3"
        useOrCancelServiceRequestBean.customerType = mJumpServiceListParams?.customerType
        useOrCancelServiceRequestBean.customerId = mJumpServiceListParams?.customerId
        useOrCancelServiceRequestBean.businessType = mJumpServiceListParams?.businessType
        useOrCancelServiceRequestBean.operationType = "1"
        useOrCancelServiceRequestBean.sellerBillId = mJumpServiceListParams?.sellerBillId
        presenter.useOrCancelService2(useOrCancelServiceRequestBean)
    }

    override fun getServiceListRequestBack(serviceListResponse: ServiceListResponse?) {
        // The confirm button and the notice area stay hidden until a list response arrives.
        findViewById<Button>(R.id.service_confirm_bt).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.service_notify_parent_cl).visibility = View.VISIBLE
        this.mServiceListResponse = serviceListResponse
        findViewById<TextView>(R.id.service_top_notify_tv).text = serviceListResponse?.headTip
        bindServiceListData()
    }

    private fun bindServiceListData() {
        mServiceListAdapter?.setData(mServiceListResponse)
        setViewListener()
    }

    private fun setViewListener() {
        // Guards against adding a second title button each time the list is re-bound after a use
        // or cancel.
        if (null == mRightTitleBarText) {
            mRightTitleBarText = TitleBarTemplateText(this, getString(R.string.creord_service_employee_give), View.OnClickListener {
                mServiceListResponse?.let {
                    // A non-empty sellerUnSendTip blocks giving: the tip is toasted instead of
                    // opening the input dialog.
                    if (TextUtils.isEmpty(it.sellerUnSendTip)) {
                        mStaffInputServiceEt?.setText(null)
                        showInputServiceDialog()
                    } else {
                        ToastUtils.showLong(it.sellerUnSendTip)
                    }
                }
            })
            var builder = TitleBar.Builder().rightView(mRightTitleBarText)
            findViewById<TitleBar>(R.id.service_title_bar_tb)?.setTitleBarBuilder(builder)
        }
        // Confirm only closes the screen; no result is passed back.
        findViewById<Button>(R.id.service_confirm_bt).setOnClickListener {
            finish()
        }
        // Re-registered on every bind so adapter rows route clicks to selectServiceCallBack and
        // cancelServiceCallBack.
        mServiceListAdapter?.let {
            it.setCallBack(this)
        }
    }

    /**
     * The response is not inspected; the list is simply re-fetched so rows show the server's state
     * after the change.
     */
    override fun useOrCancelServiceRequestBack(mResponse: MResponse?) {
        getServiceListData()
    }

    /**
     * Builds a fresh request per click, so nothing is shared between successive use actions.
     */
    override fun selectServiceCallBack(serviceRuleId: String?, serviceId: String?, serviceType: String?, operationType: String?) {
        var useOrCancelServiceRequestBean = UseOrCancelServiceRequestBean()
        useOrCancelServiceRequestBean.itemId = mJumpServiceListParams?.itemId
        useOrCancelServiceRequestBean.serviceRuleId = serviceRuleId
        useOrCancelServiceRequestBean.serviceId = serviceId
        useOrCancelServiceRequestBean.serviceType = serviceType
        useOrCancelServiceRequestBean.customerType = mJumpServiceListParams?.customerType
        useOrCancelServiceRequestBean.customerId = mJumpServiceListParams?.customerId
        useOrCancelServiceRequestBean.businessType = mJumpServiceListParams?.businessType
        useOrCancelServiceRequestBean.operationType = operationType
        useOrCancelServiceRequestBean.sellerBillId = mJumpServiceListParams?.sellerBillId
        presenter.useOrCancelService2(useOrCancelServiceRequestBean)
    }

    override fun cancelServiceCallBack(serviceRuleId: String?, serviceId: String?, serviceType: String?, operationType: String?
            ,isShowConfirmDialog: Boolean ,cancelGiveServiceMessage: String?) {
        mCancelUseServiceRequestBean.itemId = mJumpServiceListParams?.itemId
        mCancelUseServiceRequestBean.serviceRuleId = serviceRuleId
        mCancelUseServiceRequestBean.serviceId = serviceId
        mCancelUseServiceRequestBean.serviceType = serviceType
        mCancelUseServiceRequestBean.customerType = mJumpServiceListParams?.customerType
        mCancelUseServiceRequestBean.customerId = mJumpServiceListParams?.customerId
        mCancelUseServiceRequestBean.businessType = mJumpServiceListParams?.businessType
        mCancelUseServiceRequestBean.operationType = operationType
        mCancelUseServiceRequestBean.sellerBillId = mJumpServiceListParams?.sellerBillId

        // The adapter decides whether confirmation is needed; when it is, the filled shared bean
        // waits for the dialog's positive button.
        if (isShowConfirmDialog) {
            showCancelGiveServiceDialog(cancelGiveServiceMessage)
        } else {
            presenter.useOrCancelService2(mCancelUseServiceRequestBean)
        }
    }

    /**
     * 取消赠送服务确认框
     */
    private fun showCancelGiveServiceDialog(cancelGiveServiceMessage: String?) {
        CommonDialogBuilder(this)
            .setTitle(cancelGiveServiceMessage)
            .setShowTitle(true)
            .setTitleCentered(true)
            .setShowCancelButton(true)
            .setPositiveText("确定")
            .setNegativeText("取消")
            .setNegativeListener { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveListener { dialog, _ ->
                presenter.useOrCancelService2(mCancelUseServiceRequestBean)
                dialog.dismiss()
            }
            .setCancelable(false)
            .build()
            .show()
    }

    override fun showNetErrorView() {
        mStatusLayoutManager.showNetErrorLayout()
    }

    override fun showErrorView() {
        mStatusLayoutManager.showErrorLayout()
    }

    override fun showEmptyView() {
        mStatusLayoutManager.showEmptyLayout()
        // With no response there is no sellerUnSendTip to check, so this button opens the dialog
        // directly. Because of the null guard, it remains if a later load succeeds.
        if (null == mRightTitleBarText) {
            mRightTitleBarText = TitleBarTemplateText(this, getString(R.string.creord_service_employee_give), View.OnClickListener {
                mStaffInputServiceEt?.setText(null)
                showInputServiceDialog()
            })
            var builder = TitleBar.Builder().rightView(mRightTitleBarText)
            findViewById<TitleBar>(R.id.service_title_bar_tb)?.setTitleBarBuilder(builder)
        }
        // Keeps the notice area visible on the empty state too, while the confirm button stays as
        // it was.
        findViewById<ConstraintLayout>(R.id.service_notify_parent_cl).visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        // Makes the list visible again before the status manager switches to its success layout.
        findViewById<RecyclerView>(R.id.service_list_rv)?.let {
            it.visibility = View.VISIBLE
        }
        mStatusLayoutManager.showSuccessLayout()
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        hideLoadingDialog()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }

    /**
     * Factory used by BaseMvpActivity to obtain the presenter behind every presenter call here.
     */
    override fun createPresenter(): ServiceListPresenterInterface = ServiceListPresenter()
}
