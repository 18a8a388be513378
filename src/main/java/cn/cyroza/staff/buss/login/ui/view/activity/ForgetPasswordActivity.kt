/*
 * Uses the shared form with only the first field, filled from the intent's account. Confirm shows
 * the loading dialog and asks the presenter to check the account. onCallBack hides the dialog and
 * either moves on to IdentifyVerificationActivity or shows the message.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.ForgetPasswordContract
import cn.cyroza.staff.buss.login.mvp.presenter.ForgetPasswordPresenter

/**
 * Forgotten password: checks the account and goes on to the code sent to its mobile.
 */
class ForgetPasswordActivity : BaseLoginActivity<ForgetPasswordContract.ForgetPasswordView, ForgetPasswordPresenter>(),
        ForgetPasswordContract.ForgetPasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_account_hint)
        // Prefilled with the account from the previous screen, or empty if none was passed.
        findViewById<EditText>(R.id.et_form_first).setText(intent.getStringExtra("login_account_intent") ?: "")
        findViewById<View>(R.id.et_form_second).visibility = View.GONE
        findViewById<View>(R.id.et_form_third).visibility = View.GONE
        findViewById<View>(R.id.btn_form_code).visibility = View.GONE
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            showLoadingDialog()
            presenter.verificationAccount()
        }
    }

    override fun createPresenter(): ForgetPasswordPresenter = ForgetPasswordPresenter()

    override val account: String
        get() = findViewById<EditText>(R.id.et_form_first).text.toString()

    override fun onCallBack(success: Boolean, message: String?, code: String?, keyFlag: String?, keyTip: String?, active: String?) {
        hideLoadingDialog()
        if (success) {
            // Joins whichever of message and code are non-empty with a space: "a" and null give
            // "a", while "a" and "b" give "a b".
            val tip = listOf(message, code).filter { !it.isNullOrEmpty() }.joinToString(" ")
            findViewById<TextView>(R.id.tv_form_tip).text = tip
            // on to the code sent to that mobile
            startActivity(Intent(this, IdentifyVerificationActivity::class.java).putExtra("identify_info", tip))
            // Finished so that this account step leaves the back stack.
            finish()
        } else {
            toast(message)
        }
    }
}
