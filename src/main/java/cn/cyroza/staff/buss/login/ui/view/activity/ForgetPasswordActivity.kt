package cn.cyroza.staff.buss.login.ui.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.ForgetPasswordContract
import cn.cyroza.staff.buss.login.mvp.presenter.ForgetPasswordPresenter

/**
 * Forgotten password: checks the account and shows where the reset code goes.
 */
class ForgetPasswordActivity : BaseLoginActivity<ForgetPasswordContract.ForgetPasswordView, ForgetPasswordPresenter>(),
        ForgetPasswordContract.ForgetPasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_account_hint)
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
            findViewById<TextView>(R.id.tv_form_tip).text = listOf(message, code).filter { !it.isNullOrEmpty() }.joinToString(" ")
        } else {
            toast(message)
        }
    }
}
