/*
 * Edits the employee's profile description and sends the saved text back through an EventBus event
 * keyed by a URI taken from the intent. onCreate reads the intent extras, then sets up the title
 * bar and the text field. While the user types, a watcher keeps an "n/200" counter up to date and
 * removes any emoji as soon as it is inserted. Saving checks the text, calls updateEmployeeInfo
 * and, on success, posts the new text and finishes. An error response with code "2400" opens a
 * dialog listing the sensitive words. Both the back key and the title bar's left button ask for
 * confirmation before leaving.
 */
package cn.cyroza.staff.buss.mine.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import cn.cyroza.staff.buss.account.R
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.base.userinfo.KeyedParams
import cn.cyroza.staff.buss.creord.widget.Spanny
import cn.cyroza.staff.buss.mine.api.PersonalInfoApi
import cn.cyroza.staff.buss.mine.bean.response.UpdateEmployeeInfo
import cn.cyroza.staff.buss.tools.ActivityAliveUtils

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.titlebar.TitleBar
import com.cyroza.mobile.widget.toast.ToastUtils
import com.dratenor.java.emoji.EmojiSegmenter

import org.greenrobot.eventbus.EventBus

/**
 * Describe：个人画像编辑签名
 */
@IActivity("/SAccount/MineDescriptionActivity")
class MineDescriptionActivity : BaseActivity() {
    /**
     * Set to this in initParams; the network callbacks check it is alive before hiding the loading
     * dialog or finishing.
     */
    private var mBaseActivity: BaseActivity? = null

    //编辑前数据
    private var mOriginalDescription: String = ""

    //往flutter回传数据用
    private var mUri: String = ""

    /**
     * 初始化布局
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_mine_edit_user_description)
        // Must run before initView, which fills the field from mOriginalDescription.
        initParams()
        initTitle()
        initView()
    }

    private fun initView() {
        // Shows "0/200" at first; setText below fires afterTextChanged, which replaces it with the
        // real length.
        setContentTiip(0)
        findViewById<AppCompatEditText>(R.id.ac_userDescription_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setContentTiip(s?.toString()?.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Deletions (count=0, before>0) fail the count-before check, so the deletes made here
            // do not start a second emoji pass.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //  count-before>=1 即将要输入或替换输入：before=0,count>1时（before>0,count>before时）
                if (count - before >= 1 && s != null) {
                    // The whole inserted text is checked, and only its emoji are removed. Replacing
                    // 1 char with 3 (before=1, count=3) checks s[start, start+3).
                    val str = s.subSequence(start, start + count).toString()
                    //对之前输入的emoji表情进行拦截
                    if (EmojiSegmenter.containsEmoji(str)) {
                        ToastUtils.showText("不支持emoji表情")
                        // Segment offsets are relative to str, so start is added to each one.
                        // Deleting from the last segment backwards keeps the offsets of earlier
                        // segments valid.
                        EmojiSegmenter.segment(str).filter { it.isEmoji }.asReversed().forEach {
                            (s as SpannableStringBuilder?)?.delete(start + it.startIndex, start + it.startIndex + it.length)
                        }
                    }
                }
            }
        })

        // setText also goes through the watcher, so emoji in the original text are removed as
        // well.
        if (!TextUtils.isEmpty(mOriginalDescription)) {
            findViewById<AppCompatEditText>(R.id.ac_userDescription_content).setText(mOriginalDescription)
            findViewById<AppCompatEditText>(R.id.ac_userDescription_content).setSelection(mOriginalDescription.length)
        }
    }

    private fun initTitle() {
        // Left button goes through the confirmation dialog. Right button saves the field's text
        // untrimmed.
        val builder = TitleBar.Builder().leftViewClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                goBack()
            }
        }).rightViewClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                val str = findViewById<AppCompatEditText>(R.id.ac_userDescription_content).text.toString()
                saveContent(str)
            }
        })
        findViewById<TitleBar>(R.id.bill_cre_title).setTitleBarBuilder(builder)
        findViewById<TitleBar>(R.id.bill_cre_title).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
    }

    private fun initParams() {
        mBaseActivity = this
        // A missing extra becomes "", which leaves the field empty.
        mOriginalDescription = intent?.getStringExtra("strInstructionContent") ?: ""
        // Keys the KeyedParams event in postFlutterResult.
        mUri = intent?.getStringExtra("keyUri") ?: ""
    }

    /**
     * 显示已输入字数
     */
    private fun setContentTiip(len: Int?) {
        val spanny = Spanny()
        spanny.append(len?.toString(), ForegroundColorSpan(ContextCompat.getColor(this, R.color.bu_color_262C32)))
        // The 200 here is only a label; this method does not limit the input length.
        spanny.append("/200", ForegroundColorSpan(ContextCompat.getColor(this, R.color.ac_color_9FA2A7)))
        findViewById<TextView>(R.id.ac_userDescription_content_length).text = spanny
    }

    /**
     * 调用编辑接口，保存数据
     */
    private fun saveContent(str: String) {
        // Empty text and whitespace-only text get different messages. For example, "  " passes
        // this check but fails the next one.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showText("请编辑个人简介后保存")
            return
        }
        if (TextUtils.isEmpty(str.trim())) {
            ToastUtils.showText("请输入有效信息后保存")
            return
        }
        // Each callback hides this dialog only while the activity is still alive.
        showLoadingDialog()
        val call = HttpApi.getInstance().create(PersonalInfoApi::class.java).updateEmployeeInfo(str)
        call.enqueue(object : ApiCallback<UpdateEmployeeInfo>() {
            override fun onSuccess(mBean: UpdateEmployeeInfo?) {
                // Nothing is touched if the activity has gone away before the response arrives.
                if (mBaseActivity != null && ActivityAliveUtils.isAlive(mBaseActivity!!)) {
                    hideLoadingDialog()
                    goBackWithContent(str)
                }
            }

            override fun onError(statusCode: String?, errorMsg: String?, mBeanError: UpdateEmployeeInfo?) {
                if (mBaseActivity != null && ActivityAliveUtils.isAlive(mBaseActivity!!)) {
                    hideLoadingDialog()
                    // Only code "2400" produces feedback here; any other error just hides the
                    // loading dialog. A null swfResult shows an empty message.
                    if ("2400" == mBeanError?.code) {
                        showSensitiveDialog(mBeanError?.swfResult ?: "")
                    }
                }
            }

            override fun onFailure(errorCode: Throwable?) {
                super.onFailure(errorCode)
                // After a transport failure the screen stays open so the user can retry.
                if (mBaseActivity != null && ActivityAliveUtils.isAlive(mBaseActivity!!)) {
                    hideLoadingDialog()
                }
            }
        })
    }

    //返回退出
    private fun goBack() {
        showExitDialog()
    }

    private fun goBackWithContent(str: String) {
        // The event is posted before finish so that subscribers get the new text while this screen
        // is closing.
        postFlutterResult(str)
        finish()
    }

    //回传数据给flutter
    private fun postFlutterResult(str: String?) {
        // goBackWithContent always passes a non-null string, so on that path the map always holds
        // "newInstruction".
        val map: MutableMap<String, String> = LinkedHashMap()
        if (str != null) {
            map["newInstruction"] = str
        }
        val event = KeyedParams(mUri, map)
        EventBus.getDefault().post(event)
    }

    private fun showExitDialog() {
        // Confirming closes the screen without posting an event, so the caller receives no new
        // description.
        CommonDialogBuilder(this).setTitle("").setCancelable(true).setCanceledOnTouchOutside(true).setPositiveText("确定").setNegativeText("取消").setMessage("是否放弃本次编辑的内容").setPositiveListener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                finish()
            }
        }).build().show()
    }

    private fun showSensitiveDialog(str: String) {
        val builder = CommonDialogBuilder(this)
                .setTitle("含有以下敏感词，请删除，编辑后重新保存：")
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setMessage(str)
                .setMessageColor(ContextCompat.getColor(this, R.color.ac_color_FF4800))
                .setNegativeText("知道了")
                .setNegativeListener(object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                })
        // titleView is adjusted after show, once the dialog has been built.
        builder.build().show()
        //对话框标题居中显示
        if (builder.titleView != null) {
            builder.titleView!!.gravity = Gravity.CENTER
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back only opens the confirmation dialog; returning false without calling super keeps the
        // activity from closing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
