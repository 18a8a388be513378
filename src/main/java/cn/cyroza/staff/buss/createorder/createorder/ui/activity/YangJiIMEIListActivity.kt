/*
 * Lists the IMEI codes on offer for one product and saves the one the user chooses. The query
 * comes from an IMEIDataParamBean read from the intent. getIMEIData copies it into a list request
 * for the presenter. When the list arrives, the adapter is built and the confirm button is enabled
 * if any item is already marked "Y". Confirm sends a save request carrying the adapter's selected
 * code; when the presenter reports the save succeeded, the activity sets result 0 and finishes. A
 * StatusLayoutManager wrapped around the parent layout shows the empty, error and network-error
 * states, and its reload click repeats the list request.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.IMEIDataParamBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetIMEIListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveIMEIRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.view.YangJiImeiView
import cn.cyroza.staff.buss.createorder.createorder.ui.adapter.YangJiIMEIListAdapter
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.ImeiPresenterInterface
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.IMEIPresenter

import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.statusview.StatusLayoutManager
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener
import com.cyroza.mobile.widget.toast.ToastUtils

@IActivity(value = "/SCreord/YangJiImeiListActivity")
class YangJiIMEIListActivity : BaseMvpActivity<YangJiImeiView, ImeiPresenterInterface>(), View.OnClickListener, YangJiImeiView {

    /**
     * Assigned only when the yangji_imei_parent layout is found; every status callback below needs
     * it to be set.
     */
    private lateinit var mStatusLayoutManager: StatusLayoutManager
    private var mYangJiIMEIRv: RecyclerView? = null
    private var mYangJiListAdapter: YangJiIMEIListAdapter? = null
    private var mIMEIDataParamBean: IMEIDataParamBean? = null
    private var mButtonConfirm: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_yangji_imei_list)
        initView()
        getIMEIData()
    }

    private fun initView() {
        // A missing extra leaves the bean null, so every request field built from it is null.
        mIMEIDataParamBean = intent.getParcelableExtra("imei_param_key")
        mYangJiIMEIRv = findViewById(R.id.yangji_rv)
        mButtonConfirm = findViewById(R.id.btn_ac_confirm)
        // The button starts disabled and is enabled only when loaded data contains a preselected
        // item or an outside caller enables it.
        setButtonConfirmEnable(false)
        findViewById<ConstraintLayout>(R.id.yangji_imei_parent)?.let {

            mStatusLayoutManager = StatusLayoutManager.Builder(it).setIOnStatusCallbackClickListener(object : StatusCallbackClickListener {
                override fun onReLoadClick(view: View?) {
                    // Reload sends the same request again, built from the unchanged intent bean.
                    getIMEIData()
                }
            }).build()
        }

    }

    private fun getIMEIData() {
        // A new request is built on each call, so a reload always matches the current intent bean.
        val requestBean = GetIMEIListRequestBean()
        requestBean.businessType = mIMEIDataParamBean?.businessType
        requestBean.customerId = mIMEIDataParamBean?.customerId
        requestBean.customerType = mIMEIDataParamBean?.customerType
        requestBean.dealerId = mIMEIDataParamBean?.dealerId
        requestBean.selectImeiCode = mIMEIDataParamBean?.selectImeiCode
        requestBean.skuNo = mIMEIDataParamBean?.skuNo
        requestBean.storageId = mIMEIDataParamBean?.storageId
        presenter.getImeiList(requestBean)

    }

    // 获取IMEI列表 回调
    override fun getYangJiIMEIDataSuccess(yangJiIMEIResponse: YangJiIMEIResponse?) {
        // A null response or a null list becomes an empty list, so an adapter is still created and
        // shows no rows.
        val datas = yangJiIMEIResponse?.imeiCodeList ?: arrayListOf()
        bindViewData(datas)
        // The click listener is set only after data arrives, so confirm does nothing before the
        // first successful load.
        setViewListener()
    }

    private fun bindViewData(listData: List<YangJiIMEIResponse.YangJiIMEIItem>) {
        // Only ever enables the button, never disables it. For example, selected values "N","Y"
        // enable it, and a later reload with all "N" leaves it enabled.
        for (index in listData) {
            if ("Y" == index.selected) {
                setButtonConfirmEnable(true)
            }
        }
        mYangJiListAdapter = YangJiIMEIListAdapter(listData, this)
        mYangJiIMEIRv?.layoutManager = LinearLayoutManager(this)
        mYangJiIMEIRv?.adapter = mYangJiListAdapter
    }

    private fun setViewListener() {
        mButtonConfirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ac_confirm -> {
                val params = SaveIMEIRequestBean()
                params.businessType = mIMEIDataParamBean?.businessType
                params.customerId = mIMEIDataParamBean?.customerId
                params.customerType = mIMEIDataParamBean?.customerType
                // Null when no adapter exists or nothing is selected; the save request is still
                // sent in that case.
                params.selectImeiCode = mYangJiListAdapter?.getSelectedItem()?.imeiCode
                presenter.saveImei(params)
            }
        }
    }

    override fun saveYangJiIMEISuccess() {
        // Callers must check for 0, which is also the numeric value of Activity.RESULT_CANCELED.
        setResult(0)
        this.finish()
    }

    /**
     * Public, unlike the other helpers, so code outside this class holding the activity can toggle
     * the confirm button.
     */
    fun setButtonConfirmEnable(isEnable: Boolean) {
        mButtonConfirm?.isEnabled = isEnable
    }

    override fun createPresenter(): ImeiPresenterInterface {
        return IMEIPresenter()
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

    override fun showEmptyView() {
        val ivEmptyView = ImageView(this)
        ivEmptyView.setImageResource(R.drawable.creord_yangji_empty)
        ivEmptyView.scaleType = ImageView.ScaleType.CENTER// 居中显示
        mStatusLayoutManager.showEmptyLayout()
    }

    override fun hideEmptyView() {
        // Makes the parent visible before switching the status manager to its success layout.
        findViewById<ConstraintLayout>(R.id.yangji_imei_parent)?.visibility = View.VISIBLE
        mStatusLayoutManager.showSuccessLayout()
    }

    override fun showErrorView() {
        mStatusLayoutManager.showErrorLayout()
    }

    override fun showNetErrorView() {
        mStatusLayoutManager.showNetErrorLayout()
    }
}
