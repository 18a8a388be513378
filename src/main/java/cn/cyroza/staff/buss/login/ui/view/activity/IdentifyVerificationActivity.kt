/*
 * Uses the shared form with only the code field. setIdentifyInfo shows text in the tip, onPostCode
 * drives the code button's countdown, and callBack reports the check. On success the token goes to
 * SetPasswordActivity and this screen closes.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.IdentifyVerificationContract
import cn.cyroza.staff.buss.login.mvp.presenter.IdentifyVerificationPresenter

/**
 * Forgotten password, second step: the code sent to the account's mobile is asked for and
 * checked; the token it gives leads to setting the new password.
 */
class IdentifyVerificationActivity : BaseLoginActivity<IdentifyVerificationContract.IdentifyVerificationView, IdentifyVerificationPresenter>(),
        IdentifyVerificationContract.IdentifyVerificationView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_code_hint)
        findViewById<View>(R.id.et_form_second).visibility = View.GONE
        findViewById<View>(R.id.et_form_third).visibility = View.GONE
        presenter.setIdentifyInfo()
        findViewById<Button>(R.id.btn_form_code).setOnClickListener { presenter.getVerificationCode() }
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            showLoadingDialog()
            presenter.onConfirm()
        }
    }

    override fun createPresenter(): IdentifyVerificationPresenter = IdentifyVerificationPresenter()

    override fun onPostCode(handTime: Long) {
        val button = findViewById<Button>(R.id.btn_form_code)
        // A value of 0 re-enables the button with its label; any other value, e.g. 30, shows a
        // disabled "30s".
        button.isEnabled = handTime == 0L
        button.text = if (handTime == 0L) getString(R.string.lo_get_verification) else "${handTime}s"
    }

    override fun callBack(success: Boolean, message: String?, code: String?) {
        hideLoadingDialog()
        if (success) {
            // on success the message slot holds the token of the checked code
            startActivity(Intent(this, SetPasswordActivity::class.java).putExtra("token", message))
            finish()
        } else {
            // On failure the user stays on this screen and only the message is shown.
            toast(message)
        }
    }

    override fun setIdentifyInfo(charSequence: CharSequence) {
        findViewById<TextView>(R.id.tv_form_tip).text = charSequence
    }

    /**
     * The tip text that ForgetPasswordActivity passed on, or null if this screen was opened
     * another way.
     */
    override fun getIdentifyInfo(): String? = intent.getStringExtra("identify_info")

    /**
     * This screen has no mobile-change tip.
     */
    override fun getMobileChangedTip(): String? = null

    /**
     * Never null in practice: an empty field gives an empty string.
     */
    override fun getVerificationCode(): String? = findViewById<EditText>(R.id.et_form_first).text.toString()
}
