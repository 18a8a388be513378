package cn.cyroza.staff.buss.order.detail.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * 显示吐司
 * @receiver 上下文
 * @param message 消息
 * @param duration 显示时长
 */
fun Context.showToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT
) {
    // The receiver context is not passed on; ToastUtils shows the text itself.
    ToastUtils.showText(message, duration)

}

/**
 * 复制字符内容到剪切板
 * @receiver 上下文
 * @param copyMessage 需要复制的内容
 */
fun Context.copyToClipboard(
    copyMessage: String,
) {
    // The non-null cast throws if the clipboard service lookup returns null.
    val clipboard =
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // This replaces whatever clip is currently primary.
    clipboard.setPrimaryClip(ClipData.newPlainText("Label", copyMessage))
}
