/*
 * Builds a full-window dialog around a BeautyPanel. Construction inflates the layout, hands the
 * panel to the caller's setup callback, and forwards the dialog's show and dismiss events to the
 * caller's two listeners.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.cyroza.ecmall.zhibo.beauty.view.BeautyPanel
import com.cyroza.ecmall.zhibobus.R

class BeautyDialog(
    context: Context,
    private val beautyPanelSetting: (panel: BeautyPanel) -> Unit,
    private val dismissListener: () -> Unit,
    private val showListener: () -> Unit
) : Dialog(context, R.style.zb_zhub_BottomToTop_Beauty) {

    init {
        initViews()
    }

    private fun initViews() {

        val layoutView = layoutInflater.inflate(R.layout.zb_dialog_beauty, null)

        // A tap that reaches the root layout dismisses the dialog, which in turn fires
        // dismissListener.
        layoutView.findViewById<RelativeLayout>(R.id.rl_dialog_beauty_root).apply {
            setOnClickListener { dismiss() }
        }

        setContentView(layoutView)
        // Widening the window to match its parent in both directions lets the root layout cover
        // the screen, so taps anywhere on it can reach the listener above.
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        val panel = layoutView.findViewById<BeautyPanel>(R.id.zb_zhub_beauty_panel)
        // The setup callback runs once, during construction, before the dialog is shown.
        beautyPanelSetting(panel)

        setOnDismissListener { dismissListener() }
        setOnShowListener { showListener() }
    }
}
