/*
 * Fills the shared form for activation: the tip shows the bound mobile from the intent, and the
 * fields take the code, the new password and its confirmation. The code button asks the presenter
 * to send a code. Confirm sends all fields with the account from the intent. The presenter answers
 * through onCountDown, onSendVerification, onActiveAccountSuccess or onFailure.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.ActiveContract
import cn.cyroza.staff.buss.login.mvp.presenter.ActivePresenter

/**
 * Activates an account: a code is sent to the bound mobile, then the password is set.
 */
class ActiveActivity : BaseLoginActivity<ActiveContract.View, ActivePresenter>(), ActiveContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<TextView>(R.id.tv_form_tip).text = getMobile()
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_code_hint)
        findViewById<EditText>(R.id.et_form_second).setHint(R.string.lo_form_new_password_hint)
        findViewById<EditText>(R.id.et_form_third).setHint(R.string.lo_form_confirm_password_hint)
        findViewById<Button>(R.id.btn_form_code).setOnClickListener {
            // The account and mobile come from the intent extras, and are empty strings when
            // absent.
            presenter.activeSendCode(userName, getMobile())
        }
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            // The loading dialog is hidden by onActiveAccountSuccess or onFailure.
            showLoadingDialog()
            presenter.activeAccount(userName, verificationCode(), password, confirmPassword)
        }
    }

    override fun createPresenter(): ActivePresenter = ActivePresenter()

    override val userName: String
        get() = intent.getStringExtra("login_account_intent") ?: ""
    override val password: String
        get() = findViewById<EditText>(R.id.et_form_second).text.toString()
    override val confirmPassword: String
        get() = findViewById<EditText>(R.id.et_form_third).text.toString()

    override fun verificationCode(): String = findViewById<EditText>(R.id.et_form_first).text.toString()

    override fun getMobile(): String = intent.getStringExtra("login_phone") ?: ""

    override fun onSendVerification(mobile: String) {
        findViewById<TextView>(R.id.tv_form_tip).text = mobile
    }

    override fun onCountDown(handTime: Long) {
        val button = findViewById<Button>(R.id.btn_form_code)
        // A value of 0 ends the countdown and re-enables the button with its label; 42 shows a
        // disabled "42s".
        button.isEnabled = handTime == 0L
        button.text = if (handTime == 0L) getString(R.string.lo_get_verification) else "${handTime}s"
    }

    override fun onActiveAccountSuccess() {
        hideLoadingDialog()
        // Result code 101 marks a successful activation for the calling screen.
        setResult(101)
        finish()
    }

    override fun onFailure(message: String?, errorCode: String?) {
        hideLoadingDialog()
        toast(message)
    }
}
