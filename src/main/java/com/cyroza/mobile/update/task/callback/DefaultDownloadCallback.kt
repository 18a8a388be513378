/*
 * Open, empty DownloadCallback for subclassing; all behaviour comes from the interface defaults.
 */
package com.cyroza.mobile.update.task.callback

import com.cyroza.mobile.update.task.callback.intf.DownloadCallback

open class DefaultDownloadCallback : DownloadCallback {
}
