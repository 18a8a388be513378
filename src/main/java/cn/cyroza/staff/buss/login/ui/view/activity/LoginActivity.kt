/*
 * Runs the login screen. It wires the inputs and buttons to LoginPresenter, hands it the typed
 * account, password and captcha through the LoginContract.LoginView getters, and reacts to the
 * presenter's onSuccess and onFailure callbacks by navigating onward or showing toasts and
 * dialogs. The captcha row ll_login starts hidden in this code until failure code 2004 shows it.
 * While it is visible, it decides whether the login button needs a captcha and whether refreshes
 * are sent. Some success paths finish at once; others start a child screen with request code 100,
 * 101 or 102 and finish later in onActivityResult.
 */
package cn.cyroza.staff.buss.login.ui.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import cn.cyroza.staff.buss.base.app.AppBuss
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.base.lifecycle.ListenerManager
import cn.cyroza.staff.buss.base.ui.AppManager
import cn.cyroza.staff.buss.login.R
import cn.cyroza.staff.buss.login.device.DeviceIdentifiers
import cn.cyroza.staff.buss.login.mvp.contract.LoginContract
import cn.cyroza.staff.buss.login.mvp.presenter.KeyboardScrollHelper
import cn.cyroza.staff.buss.login.mvp.presenter.LoginPresenter
import cn.cyroza.staff.buss.login.utils.LoginCacheHolder
import cn.cyroza.staff.buss.login.utils.LoginInfoUtil
import cn.cyroza.staff.buss.login.widget.LoginEditTextView
import cn.cyroza.staff.buss.scheme.SchemeJumper

import com.alibaba.fastjson.JSON
import com.cyroza.mobile.frame.ghttp.HttpConfigManager
import com.cyroza.mobile.frame.image.ImageLoader
import com.cyroza.mobile.frame.image.api.ImageTarget
import com.cyroza.mobile.frame.router.Router
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.update.UpdateManager
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils
import com.cyroza.sganalytics.AnalyticsConfig
import com.cyroza.sganalytics.SensorsTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import java.io.Serializable

@IActivity(value = "/SLogin/LoginActivity", html = "/slogin.html")
class LoginActivity : BaseLoginActivity<LoginContract.LoginView, LoginPresenter>(), LoginContract.LoginView {

    /**
     * Read once in initParams from the launching intent. When non-empty, it replaces the home
     * route after the role_store_code success and after request 102.
     */
    private var mPushSchemeUrl: String? = null

    /**
     * initParams must run before any success callback reads mPushSchemeUrl. getSystemInfo may
     * first ask for the phone-state permission and only collects device info once it is granted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lo_activity_login)
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, 0, true)
        // FLAG_SECURE keeps this window, including the password field, out of screenshots and off
        // non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        initView()
        initParams()
        initListener()
        getSystemInfo()
        UpdateManager.checkUpdate()
    }


    private fun initParams(){
        mPushSchemeUrl = intent.getStringExtra("pushSchemeUrl")
    }

    /**
     * 设置监听
     */
    private fun initListener() {
        //键盘监听
        val keyboardScrollHelper = KeyboardScrollHelper(this)
        // Hands the root layout, the captcha row and the scroll view to KeyboardScrollHelper,
        // which observes the soft keyboard for them.
        keyboardScrollHelper.observeKeyboard(findViewById<LinearLayout>(R.id.ll_root_view),
                findViewById(R.id.ll_login), findViewById(R.id.sv_login))

        //获取保存的用户名
        val userName = LoginCacheHolder.getInstance().createCache(AppBuss.mApplication)
                .getString("login_account", "")
        // Prefills the account stored under login_account in the login cache, falling back to the
        // empty default.
        findViewById<LoginEditTextView>(R.id.et_user_name).setText(userName)

        //输入框内监听
        findViewById<LoginEditTextView>(R.id.et_user_name).textWatch = (object : LoginEditTextView.TextChangeListener {
            override fun onTextChange(s: Editable) {
                setLoginButtonEnable()
            }
        })

        // The typed input is ignored here. Every time the account field loses focus,
        // presenter.activeCheck runs, and it may answer with the active_code failure.
        findViewById<LoginEditTextView>(R.id.et_user_name).focusLoser = (object : LoginEditTextView.FocusLoseListener {
            override fun onFocusLose(input: String) {
                presenter.activeCheck()
            }
        })

        findViewById<LoginEditTextView>(R.id.et_password).textWatch = (object : LoginEditTextView.TextChangeListener {
            override fun onTextChange(s: Editable) {
                setLoginButtonEnable()
            }
        })

        findViewById<LoginEditTextView>(R.id.et_verification).textWatch = (object : LoginEditTextView.TextChangeListener {
            override fun onTextChange(s: Editable) {
                setLoginButtonEnable()
            }
        })

        // Tapping the scroll area hides the keyboard. Returning false leaves the touch unconsumed,
        // so the ScrollView still scrolls.
        findViewById<ScrollView>(R.id.sv_login).setOnTouchListener { v, _ ->
            val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
            false
        }
    }

    /**
     * Recomputed on every text change and after failures that change the captcha requirement. For
     * example, with name "a", password "b" and an empty captcha, the button is enabled while
     * ll_login is hidden and disabled once it is visible.
     */
    private fun setLoginButtonEnable() {
        val isNeedVerification = findViewById<LinearLayout>(R.id.ll_login).visibility == View.VISIBLE
        var edtVerify = true
        if (isNeedVerification) {
            edtVerify = findViewById<LoginEditTextView>(R.id.et_verification).text.isNotEmpty()
        }
        findViewById<Button>(R.id.btn_login)
                .isEnabled = findViewById<LoginEditTextView>(R.id.et_user_name).text.isNotEmpty()
                && findViewById<LoginEditTextView>(R.id.et_password).text.isNotEmpty()
                && edtVerify
    }

    /**
     * 设置按钮
     */
    private fun initView() {
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // The loading dialog opened here is closed at the start of both onSuccess and
            // onFailure.
            showLoadingDialog()
            presenter.login()
        }
        // The captcha image and its fallback button both ask the presenter for a fresh captcha.
        findViewById<ImageView>(R.id.iv_verification).setOnClickListener {
            presenter.reRefreshVerificationCode()
        }
        findViewById<Button>(R.id.btn_verification).setOnClickListener {
            presenter.reRefreshVerificationCode()
        }
        findViewById<TextView>(R.id.btn_forget_password).setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
            intent.putExtra("login_forget_password_form", "login_forget_password_form_btn")
            startActivity(intent)
        }
        //开发调试环境切换
        if (EnvironmentConfig.isDebugBuild()) {
            // The environment switcher appears only in debug builds and shows the current
            // environment name as its label.
            findViewById<Button>(R.id.btn_change_env).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_change_env).text = EnvironmentConfig.getInstance().getEnvironmentName()
            findViewById<Button>(R.id.btn_change_env).setOnClickListener {
                EnvironmentConfig.getInstance().showEnvironmentDialog(this@LoginActivity)
            }
        }
    }

    override fun createPresenter(): LoginPresenter {
        // Stores the new presenter in the base-class field as well as returning it, so the click
        // handlers can use presenter.
        presenter = LoginPresenter()
        return presenter
    }

    /**
     * Like the other two getters, this reads the live field text on every call, so the presenter
     * sees whatever is typed at login time.
     */
    override fun getName(): String {
        return findViewById<LoginEditTextView>(R.id.et_user_name).text.toString()
    }

    override fun getPassword(): String {
        return findViewById<LoginEditTextView>(R.id.et_password).text.toString()
    }

    override fun getVerificationCode(): String {
        return findViewById<LoginEditTextView>(R.id.et_verification).text.toString()
    }

    override fun onVerificationCodeRefresh(image: String?) {
        // skipCache(true) makes each refresh fetch a new image instead of reusing a cached
        // captcha. The cast in onResourceReady depends on asBitmap delivering a BitmapDrawable.
        ImageLoader.getInstance().with(this).load(image).asBitmap().skipCache(true).into(object : ImageTarget<Any>(){
            override fun onLoadStarted(startIcon: Drawable?) {
            }
            override fun onResourceReady(source: Any) {
                // Loading and failure swap the same pair of views: a loaded image hides the
                // fallback button, and a failed load shows it again so the user can retry.
                findViewById<Button>(R.id.btn_verification).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_verification).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_verification).setImageDrawable(source as BitmapDrawable)
            }
            override fun onLoadFailed(errorIcon: Drawable?) {
                findViewById<Button>(R.id.btn_verification).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_verification).visibility = View.GONE
            }
            override fun onLoadCleared(clearIcon: Drawable?) {
            }
        })
    }

    private fun cleanEditText() {
        // Only the captcha field is cleared, and only while it is visible. The account and
        // password stay as typed.
        if (findViewById<LoginEditTextView>(R.id.et_verification).visibility == View.VISIBLE) {
            findViewById<LoginEditTextView>(R.id.et_verification).setText("")
        }
    }

    override fun onSuccess(code: String, bundle: Bundle?) {
        hideLoadingDialog()
        var willFinish = false
        // Picks the next screen from the success code. Only the role_store_code branch and the
        // default branch navigate and finish here. The other two start a screen for a result and
        // leave this activity alive for onActivityResult.
        if ("2007_local" === code) {
            var deviceMap: MutableMap<String, Any>? = null
            if (bundle != null) {
                // The serializable loginResponse is round-tripped through fastjson to get a
                // mutable map. If the bundle is null, deviceMap stays null and null is passed as
                // params.
                deviceMap = JSON.parseObject(JSON.toJSONString(bundle.getSerializable("loginResponse")), Map::class.java) as MutableMap<String, Any>

                // Joins four values from DeviceIdentifiers with underscores. For example, "a",
                // "b", "c" and "d" become "a_b_c_d".
                val deviceCode = DeviceIdentifiers.getImei1() + "_" + DeviceIdentifiers.getImsi1() +
                        "_" + DeviceIdentifiers.getImei2() + "_" + DeviceIdentifiers.getImsi2()

                deviceMap?.put("deviceCode",deviceCode)
            }
            val builder = Router.getInstance().build("/dynamic/flutter")
                    .withString("url", "flutter://choosePositionPage")
                    .withSerializable("params", deviceMap as Serializable?)
            // Request code 102 is handled in onActivityResult. That handler navigates, resumes
            // listeners and finishes whatever the result code is.
            builder.navigation(this, 102)

        } else if ("link_gome_code" === code) {
            val intent = Intent(this, LinkGomeActivity::class.java)
            bundle?.let {
                intent.putExtra("link_gome_bundle", bundle)
            }
            // Request code 100 counts as success only when the child also returns result code 100.
            startActivityForResult(intent, 100)
        } else if ("role_store_code" === code) {
            if(!TextUtils.isEmpty(mPushSchemeUrl)){ //跳转到推送
                SchemeJumper.jumpToUrl(this,mPushSchemeUrl!!)
            }else{
                Router.getInstance().navigation(this, "/home/GomeStaffHomeActivity")
            }
            willFinish = true
        } else {
            Router.getInstance().navigation(this, "/home/GomeStaffHomeActivity")
            willFinish = true
        }

        // When the session user has a non-empty ueid, the analytics login is reported and that
        // ueid becomes the distinctId.
        if (!TextUtils.isEmpty(UserSessionManager.getInstance().user.ueid)){
            //上报神策成功
            SensorsTracker.getInstance().login2(UserSessionManager.getInstance().user.ueid)
            //记录网络请求header内容设置
            if (!TextUtils.isEmpty(UserSessionManager.getInstance().user.ueid)){
                AnalyticsConfig.distinctId = UserSessionManager.getInstance().user.ueid
            }else{
                AnalyticsConfig.distinctId = SensorsDataAPI.sharedInstance().anonymousId
            }
        }
        // The ueid is added to the HTTP parameters on every success, even when the branch above
        // was skipped.
        var map = hashMapOf(*arrayOf("ueid" to UserSessionManager.getInstance().user.ueid))
        HttpConfigManager.getInstance().addParams(map)
        if (willFinish) {
            finish()
        }
    }

    /**
     * The failure code picks the handling. Most branches call reRefreshVerificationCode, which
     * does nothing until the captcha row is visible. Codes with a follow-up action open a dialog;
     * the others toast the message.
     */
    override fun onFailure(message: String?, code: String?, keyFlag: String?, keyTip: String?) {
        hideLoadingDialog()
        when (code) {
            "2001" -> {
                toast(message)
                reRefreshVerificationCode()
            }
            "2002" -> {
                reRefreshVerificationCode()
                showDialog(message, "2002")
            }
            "2003" -> {
                reRefreshVerificationCode()
                showDialog(message, "2003")
            }
            "2004" -> {
                // The row is made visible before the refresh, because reRefreshVerificationCode
                // skips hidden rows. setLoginButtonEnable then adds the captcha requirement, which
                // disables the button until a captcha is typed.
                findViewById<LinearLayout>(R.id.ll_login).visibility = View.VISIBLE
                reRefreshVerificationCode()
                cleanEditText()
                setLoginButtonEnable()
                toast(message)
            }
            "2005" -> {
                reRefreshVerificationCode()
                showDialog(message, "2005")
            }
            "2006" -> {
                toast(message)
                reRefreshVerificationCode()
            }
            "2009" -> {
                cleanEditText()
                setLoginButtonEnable()
                toast(message)
                reRefreshVerificationCode()
            }
            "verification_code" -> {
                // Shows the retry button in place of the captcha image so the user can request a
                // new one.
                findViewById<Button>(R.id.btn_verification).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_verification).visibility = View.GONE
                toast(message)
            }
            "active_code" -> {
                // keyFlag and keyTip are forwarded only for active_code; the other dialog calls
                // use the empty defaults.
                showDialog(message, "active_code", keyFlag, keyTip)
            }
            "2020" ->
                showDialog(message, "2020")
            else -> {
                toast(message)
            }
        }
    }

    /**
     * 验证码错之后刷新验证码
     */
    private fun reRefreshVerificationCode() {
        // Sends a refresh request only while the captcha row is shown, so a captcha is never
        // fetched for a form that does not display it.
        if (findViewById<LinearLayout>(R.id.ll_login).visibility == View.VISIBLE) {
            presenter.reRefreshVerificationCode()
        }
    }

    /**
     * 显示弹窗
     */
    private fun showDialog(message: String?, responseCode: String?, keyFlag: String? = "", keyTip: String? = "") {
        // Left-button label per code. Any other code gets a null label.
        val leftBtn = when (responseCode) {
            "active_code" -> getString(R.string.lo_active_confirm)
            "2005" -> getString(R.string.lo_dialog_forget_pwd)
            "2002" -> getString(R.string.lo_dialog_setting_pwd)
            "2003" -> getString(R.string.lo_dialog_change_pwd)
            "2020" -> getString(R.string.lo_known)
            else -> null
        }
        // Only code 2005 gets a right button; every other code passes null.
        val rightBtn: String? = when (responseCode){
            "2005" -> getString(R.string.lo_yes)
            else -> null
        }

        // For active_code, the server message is replaced by a fixed hint but still passed on as
        // login_phone. The dialog cannot be cancelled, so it closes only through its buttons.
        DialogBuilder(this).setMessage(if ("active_code" == responseCode)
            getString(R.string.lo_active_hint) else message)
                .setRightText(rightBtn)
                .setLeftText(leftBtn)
                .setCancelable(false)
                .setLeftClickListener { _, _ ->
                    when (responseCode) {
                        "active_code" -> {
                            val intent = Intent(this@LoginActivity, ActiveActivity::class.java)
                            intent.putExtra("login_account_intent", findViewById<LoginEditTextView>(R.id.et_user_name).text.toString())
                            intent.putExtra("login_phone", message)

                            intent.putExtra("login_key_flag", keyFlag)
                            intent.putExtra("login_key_tip", keyTip)
                            // The result comes back as request 101, and only result code 101 shows
                            // the activation toast.
                            startActivityForResult(intent, 101)
                        }
                        "2005" -> {
                            // Codes 2005 and 2002 open the same ForgetPasswordActivity with
                            // different form tags. 2003 opens ChangePasswordActivity without the
                            // account.
                            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
                            intent.putExtra("login_forget_password_form", "login_forget_password_form_wrong")
                            intent.putExtra("login_account_intent", findViewById<LoginEditTextView>(R.id.et_user_name).text?.toString())
                            startActivity(intent)
                        }
                        "2002" -> {
                            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
                            intent.putExtra("login_forget_password_form", "login_forget_password_form_aging")
                            intent.putExtra("login_account_intent", findViewById<LoginEditTextView>(R.id.et_user_name).text?.toString())
                            startActivity(intent)
                        }
                        "2003" -> {
                            val intent = Intent(this@LoginActivity, ChangePasswordActivity::class.java)
                            intent.putExtra("login_change_password_form", "login_change_password_form_force")
                            startActivity(intent)
                        }
                    }

                }
                .create().show()
    }


    /**
     * 获取手机信息
     */
    private fun getSystemInfo() {
        // Until READ_PHONE_STATE is granted, only the request is made. The SIM check and device
        // collection run on the next call from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1001)
        } else {
            //用于判断是否含有手机卡，如果没有则提示
            if (!LoginInfoUtil.hasSimCard(this)) {
                toast(getString(R.string.lo_login_no_sim))
            }
            // Device info is collected 500 ms later on the main looper, not at once.
            Handler(Looper.getMainLooper()).postDelayed({ presenter.collectDeviceInfo() }, 500)
        }
    }


    /**
     * 获取权限
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        //权限申请不成功则弹出Toast提示
        if (requestCode == 1001) {
            // An empty grantResults, which the platform can deliver when the request is
            // interrupted, is treated as a denial. On a grant, getSystemInfo is called again and
            // now takes the granted branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSystemInfo()
            } else {
                toast(getString(R.string.lo_login_permission))
            }
        }
    }

    override fun onBackPressed() {
        // Back does not return to a previous screen. It stops the updater and exits the whole app
        // through AppManager.
        UpdateManager.destroy()
        AppManager.getInstance().exitApp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from one of the request codes set above: 100 from the link screen, 101 from
        // activation and 102 from the router screen opened after success code 2007_local.
        when (requestCode) {
            100 -> if (resultCode == 100) {
                toast(getString(R.string.lo_link_gome_success))
                // After a successful link, the presenter decides the next route; this activity
                // does not finish here.
                presenter.routeByPosition()
            }
            101 -> if (resultCode == 101) {
                toast(getString(R.string.lo_active_success))
            }
            // Runs for any result code, including a cancel from the router screen. It then
            // finishes the login screen.
            102 -> {
                if(!TextUtils.isEmpty(mPushSchemeUrl)){ //跳转到推送
                    SchemeJumper.jumpToUrl(this,mPushSchemeUrl!!)
                }else{
                    Router.getInstance().navigation(this, "/home/GomeStaffHomeActivity")
                }
                ListenerManager.getInstance().resumeAll()
                finish()
            }
        }
    }

}
