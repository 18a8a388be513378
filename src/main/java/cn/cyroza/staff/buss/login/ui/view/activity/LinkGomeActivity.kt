/*
 * Links the staff account to a customer account using the shared three-field form layout, with the
 * first field holding the mobile, the second holding the SMS code and the third hidden. The code
 * button asks the presenter to send a code to the typed mobile. The confirm button shows the
 * loading dialog and passes mobile and code to the presenter. The presenter then reads ermUserId
 * and md5Token from the "link_gome_bundle" intent extra through the getters below, and answers
 * through onCountDown, onSendVerification or one of the three outcome methods.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.LinkGomeContract
import cn.cyroza.staff.buss.login.mvp.presenter.LinkGomePresenter

/**
 * Links the staff account to a customer account by mobile and SMS code.
 */
class LinkGomeActivity : BaseLoginActivity<LinkGomeContract.View, LinkGomePresenter>(), LinkGomeContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_mobile_hint)
        findViewById<EditText>(R.id.et_form_second).setHint(R.string.lo_form_code_hint)
        // The third field has no use on this screen; GONE also removes the space it would take.
        findViewById<View>(R.id.et_form_third).visibility = View.GONE
        findViewById<Button>(R.id.btn_form_code).setOnClickListener {
            presenter.fetchVerificationCode(linkMobile())
        }
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            // The loading dialog is shown before the request. onLinkGomeSuccess, onFailure and
            // onMobileUnregistered hide it, but onSendVerification and onCountDown do not.
            showLoadingDialog()
            presenter.linkGomeAccount(linkMobile(), verificationCode())
        }
    }

    override fun createPresenter(): LinkGomePresenter = LinkGomePresenter()

    /**
     * Without this extra both getters below return "" instead of null.
     */
    private fun bundle(): Bundle? = intent.getBundleExtra("link_gome_bundle")

    override fun ermUserId(): String = bundle()?.getString("ermUserId") ?: ""

    override fun md5Token(): String = bundle()?.getString("md5Token") ?: ""

    /**
     * The field is read again on every call, so the presenter gets whatever is typed at click
     * time.
     */
    override fun linkMobile(): String = findViewById<EditText>(R.id.et_form_first).text.toString()

    override fun verificationCode(): String = findViewById<EditText>(R.id.et_form_second).text.toString()

    override fun onSendVerification(mobile: String?) {
        findViewById<TextView>(R.id.tv_form_tip).text = mobile
    }

    override fun onCountDown(handTime: Long?) {
        val button = findViewById<Button>(R.id.btn_form_code)
        // A null or 0 count enables the button and restores its label. A count of 42 disables it
        // and shows "42s".
        button.isEnabled = handTime == null || handTime == 0L
        button.text = if (button.isEnabled) getString(R.string.lo_get_verification) else "${handTime}s"
    }

    override fun onLinkGomeSuccess() {
        hideLoadingDialog()
        // Result code 100 tells the caller the link worked. The failure paths set no result and
        // keep the screen open.
        setResult(100)
        finish()
    }

    override fun onFailure(message: String?, errorCode: String?) {
        hideLoadingDialog()
        toast(message)
    }

    override fun onMobileUnregistered(bindTip: String?, bindScheme: String?) {
        hideLoadingDialog()
        // The tip replaces any text that onSendVerification put in the same view.
        findViewById<TextView>(R.id.tv_form_tip).text = bindTip
    }
}
