/*
 * Moves download-dialog, install-dialog and download-notification work onto the main thread.
 * Callers on any thread use the public request methods, which post a message carrying its payload
 * in arg1 (progress) or obj (file path). handleMessage then dispatches on the message code.
 * Dialogs attach to the activity of UpdateActivityManager's current tracker, and notification work
 * goes to UpdateNotification. The shared state is the current download and install dialogs plus
 * the last notification-click time.
 */
package com.cyroza.mobile.update.task.dialog

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.UpdateStatus
import com.cyroza.mobile.update.monitor.UpdateActivityManager
import com.cyroza.mobile.update.notification.UpdateNotification
import com.cyroza.mobile.update.task.manager.UpdateDataManager
import com.cyroza.mobile.update.util.UpdateUtil
import com.cyroza.mobile.update.view.DownloadDialog
import com.cyroza.mobile.update.view.InstallDialog

/**
 * Bound to the main looper, so handleMessage and every posted message run on the UI thread
 * whatever thread sent them.
 */
internal class DialogHandler : Handler(Looper.getMainLooper()) {

  /**
   * Reused while showing; set back to null only after a SAFE_DISMISS actually dismisses it.
   */
  private var updateDialog: DownloadDialog? = null

  private var messageDialog: InstallDialog? = null

  /**
   * Time of the last accepted notification click, used for the 1000 ms debounce.
   */
  private var lastClickTime: Long = 0L

  override fun handleMessage(msg: Message) {
    when (msg.what) {
      SHOW_DOWNLOAD_VIEW -> showUpdateDialog()
      // obj is the path string stored by requestMessageDialog.
      SHOW_MESSAGE_VIEW  -> showMessageDialog(msg.obj as String)
      UPDATE_PROGRESS    -> updateDialog?.showDownloading(msg.arg1)
      SHOW_COMPLETE      -> updateDialog?.showComplete()
      SHOW_ERROR         -> updateDialog?.showError()
      // Dismisses only when showing; a dialog that is not showing keeps its reference until
      // showUpdateDialog replaces it.
      SAFE_DISMISS       -> if (updateDialog != null && updateDialog!!.isShowing) {
        updateDialog?.dismiss()
        updateDialog = null
      }
      CREATE_NOTIFY      -> UpdateNotification.instance.createNotification(
          UpdateConfiguration.instance.app, mNotifyListener
      )
      NOTIFY_PROGRESS    -> UpdateNotification.instance.updateProgress(msg.arg1)
      NOTIFY_COMPLETE    -> UpdateNotification.instance.showComplete()
      NOTIFY_CANCEL      -> UpdateNotification.instance.cancel()
      NOTIFY_ERROR       -> UpdateNotification.instance.showError()

    }
  }

  private fun showUpdateDialog() {
    // If the tracked activity is gone or finishing, the request is silently dropped.
    val update = UpdateActivityManager.instance.currentTracker
    val activity = update?.activityRef?.get()

    if (activity != null && !activity.isFinishing) {
      // Keeps a second download dialog from stacking on a visible one; a hidden existing dialog is
      // replaced by a new build.
      if (updateDialog == null || !updateDialog!!.isShowing) {
        updateDialog = DownloadDialog(activity).setForceUpdate(UpdateDataManager.instance.isForce).build()
        updateDialog?.show()

        // 记录弹窗，便于页面销毁时统一处理
        update?.dialogsRef?.get()?.add(updateDialog!!)
      }
    }
  }

  private fun showMessageDialog(filePath: String?) {
    val update = UpdateActivityManager.instance.currentTracker
    val topActivity = update?.activityRef?.get()

    // A new install dialog is built on every request, with no check for one already showing; an
    // empty path only logs.
    if (topActivity != null && !topActivity.isFinishing && !filePath.isNullOrEmpty()) {
      messageDialog = InstallDialog(topActivity).setForceUpdate(UpdateDataManager.instance.isForce)
          .setFilePath(filePath).build()
      messageDialog?.show()

      update?.dialogsRef?.get()?.add(messageDialog!!)
    } else {

      Log.d("DialogHandler", "topActivity == $topActivity; filePath = $filePath")
    }
  }

  /**
   * 更新弹窗：下载弹窗刷新
   */
  fun requestUpdateDialog() {
    sendMessage(obtainMessage(SHOW_DOWNLOAD_VIEW))
  }

  /**
   * 更新弹窗：安装弹窗刷新
   *
   * @param filePath 文件存储位置
   */
  fun requestMessageDialog(filePath: String) {
    val message = obtainMessage(SHOW_MESSAGE_VIEW)
    message.obj = filePath
    sendMessage(message)
  }

  /**
   * 更新弹窗：进度更新
   *
   * @param progress 进度
   */
  fun updateProgress(progress: Int) {
    val messageProgress = obtainMessage(UPDATE_PROGRESS)
    messageProgress.arg1 = progress
    sendMessage(messageProgress)
  }

  /**
   * 更新弹窗：此进度完成，显示进度完成信息
   */
  fun markDialogReady() {
    sendMessage(obtainMessage(SHOW_COMPLETE))
  }

  /**
   * 更新弹窗：销毁弹窗
   */
  fun dismissDialog() {
    sendMessage(obtainMessage(SAFE_DISMISS))
  }

  /**
   * 下载通知栏：创建通知栏
   */
  fun registerNotification() {
    sendMessage(obtainMessage(CREATE_NOTIFY))
  }

  /**
   * 下载通知栏：通知栏进度更新
   *
   * @param progress 进度
   */
  fun updateNotificationProgress(progress: Int) {
    val messageProgress = obtainMessage(NOTIFY_PROGRESS)
    messageProgress.arg1 = progress
    sendMessage(messageProgress)
  }

  /**
   * 下载通知栏：此进度完成，显示进度完成信息
   */
  fun showNotification() {
    sendMessage(obtainMessage(NOTIFY_COMPLETE))
  }

  /**
   * 下载通知栏：取消通知栏
   */
  fun clearNotification() {
    // Unlike the other methods, this cancels directly on the caller's thread instead of posting a
    // message.
    UpdateNotification.instance.cancel()
  }

  /**
   * 下载通知栏：显示下载失败信息
   */
  fun markNotificationDone() {
    sendMessage(obtainMessage(NOTIFY_ERROR))
  }

  private val mNotifyListener: UpdateNotification.NotificationClickListener =
      object : UpdateNotification.NotificationClickListener {
    // Debounce example: after an accepted click at 4200 ms, a click at 5000 ms (gap 800) is
    // ignored, and one at 5300 ms (gap 1100) is accepted.
    override fun onClicked() {
      // 防止短时间内重复点击
      if (System.currentTimeMillis() - lastClickTime <= 1000) {
        return
      }

      lastClickTime = System.currentTimeMillis()

      val status = UpdateStatus.instance.status
      if (status == UpdateStatus.statusDownloading || status == UpdateStatus.statusFailed) {
        // While downloading or failed, a tap reopens the download dialog unless one is already
        // showing.
        if (updateDialog != null && (updateDialog?.isShowing ?: true)) return

        requestUpdateDialog()
      } else if (status == UpdateStatus.statusPaused) {
        // In the paused status, a tap installs the APK at the stored file path.
        val context = UpdateConfiguration.instance.app
        val dir = UpdateDataManager.instance.apkFilePath
        UpdateUtil.installApk(context, dir)
      }
    }
  }

  /**
   * Message codes are private, so only this class's methods post them.
   */
  companion object {
    private const val SHOW_DOWNLOAD_VIEW = 1003
    private const val SHOW_MESSAGE_VIEW = 1004
    private const val UPDATE_PROGRESS = 1005
    private const val SHOW_COMPLETE = 1006
    private const val SHOW_ERROR = 1007
    private const val SAFE_DISMISS = 1008
    private const val CREATE_NOTIFY = 1009
    private const val NOTIFY_PROGRESS = 1010
    private const val NOTIFY_COMPLETE = 1011
    private const val NOTIFY_CANCEL = 1012
    private const val NOTIFY_ERROR = 1013
  }
}
