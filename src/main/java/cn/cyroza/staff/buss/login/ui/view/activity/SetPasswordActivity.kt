/*
 * Sets the new password as the last step of the forgotten-password flow, reusing the form layout
 * with the mobile field and the code button hidden. Confirm shows the loading dialog and calls
 * presenter.confirm() with no arguments. The presenter pulls both passwords and the "token" intent
 * extra through the getters. callBack hides the dialog and toasts the message whatever the
 * outcome, and closes the screen only on success.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.mvp.contract.SetPasswordContract
import cn.cyroza.staff.buss.login.mvp.presenter.SetPasswordPresenter

/**
 * Forgotten password, last step: the new password, twice; then back to login to use it.
 */
class SetPasswordActivity : BaseLoginActivity<SetPasswordContract.SetPasswordView, SetPasswordPresenter>(),
        SetPasswordContract.SetPasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_form)
        findViewById<View>(R.id.et_form_first).visibility = View.GONE
        findViewById<EditText>(R.id.et_form_second).setHint(R.string.lo_form_new_password_hint)
        findViewById<EditText>(R.id.et_form_third).setHint(R.string.lo_form_confirm_password_hint)
        findViewById<View>(R.id.btn_form_code).visibility = View.GONE
        findViewById<Button>(R.id.btn_form_confirm).setOnClickListener {
            showLoadingDialog()
            presenter.confirm()
        }
    }

    override fun createPresenter(): SetPasswordPresenter = SetPasswordPresenter()

    /**
     * The second field of the layout holds the new password.
     */
    override fun getNewPassword(): String = findViewById<EditText>(R.id.et_form_second).text.toString()

    /**
     * The third field holds the repeated password that the presenter compares against.
     */
    override fun getConfirmPassword(): String = findViewById<EditText>(R.id.et_form_third).text.toString()

    /**
     * This is null when the launching intent carries no "token" extra.
     */
    override fun getToken(): String? = intent.getStringExtra("token")

    override fun callBack(success: Boolean, message: String?, code: String?) {
        hideLoadingDialog()
        toast(message)
        // On failure the screen stays open with the typed passwords kept, so the user can correct
        // them and confirm again.
        if (success) {
            finish()
        }
    }
}
