/*
 * Shows a dialog with a QR code and, for codes obtained from the server, keeps polling the server
 * until the code is scanned, expires or the dialog is closed. qrCodeType picks the path: 1 and 2
 * request a URL from CartQrCodeApi, while 3 encodes the schemeUrl passed in. A fetched URL goes
 * through parseKeyFromUrl and QrCodeGenerator into showQrImage, which starts the polling timer.
 * TimerHandler then calls checkStatusRemote, and each status reply either re-arms the timer,
 * fetches a new code, shows the expired state or finishes the flow. schemeUrl, key and
 * timeoutSeconds are shared between fetching and polling, and dismiss clears any pending timer
 * message.
 */
package com.cyroza.photo.bigscreen

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyroza.ecmall.business.share.loading.LoadingDialog
import com.cyroza.ecmall.core.event.LoginOutAndExitAppEvent
import com.cyroza.ecmall.frame.common.event.EventUtils
import com.cyroza.mobile.frame.gutils.DensityUtils2
import com.cyroza.photo.R
import com.cyroza.photo.bigscreen.data.BigScreenEvent
import com.cyroza.photo.bigscreen.data.CartQrCodeApi
import com.cyroza.photo.bigscreen.data.request.CartQrCodeRequest
import com.cyroza.photo.bigscreen.data.result.GetQrCodeResult
import com.cyroza.photo.bigscreen.data.result.QrCodeStatusResult
import com.mx.ixtero.MApiEmall
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * qrCodeType is read in onCreate, onClick, fetchQrCode, checkStatusRemote and the show methods,
 * and only the values 1, 2 and 3 have branches.
 */
class QrCodeShowDialog(context: Context, private val qrCodeType: Int) : Dialog(context),
    View.OnClickListener {
    private var scanSucListener: OnScanSucListener? = null
    private var closeListener: CloseListener? = null
    private var rootView: RelativeLayout? = null
    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var qrCodeView: ImageView? = null
    private var statusLayout: LinearLayout? = null
    private var statusIcon: ImageView? = null
    private var statusText: TextView? = null
    private var bottomLayout: LinearLayout? = null
    private var bottomButton: TextView? = null
    private var bottomIcon: ImageView? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * Holds the QR content: it is given by the constructor for type 3 and replaced by each
     * successful fetch for types 1 and 2.
     */
    private var schemeUrl: String? = null
    /**
     * Query parameter taken from the last fetched URL. It is null until the first fetch succeeds,
     * and it is sent back in both status requests and in the type-1 fetch.
     */
    private var key: String? = null
    private val screenWidth: Int = DensityUtils2.getScreenWidth(context)
    /**
     * Pixel value that dpToPxFloat returns for 375, used as the divisor in scaleDimen.
     */
    private val scale =
        DensityUtils2.dpToPxFloat(context, 375.toFloat())
    /**
     * Must stay declared after screenWidth and scale, because property initializers run in order
     * and scaleDimen would otherwise read them before they are set.
     */
    private val qrSize = scaleDimen(R.dimen.qr_code_dialog_qr_size).toInt()

    /**
     * Poll delay in seconds, used until a fetch reply replaces it through applyTimeout.
     */
    private var timeoutSeconds = 5
    /**
     * Stays empty unless the Int constructor is used, and it is sent only in the cart requests
     * made for types other than 1.
     */
    private var businessType: String = ""

    /**
     * Nullable, so with no service every call below is null and no request is sent.
     */
    private val service: CartQrCodeApi? = MApiEmall.instance().getServiceV2(CartQrCodeApi::class.java)
    /**
     * Created per dialog; its pending messages are cleared by cancelTimeout.
     */
    private val timerHandler = TimerHandler(this@QrCodeShowDialog)


    constructor(
        context: Context,
        qrCodeType: Int,
        businessType: Int
    ) : this(context, qrCodeType) {
        // Only the string form is kept, because it is passed as a string in CartQrCodeRequest.
        this.businessType = businessType.toString()
    }

    constructor(
        context: Context,
        qrCodeType: Int,
        schemeUrl: String
    ) : this(context, qrCodeType) {
        // This constructor is the only source of schemeUrl before any fetch, so type 3 depends on
        // it.
        this.schemeUrl = schemeUrl
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window != null) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The dialog cannot be closed with back or an outside touch, so it is closed only through
        // onClick's close branch or a completed scan.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.activity_qr_show)

        loadingDialog = LoadingDialog(context)

        rootView = findViewById(R.id.root_view)
        closeButton = findViewById(R.id.iv_close)
        titleView = findViewById(R.id.tv_title)
        subTitleView = findViewById(R.id.tv_sub_title)
        qrCodeView = findViewById(R.id.iv_qr_code)
        bottomLayout = findViewById(R.id.btn_bottom_layout)
        bottomButton = findViewById(R.id.btn_bottom)
        bottomIcon = findViewById(R.id.btn_bottom_icon)

        statusLayout = findViewById(R.id.layout_status_scan)
        statusIcon = findViewById(R.id.iv_status_icon)
        statusText = findViewById(R.id.tv_status_text)

        // Must run after every findViewById above, since it resizes those views.
        adjustLayout()

        closeButton?.setOnClickListener(this)
        bottomLayout?.setOnClickListener(this)

        when (qrCodeType) {
            1 -> {
                titleView?.setText(R.string.big_screen_san_login_title)
                subTitleView?.setText(R.string.big_screen_san_subtitle)
                fetchQrCode()
            }

            2 -> {
                titleView?.setText(R.string.big_screen_san_buy_title)
                subTitleView?.setText(R.string.big_screen_san_subtitle)
                fetchQrCode()
            }

            // Type 3 needs no network call: the code is drawn from schemeUrl, and because
            // showQrImage does not poll for this type, no status is ever checked.
            3 -> {
                titleView?.setText(R.string.big_screen_san_buy_title)
                subTitleView?.setText(R.string.big_screen_san_subtitle)

                val bitmap = QrCodeGenerator.createQrBitmap(schemeUrl, qrSize, qrSize)
                if (bitmap != null) {
                    showQrImage(bitmap)
                } else {
                    showFailedState()
                }
            }
        }
    }

    /**
     * Resizes every dialog element through scaleDimen so that the layout keeps its proportions on
     * any screen width.
     */
    private fun adjustLayout() {
        // 设计稿宽度 375
        val dialogWidth = scaleDimen(R.dimen.qr_code_dialog_width).toInt()
        rootView?.layoutParams?.width = dialogWidth

        // 外层关闭按钮：
        // 宽/高度
        val closeSize = scaleDimen(R.dimen.qr_code_dialog_close_size).toInt()
        closeButton?.layoutParams?.width = closeSize
        closeButton?.layoutParams?.height = closeSize

        // 标题
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(R.dimen.qr_code_dialog_title_size))
        (titleView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            scaleDimen(R.dimen.qr_code_dialog_title_margin_top).toInt()

        // 副标题
        subTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(R.dimen.qr_code_dialog_sub_title_size))
        (subTitleView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            scaleDimen(R.dimen.qr_code_dialog_sub_title_margin_top).toInt()

        subTitleView?.background =
            createRoundedDrawable(scaleDimen(R.dimen.qr_code_dialog_sub_title_radius),
                "#F3F3F3")
        val subTitlePadding = scaleDimen(R.dimen.qr_code_dialog_sub_title_padding).toInt()
        // Only horizontal padding is scaled, and the existing top and bottom padding is kept.
        subTitleView?.setPadding(subTitlePadding, subTitleView?.paddingTop ?: 0, subTitlePadding, subTitleView?.paddingBottom ?: 0)

        // 扫码图
        qrCodeView?.layoutParams?.width = qrSize
        qrCodeView?.layoutParams?.height = qrSize
        (qrCodeView?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            scaleDimen(R.dimen.qr_code_dialog_qr_margin_top).toInt()

        // 扫码层
        statusLayout?.layoutParams?.height = qrSize
        // The status overlay gets the QR's height, at least its width and the same top margin, so
        // that it covers the QR image.
        statusLayout?.setMinimumWidth(qrSize)
        (statusLayout?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            scaleDimen(R.dimen.qr_code_dialog_qr_margin_top).toInt()

        // 扫码层状态图标
        val statusSize = scaleDimen(R.dimen.qr_code_dialog_status_size).toInt()
        statusIcon?.layoutParams?.width = statusSize
        statusIcon?.layoutParams?.height = statusSize

        // 扫码层状态文字
        statusText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(R.dimen.qr_code_dialog_status_text_size))

        // 底部按钮
        val btnPadding = scaleDimen(R.dimen.qr_code_dialog_btn_layout_padding).toInt()
        bottomLayout?.setPadding(btnPadding, bottomLayout?.paddingTop ?: 0, btnPadding, bottomLayout?.paddingBottom ?: 0)
        (bottomLayout?.layoutParams as RelativeLayout.LayoutParams).topMargin =
            scaleDimen(R.dimen.qr_code_dialog_btn_margin_top).toInt()
        (bottomLayout?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
            scaleDimen(R.dimen.qr_code_dialog_btn_margin_bottom).toInt()
        // Reuses the subtitle corner radius and adds a stroke to build the bottom button's frame.
        bottomLayout?.background =
            createStrokedDrawable(scaleDimen(R.dimen.qr_code_dialog_sub_title_radius),
                "#FFFFFFFF",
                scaleDimen(R.dimen.qr_code_dialog_btn_stroke_width).toInt(),
                "#B20FD3")
        bottomButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimen(R.dimen.qr_code_dialog_btn_text_size))
        val refreshSize = scaleDimen(R.dimen.qr_code_dialog_btn_refresh_size).toInt()
        bottomIcon?.layoutParams?.width = refreshSize
        bottomIcon?.layoutParams?.height = refreshSize
    }

    /**
     * Takes the dimen in pixels, multiplies it by the screen width and divides by scale. For
     * example, with screenWidth 1080 and scale 1125, a 600 px dimen becomes 600 * 1080 / 1125 =
     * 576 px.
     */
    private fun scaleDimen(dimenId: Int): Float {
        return context.resources.getDimensionPixelSize(dimenId) * screenWidth / scale
    }


    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            if (closeListener != null) {
                // A listener returning true keeps the dialog open, and false lets it close.
                if (!closeListener!!.onFail()) {
                    dismiss()
                }
            } else {
                dismiss()
            }

        } else if (v.id == R.id.btn_bottom_layout) {
            // The bottom button acts as a refresh: type 3 encodes the same schemeUrl again, and
            // the other types request a new code from the server.
            if (qrCodeType == 3) {
                val bitmap = QrCodeGenerator.createQrBitmap(schemeUrl, qrSize, qrSize)
                if (bitmap != null) {
                    showQrImage(bitmap)
                } else {
                    showFailedState()
                }
            } else {
                fetchQrCode()
            }
        }
        // Click tracking runs for every view, whichever branch was taken above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setOnScanSucListener(scanSucListener: OnScanSucListener?) {
        this.scanSucListener = scanSucListener
    }

    /**
     * Clears pending polls first, so that a delayed message cannot start a status request after
     * the dialog has closed.
     */
    override fun dismiss() {
        cancelTimeout()
        super.dismiss()
    }

    private fun fetchQrCode() {
        // Drops any pending poll, so that an old key is not checked while a new code is being
        // fetched.
        cancelTimeout()
        showLoading()

        // Type 1 asks with the current key, which is null on the first call, while other types
        // send businessType in a cart request.
        val call: Call<GetQrCodeResult>? = if (qrCodeType == 1) {
            service?.getSmartScreenQrCodeUrl(key)
        } else {
            val request = CartQrCodeRequest(null, businessType)
            service?.getCartQrCodeUrl(request)
        }

        call?.enqueue(object : Callback<GetQrCodeResult> {
            override fun onResponse(
                call: Call<GetQrCodeResult>,
                resultResponse: Response<GetQrCodeResult>
            ) {
                if (resultResponse.isSuccessful) {
                    val result = resultResponse.body()
                    // A null body, a non-success result or an empty url all lead to the failed
                    // state.
                    if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.url)) {

                        // Applied before the image is shown, because showQrImage schedules the
                        // first poll with timeoutSeconds.
                        applyTimeout(result.reqSpeed)
                        schemeUrl = result.url
                        // Must follow the schemeUrl assignment, since the key for later status
                        // checks comes from this new URL.
                        parseKeyFromUrl(schemeUrl)

                        val bitmap = QrCodeGenerator.createQrBitmap(schemeUrl, qrSize, qrSize)
                        if (bitmap != null) {
                            showQrImage(bitmap)
                        } else {
                            showFailedState()
                        }
                    } else {
                        showFailedState()
                    }
                } else {
                    showFailedState()
                }

                // Runs after every branch of onResponse, so the loading dialog closes on any
                // reply.
                hideLoading()
            }

            // A network failure shows the retry state, and no poll is scheduled.
            override fun onFailure(call: Call<GetQrCodeResult>, t: Throwable) {
                showFailedState()
                hideLoading()
            }
        })
    }


    /**
     * Sends the stored key, with businessType added for types other than 1, and acts on the status
     * code in the reply.
     */
    private fun checkStatusRemote() {
        val call: Call<QrCodeStatusResult>? = if (qrCodeType == 1) {
            service?.getSmartScreenQrCodeStatus(CartQrCodeRequest(key, null))
        } else {
            service?.getCartQrCodeStatus(CartQrCodeRequest(key, businessType))
        }

        call?.enqueue(object : Callback<QrCodeStatusResult> {
            override fun onResponse(
                call: Call<QrCodeStatusResult>,
                resultResponse: Response<QrCodeStatusResult>
            ) {
                if (resultResponse.isSuccessful) {
                    val result = resultResponse.body()
                    if (result != null && result.isSuccess()) {
                        // toString lets a numeric or string status match, and a null status
                        // becomes "null", which falls into the else branch.
                        when (resultResponse.body()?.qRCodeStatus.toString()) {
                            "1" -> {
                                // Shows the success overlay, and polling goes on after it.
                                showSuccessState()
                                // 需要继续检测
                                scheduleTimeout()
                            }

                            "2" -> {
                                // Replaces the code with a new one; fetchQrCode cancels the timer,
                                // and polling resumes once the new image is shown.
                                fetchQrCode()
                            }

                            "4" -> {
                                // Polling stops here, and only the refresh button starts it again.
                                showExpiredState()
                            }

                            "3" -> {
                                // Posts an event that depends on the type, notifies the listener
                                // and then closes the dialog, which also clears the timer.
                                if (qrCodeType == 1) {
                                    EventUtils.post(BigScreenEvent())
                                } else if (qrCodeType == 2) {
                                    EventUtils.post(LoginOutAndExitAppEvent())
                                }
                                if (scanSucListener != null) {
                                    scanSucListener!!.onSuc()
                                }
                                dismiss()
                            }

                            else -> {
                                // Any other status code retries after timeoutSeconds, as do an
                                // unsuccessful result, an HTTP error and a network failure below.
                                scheduleTimeout()
                            }
                        }
                    } else {
                        scheduleTimeout()
                    }
                } else {
                    scheduleTimeout()
                }
            }

            override fun onFailure(call: Call<QrCodeStatusResult>, t: Throwable) {
                scheduleTimeout()
            }
        })
    }

    private fun applyTimeout(second: Int) {
        // Values below 1 fall back to 5, so 0 gives 5 seconds and 3 gives 3 seconds.
        timeoutSeconds = if (second < 1) 5 else second
    }

    private fun scheduleTimeout() {
        // No new poll is queued once the dialog is no longer showing, which ends the loop after it
        // is closed.
        if (!isShowing) {
            return
        }
        // The delay is in milliseconds, so timeoutSeconds 3 gives 3000 ms; message what 0 is the
        // only value TimerHandler acts on.
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(0), timeoutSeconds * 1000L)
    }


    private fun cancelTimeout() {
        // The null token removes every callback and message on this handler.
        timerHandler.removeCallbacksAndMessages(null)
    }


    private fun showQrImage(bitmap: Bitmap) {
        // Restores the default subtitle, which showSuccessState may have replaced.
        findViewById<TextView>(R.id.tv_sub_title).setText(R.string.big_screen_san_subtitle)
        qrCodeView?.setBackgroundDrawable(BitmapDrawable(context.resources, bitmap))
        statusLayout?.visibility = View.GONE
        bottomLayout?.visibility = View.INVISIBLE

        // Only server-issued codes are polled; type 3 shows its image and stops there.
        if (qrCodeType == 1 || qrCodeType == 2) {
            scheduleTimeout()
        }
    }

    private fun showFailedState() {
        findViewById<TextView>(R.id.tv_sub_title).setText(R.string.big_screen_san_subtitle)
        // Replaces the QR image with an invalid icon and shows the overlay text with no status
        // icon.
        val invalidDrawable = context.resources.getDrawable(R.drawable.icon_show_qrcode_invalid)
        qrCodeView?.setBackgroundDrawable(invalidDrawable)
        statusLayout?.visibility = View.VISIBLE
        statusIcon?.visibility = View.GONE
        statusText?.setText(R.string.big_screen_san_fail)
        bottomLayout?.visibility = View.VISIBLE
        bottomButton?.setText(R.string.big_screen_san_refresh)
    }

    /**
     * Unlike the failed state, this keeps the old QR image under the overlay.
     */
    private fun showExpiredState() {
        findViewById<TextView>(R.id.tv_sub_title).setText(R.string.big_screen_san_subtitle)
        statusLayout?.visibility = View.VISIBLE
        statusIcon?.visibility = View.GONE
        statusText?.setText(R.string.big_screen_san_invalid)
        bottomLayout?.visibility = View.VISIBLE
        bottomButton?.setText(R.string.big_screen_san_refresh)
    }

    /**
     * Types 1 and 2 change the subtitle text, while every type gets the overlay with its icon and
     * the refresh-again button.
     */
    private fun showSuccessState() {
        when (qrCodeType) {
            1 -> {
                findViewById<TextView>(R.id.tv_sub_title).setText(R.string.big_screen_san_subtitle_login_suc)
            }

            2 -> {
                findViewById<TextView>(R.id.tv_sub_title).setText(R.string.big_screen_san_subtitle_buy_suc)
            }
        }
        statusLayout?.visibility = View.VISIBLE
        statusIcon?.visibility = View.VISIBLE
        statusText?.setText(R.string.big_screen_san_suc)
        bottomLayout?.visibility = View.VISIBLE
        bottomButton?.setText(R.string.big_screen_san_refresh_again)
    }

    private fun showLoading() {
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    private fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    private fun parseKeyFromUrl(url: String?) {
        // key becomes null when the URL has no "key" query parameter.
        val uri = Uri.parse(url)
        key = uri?.getQueryParameter("key")
    }

    /**
     * Called once, just before the dialog dismisses itself after a completed scan.
     */
    interface OnScanSucListener {
        fun onSuc()
    }

    /**
     * The value onFail returns decides whether the close button dismisses the dialog (false) or
     * leaves it open (true).
     */
    interface CloseListener {
        fun onFail(): Boolean
    }

    /**
     * Holds the dialog through a WeakReference, so queued messages do not keep it in memory; a
     * message that arrives after collection is ignored.
     */
    private class TimerHandler(dialog: QrCodeShowDialog) : Handler() {
        private val mDialog = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            val dialog = mDialog.get()
            if (dialog != null) {
                if (msg.what == 0) {
                    dialog.checkStatusRemote()
                }
            }
        }
    }

    /**
     * Builds the rounded fill first, then adds a stroke of strokeWidth pixels in the parsed
     * colour.
     */
    fun createStrokedDrawable(
        cornerRadius: Float,
        fillColor: String,
        strokeWidth: Int,
        strokeColor: String,
    ): GradientDrawable {
        val drawable = createRoundedDrawable(cornerRadius, fillColor)
        drawable.setStroke(strokeWidth, Color.parseColor(strokeColor))
        return drawable
    }


    /**
     * Colour strings go through Color.parseColor, so they must be in a format that method accepts.
     */
    fun createRoundedDrawable(cornerRadius: Float, fillColor: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadius
        drawable.setColor(Color.parseColor(fillColor))
        return drawable
    }


    companion object {
        /**
         * 显示二维码弹窗
         * @param qrCodeType 1:大屏扫码登陆，2:购物车扫码
         * @param scanSucListener 监听扫码成功
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            qrCodeType: Int,
            scanSucListener: OnScanSucListener?,
        ): QrCodeShowDialog {
            // show() leads to onCreate, which loads or draws the code; the listener is set before
            // that so it is in place when a scan completes.
            val dialog = QrCodeShowDialog(context, qrCodeType)
            dialog.setOnScanSucListener(scanSucListener)
            dialog.show()
            return dialog
        }

        /**
         * 显示二维码弹窗
         * @param qrCodeType 二维码类型
         * @param businessType 业务类型
         * @param scanSucListener 监听扫码成功
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            qrCodeType: Int,
            businessType: Int,
            scanSucListener: OnScanSucListener?,
        ): QrCodeShowDialog {
            val dialog = QrCodeShowDialog(context, qrCodeType, businessType)
            dialog.setOnScanSucListener(scanSucListener)
            dialog.show()
            return dialog
        }


        /**
         * 显示二维码弹窗
         * @param qrCodeType 二维码类型，为 3 时直接用 schemeUrl 生成二维码
         * @param schemeUrl 自定义二维码内容
         * @param scanSucListener 监听扫码成功
         */
        @JvmStatic
        fun showDialog(
            context: Context,
            qrCodeType: Int,
            schemeUrl: String,
            scanSucListener: OnScanSucListener?,
        ): QrCodeShowDialog {
            val dialog = QrCodeShowDialog(context, qrCodeType, schemeUrl)
            dialog.setOnScanSucListener(scanSucListener)
            dialog.show()
            return dialog
        }
    }
}
