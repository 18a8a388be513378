/*
 * Builds an update prompt with a title, an optional HTML message and two buttons whose labels and
 * cancel behavior depend on flags. The setters chain by returning the dialog. setInstall and
 * setForceExit must come before setTitleAndMessage, because it reads them once while inflating the
 * layout and setting it as content. Both click listeners must be set before a button is tapped,
 * since the handlers call them directly.
 */
package com.cyroza.mobile.update.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.util.UpdateUtil

class UpdateDialog(context: Context) : Dialog(context, R.style.update_dialog_style) {
    private lateinit var negativeEvent: DialogInterface.OnClickListener
    private lateinit var positiveEvent: DialogInterface.OnClickListener
    private var forceExit = false
    private var install = false
    override fun show() {
        val window = getWindow()
        val attributes = window!!.attributes
        // Width is 75% of the screen width, e.g. 810px on a 1080px screen, written into the
        // window's layout attributes before showing.
        attributes.width = (UpdateUtil.getScreenWidth(getContext()) * 0.75f).toInt()
        super.show()
    }

    fun setInstall(install: Boolean): UpdateDialog {
        this.install = install
        return this
    }

    fun setForceExit(forceExit: Boolean): UpdateDialog {
        this.forceExit = forceExit
        return this
    }

    fun setNegativeEvent(event: DialogInterface.OnClickListener): UpdateDialog {
        negativeEvent = event
        return this
    }

    fun setPositiveEvent(event: DialogInterface.OnClickListener): UpdateDialog {
        positiveEvent = event
        return this
    }

    fun setTitleAndMessage(title: String, message: String): UpdateDialog {
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.update_check_dialog, null)
        val titleTv =
            view.findViewById<View>(R.id.update_check_dialog_title) as TextView
        val messageTv =
            view.findViewById<View>(R.id.update_check_dialog_message) as TextView
        val negativeBtn =
            view.findViewById<View>(R.id.update_check_dialog_negative_btn) as Button
        val positiveBtn =
            view.findViewById<View>(R.id.update_check_dialog_positive_btn) as Button
        titleTv.text = title
        // Only a theme color id above zero tints the positive button; otherwise the layout's own
        // color stays.
        if (UpdateConfiguration.INSTANCE.getThemeColor() > 0) {
            positiveBtn.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        }
        if (TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE)
        } else {
            messageTv.setVisibility(View.VISIBLE)
            // Parsed as HTML, so markup in the message is rendered rather than shown as text.
            messageTv.text = Html.fromHtml(message)
        }
        if (install) {
            positiveBtn.setText(context.resources.getString(R.string.update_text_install))
        } else {
            positiveBtn.setText(context.resources.getString(R.string.update_text_download))
        }
        // Forced mode relabels the negative button as exit and stops back-press or outside taps
        // from dismissing.
        if (forceExit) {
            negativeBtn.setText(context.resources.getString(R.string.update_text_exit))
            setCancelable(false)
        } else {
            negativeBtn.setText(context.resources.getString(R.string.update_text_wait))
            setCancelable(true)
        }
        // Each handler passes the dialog and its button's view id as the which argument; neither
        // dismisses the dialog, so the listener has to.
        negativeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                negativeEvent.onClick(this@UpdateDialog, negativeBtn.id)
            }
        })
        positiveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                positiveEvent.onClick(this@UpdateDialog, positiveBtn.id)
            }
        })
        setContentView(view)
        return this
    }
}
