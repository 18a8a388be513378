/*
 * Shows a dialog whose title, progress bar and two buttons reflect a download that is running, has
 * failed or has finished. Callers set forceExit, then call setupViews, which inflates the layout,
 * applies cancelability and draws the screen that matches the shared UpdateStatus, and only then
 * call show. The download code can later call showDownloading, showError or showComplete to
 * redraw, and each one rebinds the listeners of the buttons it shows, so taps follow the last
 * screen drawn. Each of these entry points returns early once UpdateDataManager reports the update
 * as ignored.
 */
package com.cyroza.mobile.update.view

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil

/**
 * 下载页弹窗
 */
class DownloadDialog(context: Context) : Dialog(context, R.style.update_dialog_style) {
    /**
     * When true, Back and outside taps can't close the dialog and the left button exits the app;
     * setupViews and the show methods read it, so set it first.
     */
    private var forceExit = false
    /**
     * Time of the last accepted install tap, used to drop repeat taps within 1000 ms.
     */
    private var lastClickTime=0L
    private lateinit var titleView: TextView
    private lateinit var rightButton: TextView
    private lateinit var leftButton: TextView
    private lateinit var progressBar: ProgressView
    /**
     * Returns this for chaining; it must come before setupViews, where cancelability is decided.
     */
    fun setForceExit(forceExit:Boolean):DownloadDialog{
        this.forceExit=forceExit
        return this
    }
    /**
     * 设置界面元素
     */
    fun setupViews():DownloadDialog {
        val inflater= context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view  =inflater.inflate(R.layout.update_download_dialog, null)
        titleView = view.findViewById(R.id.update_download_dialog_title) as TextView
        progressBar = view.findViewById(R.id.update_download_dialog_progress_bar) as ProgressView
        rightButton = view.findViewById(R.id.update_download_dialog_background_button) as TextView
        leftButton = view.findViewById(R.id.update_download_dialog_action_button) as TextView
        // The value is used as a color resource id, so zero or below keeps the layout's own text
        // color.
        if(UpdateConfiguration.INSTANCE.getThemeColor()>0) {
            rightButton.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        }
        if(forceExit){
            setCancelable(false)
        }else{
            setCancelable(true)
        }
        // Any status other than these three leaves the inflated layout untouched, and the
        // downloading case starts the bar at 0 until the next showDownloading call.
        refreshState()
        setContentView(view)
        //设置视图宽度，是屏幕宽度的75%
        val attributes=window!!.attributes
        // Width example: a 1080-pixel-wide screen gives 810.0f, truncated to 810.
        attributes.width=(UpdateUtil.getScreenWidth(context)*0.75f).toInt()
        Log.d("DownloadDialog","p.width = ${attributes.width}")
        return this
    }

    override fun show() {
        Log.d("DownloadDialog","showdialog")
        // Once the user has ignored this update, the dialog is never shown again.
        if(UpdateDataManager.INSTANCE.isUpdateIgnored()){
            return
        }
        super.show()
    }
    /**
     * 刷新状态
     */
    private fun refreshState(){
        when(UpdateStatus.INSTANCE.status){
            UpdateStatus.STATUS_DOWNLOAD_DOING-> {
                showDownloading(0)
            }
            UpdateStatus.STATUS_DOWNLOAD_ERROR->{
                showError()
            }
            UpdateStatus.STATUS_DOWNLOAD_FINISH->{
                showComplete()
            }
        }
    }

    /**
     * 显示下载过程界面
     */
    fun showDownloading(progress: Int){
        if(UpdateDataManager.INSTANCE.isUpdateIgnored()){
            return
        }
        // In force-exit mode only an exit button remains; otherwise Cancel stops the download and
        // the right button just hides the dialog while the download continues.
        if(forceExit) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            rightButton.visibility = View.GONE
            bindExitListener(leftButton)
        }else{
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            rightButton.text = context.resources.getString(R.string.update_text_download_at_background)
            rightButton.visibility = View.VISIBLE
            bindCancelListener(leftButton)
            bindDismissListener(rightButton)
        }
        progressBar.updateProgress(progress)
        leftButton.visibility = View.VISIBLE
        titleView.text =context.resources.getString(R.string.update_text_downloading)
    }

    /**
     * 显示下载错误界面
     */
    fun showError(){
        if(UpdateDataManager.INSTANCE.isUpdateIgnored()){
            return
        }
        // In both modes the right button becomes Retry; only the left button's action depends on
        // forceExit.
        if(forceExit) {
            leftButton.text = context.resources.getString(R.string.update_text_exit)
            bindExitListener(leftButton)
        }else{
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            bindCancelListener(leftButton)
        }
        rightButton.text = context.resources.getString(R.string.update_text_retry)
        titleView.text = context.resources.getString(R.string.update_text_download_error)
        leftButton.visibility = View.VISIBLE
        rightButton.visibility = View.VISIBLE
        bindRetryListener(rightButton)
    }

    /**
     * 显示安装界面
     */
    fun showComplete(){
        if(UpdateDataManager.INSTANCE.isUpdateIgnored()){
            return
        }
        if(forceExit) {
            leftButton.text=context.resources.getString(R.string.update_text_exit)
            bindExitListener(leftButton)
        }else {
            leftButton.text = context.resources.getString(R.string.update_text_cancel)
            bindDismissListener(leftButton)
        }
        rightButton.text =  context.resources.getString(R.string.update_text_install)
        titleView.text =context.resources.getString(R.string.update_text_download_complete)
        leftButton.visibility = View.VISIBLE
        rightButton.visibility = View.VISIBLE
        bindInstallListener(rightButton)
    }

    /**
     * 取消下载，关闭弹窗
     */
    private fun bindCancelListener(view: View){
        view.setOnClickListener {
           // The task is cancelled before closing, so progress callbacks stop updating a dismissed
           // dialog.
           DownloadTask.INSTANCE.cancel()
            dismiss()
        }
    }

    /**
     * 取消退出
     */
    private fun bindExitListener(view: View){
        view.setOnClickListener {
            DownloadTask.INSTANCE.cancel()
            // onExitApp is optional here; when it is null, the download is only cancelled and the
            // dialog closed.
            UpdateConfiguration.INSTANCE.onExitApp?.exit()
            dismiss()
        }
    }

    /**
     * 安装
     */
    private fun bindInstallListener(view: View){
        view.setOnClickListener{
            // Taps at or within 1000 ms of the last accepted one are dropped: a second tap at 900
            // ms is ignored, one at 1001 ms installs again.
            if(System.currentTimeMillis()-lastClickTime<=1000){
                return@setOnClickListener
            }
            lastClickTime=System.currentTimeMillis()
            UpdateUtil.installApk(context, UpdateDataManager.INSTANCE.getDownloadPath())
        }
    }

    /**
     * 重试下载
     */
    private fun bindRetryListener(view: View){
        view.setOnClickListener {
            try{
                // Retry starts only with a network, and any exception from starting the download
                // is only logged, leaving the error screen in place.
                if(UpdateUtil.isNetworkAvailable(context)) {
                    DownloadTask.INSTANCE.download(UpdateDataManager.INSTANCE.getDownloadUrl())
                }else{
                    Toast.makeText(context,context.resources.getString(R.string.update_text_network_error),Toast.LENGTH_SHORT).show()
                }
            }catch(e:Exception){
                Log.d("DownloadDialog","Error: ${e.message}")
            }

        }
    }

    /**
     * 关闭弹窗
     */
    private fun bindDismissListener(view: View){
        view.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
