/*
 * Shows the fold-reduction promotions for one customer and lets the user pick among them. The
 * customer and business parameters come from the launching intent. The list is loaded through the
 * presenter, and its response is turned into view beans shown by the adapter. Each time a
 * description row is toggled, the selected ids are re-sent with isFirst "N" so the server can
 * return a refreshed list. The ensure button submits every description row's selection state. On a
 * success status of "200", the activity finishes. The status layout shows success, empty, error
 * and net-error states, and its reload action calls initData again.
 */
package cn.cyroza.staff.buss.foldreduction.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.foldreduction.bean.request.PromItem
import cn.cyroza.staff.buss.foldreduction.bean.request.QueryPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.request.SelectPromRequest
import cn.cyroza.staff.buss.foldreduction.bean.response.FoldReductionResponse
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromBaseViewBean
import cn.cyroza.staff.buss.foldreduction.bean.viewbean.PromDescViewBean
import cn.cyroza.staff.buss.foldreduction.mvp.contact.FoldReductionContact
import cn.cyroza.staff.buss.foldreduction.mvp.presenter.FoldReductionPresenter
import cn.cyroza.staff.buss.foldreduction.ui.adapter.FoldReductionAdapter
import cn.cyroza.staff.buss.foldreduction.utils.TranslateDataToViewBean
import cn.cyroza.staff.buss.shoplist.R

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.toast.ToastUtils

import kotlinx.android.synthetic.main.sh_activity_fold_reduction.*

@IActivity("/sshopList/FoldReductionActivity")
class FoldReductionActivity : BaseMvpActivity<FoldReductionContact.FoldReductionView, FoldReductionContact.FoldReductionPre>(), FoldReductionContact.FoldReductionView {
    private lateinit var foldReductionAdapter: FoldReductionAdapter
    // Assigned only after the first successful load, so code that reads it before then must check
    // isInitialized.
    private lateinit var viewBeanList: List<PromBaseViewBean>
    private var businessType: String? = null
    private var customerId: String? = null
    private var customerType: String? = null
    private var statusLayoutManager: StatusLayoutManager? = null
    // Rebuilt from scratch on every row click, so it always reflects the current selection state.
    private var promIds: ArrayList<String> = ArrayList()
    private lateinit var translate: TranslateDataToViewBean
    lateinit var foldReductionPre: FoldReductionContact.FoldReductionPre


    override fun createPresenter(): FoldReductionContact.FoldReductionPre {
        foldReductionPre = FoldReductionPresenter()
        return foldReductionPre!!
    }

    override fun foldReductionInfoCallback(isSuccess: Boolean, response: FoldReductionResponse?) {
        hideLoadingDialog()
        if (isSuccess) {
            statusLayoutManager?.showSuccessLayout()
            // showSuccessLayout runs first and is replaced by the empty layout when translation
            // yields no beans.
            viewBeanList = translate.translateToViewBean(response)
            if (viewBeanList.isNullOrEmpty()) {
                statusLayoutManager?.showEmptyLayout()
            } else {
                foldReductionAdapter.setData(viewBeanList)
            }
        } else {
            statusLayoutManager?.showErrorLayout()
        }
    }

    override fun selectPromCallback(isSuccess: Boolean, response: MResponse?) {
        hideLoadingDialog()
        if (isSuccess) {
            // A success flag alone does not close the screen; any other status leaves it open with
            // no message.
            if (response?.status == "200") {
                finish()
            }
        } else {
            // Only these two error codes trigger a fresh initial load before the message is shown.
            when (response?.code) {
                "0219990009", "0219990010" -> initData()
            }
            // A transport failure arrives with a null response, so the network-unavailable string
            // is shown instead.
            if (response?.msg != null) {
                ToastUtils.showToast(response.msg)
            } else {
                ToastUtils.showToast(getString(R.string.bu_comm_request_network_unavailable))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sh_activity_fold_reduction)
        initParams()
        initViews()
    }

    private fun initParams() {
        translate = TranslateDataToViewBean()
        customerId = intent?.extras?.getString("customerId")
        // The extra key is read as "buinessType", so a sender must use that exact spelling or
        // businessType will be null.
        businessType = intent?.extras?.getString("buinessType")
        customerType = intent?.extras?.getString("customerType")
    }

    private fun initViews() {
        // The status manager is built before initData runs, because the load callbacks and the
        // offline branch use it.
        statusLayoutManager = StatusLayoutManager.Builder(findViewById<RelativeLayout>(R.id.layout_status_root))
            .setDefaultEmptyText("暂没有满折满减优惠")
            .setDefaultEmptyImg(R.drawable.sh_guidelist_empty)
            .setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(view: View?) {
                    initData()
                }
            }).build()
        foldReductionAdapter = FoldReductionAdapter(this)
        rv_fold_reduction.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_fold_reduction.adapter = foldReductionAdapter
        foldReductionAdapter.setClickListener(object : FoldReductionAdapter.OnFoldReductionAdapterClickListener {
            // The clicked bean's selected value is copied onto the matching list entry by promId.
            // Then every entry marked "Y" is collected. For example, if A is "Y", B is "N" and a
            // click reports B as "Y", promIds becomes [A, B].
            override fun onDescHolderClick(promDescViewBean: PromDescViewBean?) {
                promIds.clear()
                val viewBeansIterator = viewBeanList.iterator()
                while (viewBeansIterator.hasNext()) {
                    val next = viewBeansIterator.next()
                    if (next is PromDescViewBean) {
                        if (next.promId == promDescViewBean?.promId) {
                            next.selected = promDescViewBean?.selected
                        }
                        if (next.selected == "Y") {
                            next.promId?.let { promIds.add(it) }
                        }
                    }
                }
                queryPromotions(customerId, businessType, customerType, promIds, "N")
            }
        })
        tv_fold_reducation_ensure.setOnClickListener {
            // Before the first successful load there is nothing to submit, so the click is
            // ignored.
            if (!this::viewBeanList.isInitialized) return@setOnClickListener
            val promItemList: ArrayList<PromItem> = arrayListOf()
            for (viewBean in viewBeanList) {
                if (viewBean is PromDescViewBean) {
                    // Anything other than "Y", including null, is sent as "2".
                    val selected = if (viewBean.selected == "Y") "1" else "2"
                    promItemList.add(PromItem(viewBean.sellerBillIds, viewBean.promId, viewBean.groupNo, selected))
                }
            }
            val selectPromRequest = SelectPromRequest()
            selectPromRequest.promList = promItemList
            selectPromRequest.businessType = businessType
            selectPromRequest.customerId = customerId
            selectPromRequest.customerType = customerType
            foldReductionPre.selectProm(selectPromRequest)
            // The loading dialog is hidden in selectPromCallback, which covers success, error and
            // failure alike.
            showLoadingDialog()
        }
        // When offline, no request is sent, and the net-error layout's reload click becomes the
        // only way to load.
        if (NetworkUtils.isNetworkAvailable(this)) {
            initData()
        } else {
            statusLayoutManager?.showNetErrorLayout()
        }
    }

    private fun initData() {
        // The initial load sends no selected ids and marks the request as the first one.
        queryPromotions(customerId, businessType, customerType, ArrayList(), "Y")
    }

    private fun queryPromotions(
        customerId: String?,
        businessType: String?,
        customerType: String?,
        promIds: ArrayList<String>,
        isFirst: String
    ) {
        if (isAlive(this)) {
            val request = QueryPromRequest()
            request.customerId = customerId
            request.businessType = businessType
            request.customerType = customerType
            request.promIds = promIds
            request.isFirst = isFirst
            // The presenter is normally set by createPresenter; this guard keeps the loading
            // dialog from showing when no request can be sent.
            if (this::foldReductionPre.isInitialized) {
                foldReductionPre.queryFoldReductionInfo(request)
                showLoadingDialog()
            }
        }
    }


    // isDestroyed exists only from API 17, so earlier versions check isFinishing alone.
    private fun isAlive(activity: Activity?): Boolean {
        if (activity == null) return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            !activity.isDestroyed && !activity.isFinishing
        } else !activity.isFinishing
    }

}
