package cn.cyroza.staff.buss.login.ui.view.activity

import android.os.Bundle
import android.text.InputType
import com.cyroza.mobile.frame.router.annotation.IActivity
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.ChangePasswordContract
import cn.cyroza.staff.buss.login.mvp.presenter.ChangePasswordPresenter

/**
 * Changes the password; after a forced change the user logs in again with the new one.
 */
@IActivity("/SLogin/ChangePasswordActivity")
class ChangePasswordActivity : BaseLoginActivity<ChangePasswordContract.ChangePasswordView, ChangePasswordPresenter>(),
        ChangePasswordContract.ChangePasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<EditText>(R.id.et_form_first).setHint(R.string.lo_form_old_password_hint)
        // the form's first field is plain text on the other screens (account, mobile, code): here it is a password
        findViewById<EditText>(R.id.et_form_first).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findViewById<EditText>(R.id.et_form_second).setHint(R.string.lo_form_new_password_hint)
        findViewById<EditText>(R.id.et_form_third).setHint(R.string.lo_form_confirm_password_hint)
        findViewById<View>(R.id.btn_form_code).visibility = View.GONE
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            showLoadingDialog()
            presenter.confirm()
        }
    }

    override fun createPresenter(): ChangePasswordPresenter = ChangePasswordPresenter()

    override val originPassword: String
        get() = findViewById<EditText>(R.id.et_form_first).text.toString()
    override val newPassword: String
        get() = findViewById<EditText>(R.id.et_form_second).text.toString()
    override val confirmPassword: String
        get() = findViewById<EditText>(R.id.et_form_third).text.toString()
    override val from: String?
        get() = intent.getStringExtra("login_change_password_form")

    override fun callBack(success: Boolean, message: String?, code: String?) {
        hideLoadingDialog()
        toast(message)
        if (success) {
            // "1002": the old session ends and the user logs in again with the new password.
            if ("1002" == code) {
                UserSessionManager.getInstance().logout()
            }
            finish()
        }
    }
}
