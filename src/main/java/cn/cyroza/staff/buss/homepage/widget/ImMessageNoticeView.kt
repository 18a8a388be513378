/*
 * A text row that starts hidden and, while attached, registers itself as the home page's port so
 * the page can ask it to reload. Each request logs in with the session token. On success it keeps
 * the returned link and shows the row only if the link is non-empty. A tap opens that link in the
 * web activity.
 */
package cn.cyroza.staff.buss.homepage.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.homepage.api.ImLoginApi
import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageResp
import cn.cyroza.staff.buss.homepage.utils.HomePageListenerPort

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.router.GRouter

/**
 * The IM message notice on the home page: logs in to the IM web page and, once its link is
 * known, shows a row that opens it.
 */
class ImMessageNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs), HomePageListenerPort.HomePort {
    private var imUrl: String? = null

    init {
        setText(R.string.gu_tx_home_im_message)
        visibility = GONE
        setOnClickListener {
            // Reachable only while the row is visible, which needs a non-empty imUrl.
            GRouter.getInstance().build("/wap/BaseWapActivity").withString("wap_url", imUrl)
                .navigation(getContext() as Activity)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        HomePageListenerPort.setHomePort(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The port is cleared only if it still points here, so a notice attached after this one
        // stays registered.
        if (HomePageListenerPort.getHomePort() === this) {
            HomePageListenerPort.setHomePort(null)
        }
    }

    override fun dispatchImMessageRequest() {
        requestImMessageUrl()
    }

    fun requestImMessageUrl() {
        val staffScn = UserSessionManager.getInstance().staffScn
        // Without a session token no request is made, and the row keeps its current state.
        if (TextUtils.isEmpty(staffScn)) {
            return
        }
        HttpApi.instance().getService(ImLoginApi::class.java, EnvironmentConfig.laigouBaseUrl)
            .login(ImMessageRequestBody(staffScn, "laigou", "1"))
            .enqueue(object : ApiCallback<ImMessageResp>() {
                override fun onSuccess(response: ImMessageResp?) {
                    // A null answer or null data clears the link and hides the row.
                    imUrl = response?.data?.url
                    visibility = if (TextUtils.isEmpty(imUrl)) GONE else VISIBLE
                }
            })
    }
}
