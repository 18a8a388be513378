/*
 * Context helpers for showing a toast and copying plain text to the clipboard.
 */
package cn.cyroza.staff.buss.order.detail.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.cyroza.mobile.widget.view.toast.ToastUtils

/**
 * Receiver unused; duration defaults to 0, passed unchanged to ToastUtils.
 */
fun Context.showToast(message: String, duration: Int = 0) {
    ToastUtils.show(message, duration)
}

/**
 * Overwrites any existing primary clip.
 */
fun Context.copyToClipboard(copyMessage: String) {
    // 获取系统剪贴板
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // 创建剪贴板数据对象
    val clip = ClipData.newPlainText("Label", copyMessage)
    // 将数据放入剪贴板
    clipboard.setPrimaryClip(clip)
}
