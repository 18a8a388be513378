/*
 * Screen for editing an order's entrance ticket number, remark, video customer ID and introducer
 * ID. jump puts any existing RemarkBean values and the base info into the intent and starts the
 * screen for a result. onCreate reads them back in initParams before initView fills the fields, so
 * that order matters. Saving passes the trimmed field values to the presenter's saveRemark, and
 * saveResult closes the screen on success. Back presses and the left title button compare the
 * fields with their starting values and ask before leaving when they differ, and a scan button
 * fills the ticket field from a scanned code.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import cn.cyroza.staff.buss.base.app.UserSessionManager as GlobalConfig
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.bean.RemarkBean
import cn.cyroza.staff.buss.createorder.createorder.ui.presenter.CreordPresenter2
import cn.cyroza.staff.buss.createorder.createorder.ui.view.SaveResultView

import com.cyroza.mobile.frame.router.GRouter
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CreateOrderRemarkActivity<M> : BaseMvpActivity<SaveResultView<*>, CreordPresenter2>(), SaveResultView<M> {

    lateinit var mBaseInfo: CreordBaseInfo
    var mEntranceNo = ""
    var mRemark = ""
    var mVideoUserId = ""
    var customerType = ""
    var intermediaryId = ""
    var mIsShowVideoCustomerIDLayout = false
    var prizeStore: String? = null

    companion object {

        /**
         * Uses the caller's requestCode for startActivityForResult. With a null remarkBean only
         * baseInfo is sent, so every field starts empty, and a null context starts nothing.
         */
        fun jump(context: Activity?, baseInfo: CreordBaseInfo, remarkBean: RemarkBean?, requestCode: Int) {
            val intent = Intent(context, CreateOrderRemarkActivity::class.java)
            if (remarkBean != null) {
                intent.putExtra("entranceNo", remarkBean.entranceNo)
                intent.putExtra("remark", remarkBean.remark)
                intent.putExtra("mVideoUserId", remarkBean.videoUserId)
                intent.putExtra("customerType", remarkBean.customerType)
                intent.putExtra("intermediaryId", remarkBean.intermediaryId)
                intent.putExtra("prizeStore", remarkBean.prizeStore)
            }
            intent.putExtra("baseInfo", baseInfo)
            context?.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.creord_remark)
        initParams()
        initView()
    }

    private fun initParams() {
        mBaseInfo = intent.getParcelableExtra("baseInfo")
        mEntranceNo = intent.getStringExtra("entranceNo") ?: ""
        mRemark = intent.getStringExtra("remark") ?: ""
        mVideoUserId = intent.getStringExtra("mVideoUserId") ?: ""
        customerType = intent.getStringExtra("customerType") ?: ""
        intermediaryId = intent.getStringExtra("intermediaryId") ?: ""
        prizeStore = intent.getStringExtra("prizeStore")
        // The video customer row shows only when customerType is not "2" and hasCommonSettings()
        // is false; for example, customerType "2" hides it whatever the settings are.
        mIsShowVideoCustomerIDLayout = "2" != customerType && !GlobalConfig.getInstance().hasCommonSettings()
    }

    private fun initView() {
        val builder = TitleBar.Builder()
                .leftViewClick(View.OnClickListener { view ->
                    if (this.isChangeContent()) {
                        showExitDialog()
                    } else {
                        finish()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .isShowUnderline(true)
                .rightViewClick(View.OnClickListener { view ->
                    saveData()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
        findViewById<TitleBar>(R.id.title_bar_vw).setTitleBarBuilder(builder)

        // 入场券
        findViewById<EditText>(R.id.et_entrachTicket).setText(mEntranceNo)
        // Moves the cursor to the end of a prefilled ticket number, and is skipped when the number
        // is empty.
        if (!TextUtils.isEmpty(mEntranceNo))
            findViewById<EditText>(R.id.et_entrachTicket).setSelection(findViewById<EditText>(R.id.et_entrachTicket).text.length)
        // 备注
        findViewById<EditText>(R.id.et_entrachRemark).setText(mRemark)

        findViewById<LinearLayout>(R.id.ly_remark_videoCustomer).visibility = if (mIsShowVideoCustomerIDLayout) View.VISIBLE else View.GONE
        if (mIsShowVideoCustomerIDLayout) {
            findViewById<EditText>(R.id.et_remark_videoCustomerID).setText(mVideoUserId)
        }

        findViewById<EditText>(R.id.et_remark_introduce_customer).setText(intermediaryId)

        // Opens the scanner route and asks for its result; request code 100 is the value
        // onActivityResult checks.
        findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            GRouter.getInstance().build("/SScan/CaptureActivity").withBoolean("needScanResult", true)
                    .navigation(this, 100)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Only the exact value "Y" hides the introducer row; null, empty or any other value leaves
        // it visible.
        if (!TextUtils.isEmpty(prizeStore)) {
            if (prizeStore == "Y") {
                findViewById<LinearLayout>(R.id.ly_remark_introduce_customer).visibility = View.GONE
            }
        }

    }

    fun saveData() {
        val entranceNo = findViewById<EditText>(R.id.et_entrachTicket).text.toString().trim()
        val remark = findViewById<EditText>(R.id.et_entrachRemark).text.toString().trim()
        val videaCustomerId = findViewById<EditText>(R.id.et_remark_videoCustomerID).text.toString().trim()
        val introduceCustomerId = findViewById<EditText>(R.id.et_remark_introduce_customer).text.toString().trim()
        // The video customer ID is sent only while its row is shown; otherwise an empty string is
        // passed, even if the hidden field holds text.
        val videaCustomer = if (mIsShowVideoCustomerIDLayout) videaCustomerId else ""
        presenter.saveRemark(mBaseInfo, entranceNo, remark, videaCustomer, introduceCustomerId)
    }

    override fun createPresenter(): CreordPresenter2 {
        return CreordPresenter2()
    }

    override fun showToast(message: String?) {
        ToastUtils.showText(message)
    }


    /**
     * This screen shows no progress or empty state, so these view callbacks do nothing.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showEmptyView() {
    }

    override fun hideEmptyView() {
    }

    /**
     * Closes only on success; on failure the screen stays open with the user's edits.
     */
    override fun saveResult(result: Boolean) {
        if (result) finish()
    }

    /**
     * Compares trimmed field text with the starting values. The introducer field is not compared,
     * so editing only that field gives no exit prompt. The video ID counts only while its row is
     * shown.
     */
    private fun isChangeContent(): Boolean {
        val entranceNo = findViewById<EditText>(R.id.et_entrachTicket).text.toString().trim()
        val remark = findViewById<EditText>(R.id.et_entrachRemark).text.toString().trim()
        return mEntranceNo != entranceNo ||
                mRemark != remark ||
                (mIsShowVideoCustomerIDLayout && mVideoUserId != findViewById<EditText>(R.id.et_remark_videoCustomerID).text.toString().trim())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false without calling super keeps the activity open while the prompt shows;
        // other keys, or unchanged content, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChangeContent()) {
            showExitDialog()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showExitDialog() {
        // Builds the leave-confirmation dialog; the listener given here finishes this screen and
        // reports the click to analytics.
        CommonDialogBuilder(this)
                .a("")
                .b(true)
                .a(true)
                .c("确定")
                .d("取消")
                .b("内容已修改，是否要离开本页面")
                .a(DialogInterface.OnClickListener { di, i ->
                    this@CreateOrderRemarkActivity.finish()
                    SensorsDataAutoTrackHelper.trackDialog(di, i)
                })
                .b()
                .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A scan counts only when the returned text contains "couponCode"; for example, a URL
            // ending in ?couponCode=123 puts 123 in the ticket field. No data or any other text
            // shows a hint toast instead.
            if (data != null && data.getStringExtra("scanResultContent") != null && data.getStringExtra("scanResultContent").contains("couponCode")) {
                val uri = Uri.parse(data.getStringExtra("scanResultContent"))
                val couponCode = uri.getQueryParameter("couponCode")
                findViewById<EditText>(R.id.et_entrachTicket).setText(couponCode)
            } else {
                ToastUtils.showText("请扫描正确的入场券二维码")
            }
        }
    }
}
