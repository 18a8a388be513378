/*
 * Runs the staff-facing form that opens a member card: the user enters a name, phone, birthday,
 * sex and an SMS code, and on some SMS failures also a picture code. The form delegates every
 * network call to OpenCardPresenter, which reads the fields back through the view getters and
 * replies through the *CallBack methods. The field mIsShowImageVerification is shared by the SMS
 * callback, the phone watcher, the send button and refreshSubmitBtn, and decides whether the
 * picture code is shown and required. On success the new card id is returned to the caller as an
 * activity result; on fatal setup errors the activity finishes as cancelled.
 */
package cn.cyroza.staff.buss.opencard.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton

import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.account.R
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardParams
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean
import cn.cyroza.staff.buss.opencard.bean.response.OCStaffInfoResponse
import cn.cyroza.staff.buss.opencard.mvp.contact.OpenCardContact
import cn.cyroza.staff.buss.opencard.mvp.presenter.OpenCardPresenter
import cn.cyroza.staff.buss.staffsearch.util.PhoneNumberValidator

import com.alibaba.fastjson.JSON
import com.cyroza.mobile.frame.gutils.encrypt.EncryptUtils
import com.cyroza.mobile.frame.gutils.KeyboardUtils
import com.cyroza.mobile.frame.gutils.NetworkUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.cyroza.mobile.widget.view.picker.CustomDatePicker

import java.util.Calendar
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlinx.android.synthetic.main.ac_activity_open_card.*

/**
 * 会员-营业员开卡
 */
@IActivity(html = "/account_opencard.html", value = "/SAccount/OpenCardActivity")
class OpenCardActivity : BaseMvpActivity<OpenCardContact.OpenCardView, OpenCardContact.OpenCardPre>(),
    OpenCardContact.OpenCardView {

    // True once the SMS request has answered with code "2003". Editing the phone number resets it
    // to false. While true, the picture-code row is visible, and both sending an SMS and
    // submitting require a picture code.
    private var mIsShowImageVerification: Boolean = false

    // Store info taken from a successful staffStoreInfoCallBack; its card name is shown in
    // tv_card_type.
    private var staffStoreInfo: OCStaffInfoResponse? = null

    // Created with the activity, so calls made through it in createPresenter go to this same
    // instance.
    private var mOpenCardPre: OpenCardContact.OpenCardPre = OpenCardPresenter()

    // The store-info request starts as soon as the base class asks for the presenter. The loading
    // dialog is hidden again in staffStoreInfoCallBack.
    override fun createPresenter(): OpenCardContact.OpenCardPre {
        mOpenCardPre.getStaffStoreInfo()
        return mOpenCardPre
    }

    /**
     * 获取手机号
     */
    override fun getPhoneNumber(): String = et_phone_number.text.toString()

    /**
     *获取图片验证码
     */
    override fun getImageCode(): String = et_image_verification.text.toString()

    // Builds the encrypted open-card body. reqTime is the current epoch milliseconds as text.
    // reqInfo is the form JSON from getReqInfo, AES-encrypted and Base64-encoded. sign is the
    // plain concatenation reqTime + reqInfo + the digest of the key string, so it must be computed
    // after both other fields are set.
    override fun getOpenCardRequest(): CreateCardPostBodyParams {
        val createCardPostBodyParams = CreateCardPostBodyParams()
        createCardPostBodyParams.reqTime = System.currentTimeMillis().toString()
        createCardPostBodyParams.reqInfo = aesEncrypt(getReqInfo(), "YOUR_16B_AES_KEY")
        createCardPostBodyParams.sign = createCardPostBodyParams.reqTime +
                createCardPostBodyParams.reqInfo + EncryptUtils.digest("YOUR_16B_AES_KEY", "UTF8")
        return createCardPostBodyParams
    }


    /**
     * 开卡请求参数
     */
    private fun getReqInfo(): String {
        val createCardParams = CreateCardParams()
        createCardParams.phone = et_phone_number.text.toString()
        createCardParams.name = et_member_name.text.toString()
        // The sex value is 0 when the first radio child is checked and 1 otherwise. initViews
        // checks the first child, so an untouched form sends 0.
        createCardParams.sex = if ((rg_sex.getChildAt(0) as RadioButton).isChecked) 0 else 1
        createCardParams.birthday = tv_birthday.text.toString()
        // The employee id and shop come from the session rather than the form. initParams refuses
        // to open the page when either of them is empty.
        createCardParams.people = UserSessionManager.getInstance().user.employeeId
        createCardParams.shop = UserSessionManager.getInstance().user.shop
        createCardParams.dxCode = et_sms_verification.text.toString()
        // twCode is sent even when the picture row is hidden; in that case it holds whatever the
        // field contains, usually an empty string.
        createCardParams.twCode = et_image_verification.text.toString()
        return JSON.toJSONString(createCardParams)
    }

    /**
     * 获取该门店的信息回调
     *
     */
    override fun staffStoreInfoCallBack(success: Boolean, staffInfo: OCStaffInfoResponse?, code: String?, message: String?) {
        // On success the store info is kept and the card name is displayed.
        hideLoadingDialog()
        if (success) { //获取门店信息成功
            staffStoreInfo = staffInfo
            tv_card_type.text = staffInfo?.cardname
        } else {
            // On failure a toast appears only when the server gave a code. In both cases the page
            // then closes with RESULT_CANCELED, so the form cannot be used without store info.
            if (!TextUtils.isEmpty(code)) { //错误提示转烤
                ToastUtils.showLong(message)
            }
            setCancelResult()
        }
    }

    /**
     * 短信验证码 回调
     *
     */
    override fun smsVerificationCallBack(success: Boolean, response: GetMsgCodeBean?, code: String?, message: String?) {
        hideLoadingDialog()
        if (success) {
            // On success the SMS field is made focusable and focused so the user can type the code
            // at once. The response is dereferenced with !!, so a success result must carry a
            // body.
            et_sms_verification.isFocusable = true
            et_sms_verification.isFocusableInTouchMode = true
            et_sms_verification.requestFocus()
            ToastUtils.showLong(response!!.toast)
        } else {
            // Code "2001" clears the picture-code field and reloads the picture without changing
            // mIsShowImageVerification. Code "2003" keeps the typed picture code, sets the flag so
            // the row becomes visible, and loads a new picture. Any other code goes to
            // commonError.
            when (code) {
                "2001" -> {
                    et_image_verification.isFocusable = true
                    et_image_verification.isFocusableInTouchMode = true
                    et_image_verification.requestFocus()
                    ToastUtils.showLong(message)
                    et_image_verification.setText(null)
                    mOpenCardPre.getPicVerification()
                }
                "2003" -> {
                    et_image_verification.isFocusable = true
                    et_image_verification.isFocusableInTouchMode = true
                    et_image_verification.requestFocus()
                    ToastUtils.showLong(message)
                    mIsShowImageVerification = true
                    mOpenCardPre.getPicVerification()
                }
                else -> {
                    commonError(code, message)
                }
            }
            // Row visibility is re-applied after every failure, so a row shown by an earlier
            // "2003" stays shown after a later "2001".
            layout_image_code.visibility = if (mIsShowImageVerification) View.VISIBLE else View.GONE
        }
    }

    /**
     * 获取到图形验证码的回调
     *
     */
    override fun picVerificationCallBack(success: Boolean, picResponse: GetPicCodeBean?, code: String?, message: String?) {
        hideLoadingDialog()
        if (success) {
            // A loaded picture replaces the failure text. Tapping either the picture or the
            // failure text calls sendPicVerification to fetch a new one.
            iv_verification.visibility = View.VISIBLE
            tv_image_code_failure.visibility = View.GONE
            // The picture is loaded from the response URL as a bitmap with caching enabled.
            ImageManager.getInstance().with(this).load(picResponse?.photoUrl).asBitmap()
                .setCacheEnabled(true).into(iv_verification)
        } else {
            iv_verification.visibility = View.GONE
            tv_image_code_failure.visibility = View.VISIBLE
        }
    }

    /**
     * 开卡 回调
     *
     */
    override fun openCardCallBack(success: Boolean, response: CreateCardBean?, code: String?, message: String?) {
        hideLoadingDialog()
        if (success) {
            ToastUtils.showLong(getString(R.string.ac_card_open_success))
            val openCardIntent = Intent()
            openCardIntent.putExtra("create_card_key", response?.cardId)
            // The result code 101 carries the new card id under the extra "create_card_key". The
            // caller must read both to pick up the card.
            setResult(101, openCardIntent)
            finish()
        } else {
            commonError(code, message)
        }
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * 通用的错误处理
     */
    private fun commonError(code: String?, message: String?) {
        // An empty or null code is treated as a network failure and shows the generic string.
        // Otherwise the server message is shown.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong(getString(R.string.ac_network_failure))
        } else {
            ToastUtils.showLong(message)
        }
    }

    /**
     * 页面销毁
     */
    private fun setCancelResult() {
        // Used by every early exit (offline, missing session data, store-info failure, back
        // button), so callers see RESULT_CANCELED in each of these cases.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_activity_open_card)
        // initParams may already call finish, but onCreate goes on to initViews either way.
        initParams()
        initViews()
    }

    /**
     * 初始化参数
     *
     */
    private fun initParams() {
        // Without a network connection the page closes silently with a cancelled result and shows
        // no toast.
        if (!NetworkUtils.isConnected(this)) {
            setCancelResult()
            return
        }
        //校验开卡参数
        if (TextUtils.isEmpty(UserSessionManager.getInstance().user.employeeId)
            || TextUtils.isEmpty(UserSessionManager.getInstance().user.shop)) {
            ToastUtils.showLong(getString(R.string.ac_can_not_open_card))
            setCancelResult()
            return
        }
        // Shows the session's employee id and shop read-only, matching the values that getReqInfo
        // sends.
        tv_staff_number.text = UserSessionManager.getInstance().user.employeeId
        tv_staff_store.text = UserSessionManager.getInstance().user.shop
    }

    /**
     * 初始化控件
     *
     */
    private fun initViews() {
        // Opens the keyboard on the name field when the page starts.
        KeyboardUtils.showSoftInput(this, et_member_name)
        val builder = TitleBar.Builder()
            .leftViewClick(View.OnClickListener {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val v = currentFocus
                // The keyboard is hidden only if a view has focus, has a window token and the
                // input method is active. After that, the back button always cancels the page.
                if (v != null && imm.isActive && currentFocus != null && v.windowToken != null) {
                    imm.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                setCancelResult()
            })
        tb_open_card.setTitleBarBuilder(builder)
        // Each watcher below calls refreshSubmitBtn, so the submit button tracks the required
        // fields after every edit.
        et_member_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                refreshSubmitBtn()
            }
        })
        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The clear icon appears only while the phone field has text.
                iv_phone_clear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE
                else View.VISIBLE
                // Sending an SMS is allowed only while PhoneNumberValidator accepts the number;
                // onPostCodeUI may disable the button again during a countdown.
                tv_send_sms.isEnabled = PhoneNumberValidator.isValidPhone(s.toString())
                refreshSubmitBtn()
                // Changing the phone clears any picture code and hides the picture row, so a
                // "2003" state for one number does not carry over to another.
                et_image_verification.setText(null)
                mIsShowImageVerification = false
                layout_image_code.visibility = if (mIsShowImageVerification) View.VISIBLE else View.GONE
            }
        })

        iv_phone_clear.setOnClickListener { et_phone_number.setText(null) }

        et_sms_verification.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                iv_sms_clear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                refreshSubmitBtn()
            }
        })
        iv_sms_clear.setOnClickListener {
            et_sms_verification.setText(null)
        }
        //短信验证码
        tv_send_sms.setOnClickListener {
            // While the picture row is shown, an empty picture code blocks the SMS request before
            // it reaches the presenter.
            if (mIsShowImageVerification) {
                val imageCode = et_image_verification.text.toString()
                if (imageCode.isEmpty()) {
                    ToastUtils.showLong("图文验证码不能为空")
                    return@setOnClickListener
                }
            }
            mOpenCardPre.sendSmsVerification()
            // The SMS field is cleared after the request so a code from an earlier send cannot be
            // submitted with the new one.
            et_sms_verification.setText(null)
        }
        et_image_verification.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                iv_image_clear.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                refreshSubmitBtn()
            }
        })
        iv_image_clear.setOnClickListener {
            et_image_verification.setText(null)
        }
        iv_verification.setOnClickListener {
            sendPicVerification()
        }
        tv_image_code_failure.setOnClickListener {
            sendPicVerification()
        }
        //性别  默认选中第一项
        (rg_sex.getChildAt(0) as RadioButton).isChecked = true
        // Birthday is chosen only through the date-picker dialog, and refreshSubmitBtn does not
        // check it.
        tv_birthday.setOnClickListener {
            showChooseBirthday()
        }
        tv_open_card_submit.setOnClickListener {
            // The name is optional. An empty name submits directly, while a non-empty one must
            // have a weighted length of 4 to 60 from getStrLength; for example, the trimmed "张三"
            // weighs 2+2 = 4 and passes.
            if (et_member_name.text.toString().isNotEmpty()) { //名称不为空时，判断名称
                val strLength = getStrLength(et_member_name.text.toString().trim())
                if (4 <= strLength && 60 >= strLength) {//名称正确
                    mOpenCardPre.openCard()
                } else {
                    ToastUtils.showLong(getString(R.string.ac_name_length_error))
                }
            } else {
                mOpenCardPre.openCard()
            }
        }
        //点击其他区域键盘收起
        sv_open_card.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Any touch-down on the scroll view hides the keyboard. Returning false leaves the
                // event unconsumed, so scrolling still works.
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(this@OpenCardActivity, v)
                }
                return false
            }
        })

    }

    /**
     *  发送图文验证码
     */
    private fun sendPicVerification() {
        // The old picture code is cleared first because it cannot match the new picture.
        et_image_verification.setText(null)
        mOpenCardPre.getPicVerification()
    }

    /**
     * 设置验证码ui
     *
     * @param handTime 剩余时间
     */
    override fun onPostCodeUI(handTime: Long) {
        // Called with the remaining seconds; for example 30 disables the button and shows the
        // seconds text formatted with 30. At 0 the button shows the retry text and is enabled
        // again.
        tv_send_sms.isEnabled = false
        tv_send_sms.text = String.format(resources.getString(R.string.ac_second), handTime)
        if (handTime == 0L) {
            tv_send_sms.text = resources.getString(R.string.ac_obtain_verification_again)
            tv_send_sms.isEnabled = true
        }
    }

    /**
     * 选择生日
     *
     */
    private fun showChooseBirthday() {
        val picker = CustomDatePicker(this)
        picker.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added; the picker starts at today's year, month
        // and day.
        picker.setData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        CommonDialogBuilder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setTitle(getString(R.string.ac_select_birthday))
            .setPositiveText(getString(R.string.ac_dialog_sure))
            .setNegativeText(getString(R.string.ac_dialog_cancel))
            .setContentView(picker)
            .setPositiveListener(DialogInterface.OnClickListener { dialog, which ->
                tv_birthday.text = picker.getCheckedValue()
                // After a date is confirmed, the picker's value goes into tv_birthday, which
                // getReqInfo sends as the birthday.
                tv_birthday.setTextColor(ContextCompat.getColor(this, R.color.ac_00050A))
            })
            .build().show()
    }

    /**
     * 计算长度，汉字按两个字符计算
     */
    private fun getStrLength(str: String): Int {
        var valueLength = 0
        val chinese = "[\u4e00-\u9fa5]"
        for (i in 0..str.length - 1) {
            val temp = str.substring(i, i + 1)
            // The range covers the common CJK unified ideographs. Other characters, including CJK
            // punctuation, count 1.
            if (Pattern.matches(chinese, temp)) {
                valueLength += 1
            }
            valueLength += 1
        }
        return valueLength
    }

    /**
     * 刷新提交按钮状态
     */
    fun refreshSubmitBtn() {
        val isBtnEnabled: Boolean
        // Name, phone and SMS code are always required. The picture code is also required only
        // while the picture row is shown.
        if (mIsShowImageVerification) {
            isBtnEnabled = !TextUtils.isEmpty(et_member_name.text) &&
                    !TextUtils.isEmpty(et_phone_number.text) &&
                    !TextUtils.isEmpty(et_sms_verification.text) &&
                    !TextUtils.isEmpty(et_image_verification.text)
        } else {
            isBtnEnabled = !TextUtils.isEmpty(et_member_name.text) &&
                    !TextUtils.isEmpty(et_phone_number.text) &&
                    !TextUtils.isEmpty(et_sms_verification.text)
        }
        tv_open_card_submit.isEnabled = isBtnEnabled
    }

    // ECB mode with PKCS5 padding means no IV is generated or sent; the same key and plaintext
    // always give the same ciphertext.
    private val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private val AES = "AES"
    /**
     * 加密
     */
    private fun aesEncrypt(content: String, key: String): String {
        var encryptedBytes: ByteArray? = null
        try {
            // Kotlin's toByteArray uses UTF-8, and AES accepts only 16-, 24- or 32-byte keys; any
            // exception here is caught and printed to standard output.
            val secretKey = SecretKeySpec(key.toByteArray(), AES)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            encryptedBytes = cipher.doFinal(content.toByteArray())
        } catch (e: Exception) {
            System.out.println(e.toString())
        }
        // Base64.DEFAULT inserts line breaks into long output and ends it with a newline, and
        // these characters become part of reqInfo and of the sign.
        return String(Base64.encode(encryptedBytes, Base64.DEFAULT))
    }
}
