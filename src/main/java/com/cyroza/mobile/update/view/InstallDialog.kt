/*
 * Shows the dialog offered after an APK has been downloaded, with a wait or exit button and an
 * install button. setForceExit must come before setupViews, because cancelability and the left
 * button's label are fixed there, while the listeners read forceExit and apkPath when tapped. An
 * install tap is throttled, then gated by UpdateDataManager's downloaded flag before the path goes
 * to UpdateUtil, and any exception there ends in the same unavailable toast.
 */
package com.cyroza.mobile.update.view

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil

/**
 * 下载完成等待安装弹窗
 */
class InstallDialog (context: Context):Dialog(context,R.style.update_dialog_style) {
    private var forceExit=false
    /**
     * Empty until setApkPath is called; the install listener reads it at tap time.
     */
    private var apkPath=""
    private var lastClickTime=0L
    fun setForceExit(forceExit:Boolean):InstallDialog{
        this.forceExit=forceExit
        return this
    }
    fun setApkPath(file:String):InstallDialog{
        this.apkPath=file
        return this
    }
    fun setupViews():InstallDialog{
        val inflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view=inflater.inflate(R.layout.update_install_dialog, null)
        val waitButton = view.findViewById(R.id.update_button_wait) as TextView
        val installButton = view.findViewById(R.id.update_button_install) as TextView
        if(UpdateConfiguration.INSTANCE.getThemeColor()>0) {
            installButton.setTextColor(context.resources.getColor(UpdateConfiguration.INSTANCE.getThemeColor()))
        }
        waitButton.setOnClickListener {
            if(forceExit){
                // The exit hook is asserted non-null, so force-exit mode needs onExitApp set in
                // UpdateConfiguration.
                UpdateConfiguration.INSTANCE.onExitApp!!.exit()
            }else {
                dismiss()
            }
        }

        installButton.setOnClickListener {//安装apk

            Log.d("InstallDialog","install: $apkPath")
            // Taps at or within 1000 ms of the last accepted tap are dropped, so a double tap
            // starts one install.
            if(System.currentTimeMillis()-lastClickTime<=1000){
                return@setOnClickListener
            }
            lastClickTime=System.currentTimeMillis()
            try {
                // Only the stored downloaded flag is checked here, not the file at apkPath.
                if(UpdateDataManager.INSTANCE.isApkDownloaded()) {
                    UpdateUtil.installApk(context, apkPath)
                }else{
                    Toast.makeText(context,context.resources.getString(R.string.update_text_apk_unavailable),Toast.LENGTH_SHORT).show()
                }
            }catch(e:Exception){
                Log.d("InstallDialog","Error: ${e.message}")
                Toast.makeText(context,context.resources.getString(R.string.update_text_apk_unavailable),Toast.LENGTH_SHORT).show()
            }
        }
        setContentView(view)
        val window=window
        // Force-exit mode blocks Back and outside taps, leaving exit or install as the only ways
        // out.
        if(forceExit){
            setCancelable(false)
            waitButton.text=context.resources.getString(R.string.update_text_exit)
        }else{
            setCancelable(true)
            waitButton.text=context.resources.getString(R.string.update_text_wait)
        }
        //设置视图宽度，是屏幕宽度的75%
        val attributes=window!!.attributes
        // Width example: a 720-pixel-wide screen gives 540.
        attributes.width=(UpdateUtil.getScreenWidth(context)*0.75f).toInt()
        return this
    }

    companion object
}
