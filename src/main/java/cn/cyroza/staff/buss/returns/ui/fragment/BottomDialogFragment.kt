/*
 * Shows fragment_bottom as a titleless dialog anchored to the bottom of the screen at full width,
 * which closes when the user taps outside it. onCreateDialog builds the dialog and positions its
 * window. onResume runs later and again sets full width, sizes the height to the content and dims
 * the screen behind it. The remaining overrides only forward to the base class and report the
 * event to tracking.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import cn.cyroza.staff.buss.returns.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 底部对话框
 */
class BottomDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.re_bottom_dialog)
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_bottom)

        //点击外部区域事件
        dialog.setCanceledOnTouchOutside(true)

        //设置弹出窗口的位置
        val window = dialog.window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM//底部
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT//宽度充满全屏
        // The changed attributes apply only after they are assigned back to the window.
        window.attributes = lp

        return dialog
    }

    /**
     * 设置dialog背景  淡入淡出背景
     * 宽度高度
     */
    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT//设置dialog宽度占机器宽度。
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT//dialog 高度根据页面全部展开而定
        // 0.5 darkens the content behind halfway; 0 would leave it undimmed and 1 fully black.
        params.dimAmount = 0.5f //设置背景淡入淡出,可以通过修改百分比设置淡入淡出效果
        dialog!!.window!!.attributes = params
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
