/*
 * Builds a title-bar widget by inflating a layout holding an image and a message dot into itself.
 * Both constructors store the context and then call initView. initView binds the lateinit image
 * and dot views, so it must run before any setter. The image setters and the click setter return
 * the same instance, so calls can be chained.
 */
package cn.cyroza.staff.buss.homepage.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.cyroza.staff.buss.guide.R

/**
 * <pre>
 *     desc   : 标题栏右侧自定义View（图标 + 消息提示点）
 * </pre>
 */
class TitleBarRightView : LinearLayout {
    private lateinit var mContext: Context
    private lateinit var mAttributeSet: AttributeSet
    private lateinit var mMsgNumView: View
    private lateinit var mRightImgView: ImageView


    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = context
        mAttributeSet = attributeSet
        initView()
    }

    private fun initView() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.gu_home_title_bar_right_view, this, true)
        mRightImgView = view.findViewById<View>(R.id.gu_home_title_bar_right_img) as ImageView
        mMsgNumView = view.findViewById<View>(R.id.gu_home_title_bar_right_status)
    }



    fun setRightImgRes(drawResId: Int): TitleBarRightView {
        mRightImgView.setImageResource(drawResId)
        return this
    }

    fun setRightImgBackground(bgResId: Int): TitleBarRightView {
        mRightImgView.setBackgroundResource(bgResId)
        return this
    }

    fun setOnRightImgClickListener(rightImgListener: View.OnClickListener): TitleBarRightView {
        // The listener sits on the whole widget rather than only the image, and it is handed this
        // widget in place of the clicked view v.
        this.setOnClickListener { v -> rightImgListener.onClick(this) }
        return this
    }

    fun setMsgNumStatus(msgCount: String?) {
        // The dot hides only for null, empty or exactly "0". For example, "00" or " " still shows
        // it.
        if (TextUtils.isEmpty(msgCount) || "0" == msgCount) {
            mMsgNumView.setVisibility(View.GONE)
        } else {
            mMsgNumView.setVisibility(View.VISIBLE)
        }
    }
}
