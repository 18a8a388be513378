/*
 * Shows an order's item count, total amount and description, and wires a button that pushes the
 * order to the current video session. The setters fill the text views after the two-argument
 * constructor inflates the layout. The button does nothing until setPushClickListener has been
 * called. On a click, sendPushRequest builds a request from the session and the ids passed in,
 * then sends it asynchronously, and PushCallback handles the reply.
 */
package cn.cyroza.staff.buss.videoguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.videoguide.R
import cn.cyroza.staff.buss.videoguide.api.VideoGuideApi
import cn.cyroza.staff.buss.videoguide.bean.request.VideoGuidePushRequest
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.widget.view.toast.ToastUtils

/**
 * 配送 LAYOUT
 */
class VideoOrderGoodMoney : RelativeLayout {

    private lateinit var mContext: Context
    private lateinit var mCount: TextView
    private lateinit var mMoney: TextView
    private lateinit var mDesc: TextView
    private lateinit var tagView: TextView
    private lateinit var mButtonPush: Button
    /**
     * inflate with attachToRoot true returns the root, so this holds this view itself, not the
     * inflated child.
     */
    private lateinit var itemView: View



constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        this.mContext = context
        itemView = LayoutInflater.from(context).inflate(R.layout.sv_item_orderlist_item_money, this, true)
        mCount = findViewById<View>(R.id.tv_order_money_count) as TextView
        mMoney = findViewById<View>(R.id.tv_order_money_money) as TextView
        mDesc = findViewById<View>(R.id.tv_order_desc) as TextView
        tagView = findViewById<View>(R.id.tv_order_gong) as TextView
        mButtonPush = findViewById<View>(R.id.tv_button) as Button


    }

    /**
     * 数量
     */
    fun setCount(count: String?) {
        // Pads with a space on each side, e.g. "3" becomes " 3 " and null becomes two spaces.
        mCount.text = " " + (count ?: "") + " "
    }

    /**
     * 金额
     */
    fun setMoney(money: String?) {
        mMoney.text = money ?: "￥0.00"
    }

    /**
     * 描述
     */
    fun setDesc(desc: String?) {
        // A null desc clears the text.
        mDesc.text = desc
    }


    /**
     * 点击推送按钮
     */
    fun setPushClickListener(bodyId: String?, shipId: String?) {
        // Each call replaces the previous listener, and the ids are captured as given at this
        // moment. A view that is bound again needs this called again with the new ids.
        mButtonPush.setOnClickListener {
            sendPushRequest(bodyId, shipId)
        }
    }

    private fun sendPushRequest(bodyId: String?, shipId: String?){
        // A new service proxy is created on each click.
        val service = HttpApi.getInstance().create(VideoGuideApi::class.java)
        val request = VideoGuidePushRequest()
        // The video, staff and receiver values come from the session at click time, so they
        // reflect whatever is set there at that moment.
        val session = UserSessionManager.getInstance()
        request.videoId = session.videoInfo.videoId
        request.id = session.user.staffId
        request.shopId = session.user.storeId
        request.organizingId = session.user.organizationId
        request.flag = 1
        request.bodyId = bodyId
        request.revicedId = session.videoInfo.receiverId
        request.shipId = shipId
        // enqueue returns at once, and the result arrives on PushCallback, which does not touch
        // this view.
        service.pushVideoGuide(request).enqueue(PushCallback())
    }


    /**
     * A nested, non-inner class, so it holds no reference to this view. Errors go to
     * ApiCallback's default handling, and success shows a toast.
     */
    class PushCallback : ApiCallback<MResponse>() {
        override fun onError(errorCode: String, errorMsg: String, response: MResponse) {
            // Only delegates, so errors behave exactly as in ApiCallback.
            super.onError(errorCode, errorMsg, response)
        }

        override fun onSuccess(response: MResponse) {
            ToastUtils.show("已推送")
        }
    }




}
