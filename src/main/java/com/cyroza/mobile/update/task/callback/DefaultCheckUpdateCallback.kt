/*
 * Open, empty CheckUpdateCallback for subclassing; all behaviour comes from the interface
 * defaults.
 */
package com.cyroza.mobile.update.task.callback

import com.cyroza.mobile.update.task.callback.intf.CheckUpdateCallback

open class DefaultCheckUpdateCallback : CheckUpdateCallback {
}
