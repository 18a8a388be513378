/*
 * Base class for bottom-anchored full-width dialog fragments in the link-mic/PK flow. Subclasses
 * supply a layout id, which onCreateView inflates. After the view exists, initParams and then
 * initView run as hooks. onCreateDialog styles the window as a transparent, undimmed sheet at the
 * bottom, and setDialogMaxHeight later sizes it in dp using the context saved in onAttach. The
 * class also owns one lazily created loading dialog shared by showLoadDialog and hideLoadDialog,
 * and forwards lifecycle events to SensorsData analytics.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cyroza.bus.poster.widgets.LoadingDialogBuilder
import com.cyroza.ecmall.zhibobus.R
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils
import com.cyroza.ecmall.zhibobus.utils.VLog2
import com.cyroza.mobile.frame.util.DensityUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class LinkBottomDialogBase : DialogFragment() {
    /**
     * Used both as the log tag and as the prefix of each lifecycle log message.
     */
    val TAG_Name = "TriggerPKInviteDialog"
    /**
     * False between onAttach and onDetach, true after detaching; open to subclasses to check
     * before touching UI from callbacks.
     */
    var mIsDetach = false
    private var mLoadingDialog: Dialog? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        VLog2.info(TAG_Name, TAG_Name + "onAttach ")
        // Kept for the dp-to-pixel conversion in setDialogMaxHeight.
        mContext = context
        mIsDetach = false
    }

    override fun onDetach() {
        super.onDetach()
        VLog2.info(TAG_Name, TAG_Name + "onDetach ")
        mIsDetach = true
        mActivity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before onCreateDialog builds the dialog, or the full-screen style
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.link_mic_dialog_fullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutView(), container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Parameters are read before views are built, so initView can rely on them.
        initParams()
        initView(view)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    open fun initView(view: View) {}

    open fun initParams() {}

    /**
     * Gives the sheet a transparent background and zero decor padding so the layout's own drawable
     * reaches the edges. It is pinned bottom-centre with no dimming behind it, and it closes on an
     * outside touch unless a subclass changes that.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置window背景
            val wlp = window.attributes
            window.decorView.setPadding(0, 0, 0, 0)
            wlp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            wlp.dimAmount = 0f
            wlp.windowAnimations = R.style.zb_link_mic_dialog_anim
            window.attributes = wlp
        }
        return dialog
    }


    /**
     * First flushes pending transactions with an empty commit so that an earlier show of this same
     * fragment counts as added. The isAdded check then stops a second add, which would otherwise
     * throw. Any exception is printed and swallowed, so show can silently do nothing.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            if (manager != null) {
                manager.beginTransaction().commitAllowingStateLoss()
                manager.executePendingTransactions()
            }
            if (isAdded) {
                return
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Takes a height in dp, converts it to pixels with DensityUtils2.dip2px and sets it as the
     * exact window height with full width. Does nothing until the dialog exists, which is why
     * subclasses call it from initView.
     */
    open fun setDialogMaxHeight(maxHeight: Float) {
        // 先获得当前的dialog，通过dialog对象获取window，并设置宽高
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window
            val params = window!!.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            val displayHeight =
                DensityUtils2.dip2px(mContext, maxHeight.toFloat()).toInt()
            params.height = displayHeight
            dialog.window!!.attributes = params
        }
    }

    /**
     * Layout resource id inflated by onCreateView.
     */
    abstract fun getLayoutView(): Int


    /**
     * Returns without action if the host activity is gone. The loading dialog is created once, is
     * not cancelable, and takes msg only at creation. Later calls just re-show the existing
     * instance with its original message.
     */
    open fun showLoadDialog(msg: String?) {
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) return
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialogBuilder(activity).setCancelable(false).setMessage(msg).create()
            if (mLoadingDialog != null) {
                mLoadingDialog!!.show()
            }
        } else {
            if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
                mLoadingDialog!!.show()
            }

        }
    }

    /**
     * If the activity is gone, the dialog is dismissed inside a try and the reference is dropped.
     * Otherwise it is dismissed and cleared only while showing. A hidden instance is kept, so the
     * next showLoadDialog reuses it.
     */
    open fun hideLoadDialog() {
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
            try {
                mLoadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mLoadingDialog = null
            return
        }
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }

    /**
     * Each of the following overrides only adds a SensorsData tracking call after the framework
     * behaviour.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
