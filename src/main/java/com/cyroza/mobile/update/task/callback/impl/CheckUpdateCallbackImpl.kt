/*
 * Handles the server's check-update response by first checking its signature, then acting on it
 * through UpdateDataManager, UpdateActivityManager and DownloadTask. A verified response whose
 * result is "Y" is saved in UpdateDataManager before anything else, because the dialogs later read
 * their force flag, title, remarks and download state from there. A response that is not forced,
 * when an upgrade is available, is handled without asking: it shows an install dialog for an APK
 * that is already downloaded, or else starts a background download. Otherwise an UpdateDialog is
 * shown on the top activity, and its buttons exit, dismiss, install or download. Each dialog shown
 * is added to the current activity record's dialog list.
 */
package com.cyroza.mobile.update.task.callback.impl

import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.cyroza.mobile.frame.gsecret.GSecret
import com.cyroza.mobile.update.R
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.task.DownloadTask
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse
import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.view.InstallDialog
import com.cyroza.mobile.update.view.UpdateDialog

class CheckUpdateCallbackImpl : CheckUpdateCallback {

    /**
     * Time of the last positive click that was acted on, in epoch milliseconds; it is shared by
     * every dialog this instance creates.
     */
    private var lastClickTime: Long = 0

    /**
     * Always returns false, whether the response was handled or not; a null response is ignored.
     */
    override fun onResult(response: CheckUpdateResponse?): Boolean {
        super.onResult(response)
        if (response != null) {
            handleUpdateResponse(response)
        }
        return false
    }

    private fun handleUpdateResponse(response: CheckUpdateResponse) {
        // Verification comes before saving, so a response whose signature does not match never
        // reaches UpdateDataManager.
        if (!verifySign(response)) {
            Log.d(TAG, "sign error: response = $response")
            return
        }
        // A null result becomes "", which isYes rejects, so a missing result is treated the same
        // as updates being switched off.
        if (!isYes(response.result ?: "")) {
//          升级关闭
            return
        }

//      保存升级信息
        UpdateDataManager.INSTANCE.setUpdateResponse(response)

        val forceUpdate = isYes(response.needForce ?: "")

        // Only a non-forced response with the upgrade available takes the quiet path; a forced
        // response, or an upgrade that is not available, goes to the dialog.
        if (!forceUpdate && isUpdateEnabled()) {
            val apkDownloaded = UpdateDataManager.INSTANCE.isApkDownloaded()
            val path = UpdateDataManager.INSTANCE.getDownloadPath()

            val record = UpdateActivityManager.INSTANCE.currentRecord
            val activity = record?.activityRef?.get()

            // All three must hold: the APK is downloaded, the activity is still reachable, and a
            // path is known; if any fails, it falls through to a fresh download.
            if (apkDownloaded && activity != null && !path.isNullOrEmpty()) {
                Log.d(TAG, "show install")
                val installDialog = InstallDialog(activity)
                        .setForceExit(UpdateDataManager.INSTANCE.isForceUpdate())
                        .setApkPath(path)
                        .setupViews()
                installDialog?.show()
                record?.dialogsRef?.get()?.add(installDialog!!)
                return
            }
            Log.d(TAG, "just download")
            // A missing upgradeURL is passed on as an empty string.
            DownloadTask.INSTANCE.download(response.upgradeURL ?: "")
        } else {
            Log.d(TAG, "show dialog")
            showUpdateResponseDialog(response)
        }

    }

    private fun isUpdateEnabled(): Boolean {
        return UpdateDataManager.INSTANCE.isUpgradeAvailable()
    }

    /**
     * Accepts an exact match with sn, or else an sn that contains the signature, such as
     * "ab<sig>cd"; an empty signature never passes, and any exception thrown while signing leaves
     * the result false.
     */
    private fun verifySign(response: CheckUpdateResponse?): Boolean {
        var result = false
        try {
            if (response != null) {
                val signature = buildSignature(response)
                Log.d(TAG, "signResult:$signature")
                Log.d(TAG, "update.sn:${response.sn}")
//              response.sn 可能包含 signature
                result = signature.isNotEmpty() && TextUtils.equals(signature, response.sn)
                if (!result && signature.isNotEmpty() && response.sn != null) {
                    result = (response.sn ?: "").contains(signature)
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e)
        }
        return result
    }

    private fun buildSignature(response: CheckUpdateResponse?): String {
        return if (response != null) {
            // The field order and the "@" separators must match what the server signed; null
            // fields are formatted as "null", so result "Y", URL "u" and the rest null give
            // "Y@u@null@null@null@null".
            var signature = String.format("%s@%s@%s@%s@%s@%s"
                    , response.result
                    , response.upgradeURL
                    , response.diffUpdate
                    , response.diffUrl
                    , response.upgradeSwitch
                    , response.needForce)
            Log.d(TAG, "sign = $signature")
//            签名
            signature = GSecret.getInstance().sign(signature)
            return signature
        } else {
            ""
        }
    }

    private fun showUpdateResponseDialog(response: CheckUpdateResponse) {
        val currentActivityInfo = UpdateActivityManager.INSTANCE.currentRecord
        Log.d(TAG, "currentActivityInfo = $currentActivityInfo")
        val topActivity = currentActivityInfo?.activityRef?.get()
        Log.d(TAG, "topActivity = $topActivity")
        // With no live activity, or one that is finishing, nothing is shown, although the response
        // has already been saved.
        if (topActivity != null && !topActivity.isFinishing) {
            val force = UpdateDataManager.INSTANCE.isForceUpdate()
            val title = UpdateDataManager.INSTANCE.getUpdateTitle()
            val msg = UpdateDataManager.INSTANCE.getUpdateRemarks()
            // installModel is fixed when the dialog is built; the positive click checks
            // isApkDownloaded again, so an APK that has since disappeared shows a toast instead.
            val installModel = UpdateDataManager.INSTANCE.isApkDownloaded()
            Log.d(TAG, "installModel: \n"
                    + "installModel = $installModel \n"
                    + "response.appMD5 = ${response.appMD5.isNullOrEmpty()} \n")
            val dialog = UpdateDialog(topActivity)
                    .setForceExit(force)
                    .setInstall(installModel)
                    .setNegativeEvent(DialogInterface.OnClickListener { dialog, which ->
                        if (force) {
                            // In forced mode the negative button leaves the app rather than just
                            // closing the dialog.
                            UpdateConfiguration.INSTANCE.onExitApp.exit()
                        } else {
                            dialog.dismiss()
                        }
                    })
                    .setPositiveEvent(DialogInterface.OnClickListener { dialog, which ->
                        Log.d(TAG, "download = $installModel")
                        try {
                            // 1 秒内的重复点击不处理
                            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                                lastClickTime = System.currentTimeMillis()
                                if (installModel) {
                                    if (UpdateDataManager.INSTANCE.isApkDownloaded()) {
                                        UpdateUtil.installApk(topActivity, UpdateDataManager.INSTANCE.getDownloadPath())
                                    } else {
                                        Toast.makeText(topActivity, topActivity.resources
                                                .getString(R.string.update_text_apk_unavailable), Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    if (UpdateUtil.isNetworkAvailable(topActivity)) {
                                        // The dialog is dismissed only on the download path; the
                                        // install path leaves it open.
                                        dialog.dismiss()
                                        DownloadTask.INSTANCE.download(response.upgradeURL ?: "")
                                    } else {
                                        Toast.makeText(topActivity, topActivity.resources.getString(R.string.update_text_network_error), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure in the click handling is logged and swallowed, so the
                            // dialog stays usable.
                            Log.d(TAG, "Error: ${e.message}")
                        }
                    })
                    .setTitleAndMessage(title, msg)
            dialog.show()
            currentActivityInfo?.dialogsRef?.get()?.add(dialog)
        }
    }

    private fun isYes(yes: String): Boolean {
        // Case-insensitive: "y" and "Y" pass, while "yes" and "" fail.
        return !TextUtils.isEmpty(yes) && "Y".equals(yes, ignoreCase = true)
    }

    companion object {
        private const val TAG = "CheckUpdateCallback"
    }

}
