/*
 * Callbacks for results, events and errors; onEventWithData defaults to doing nothing.
 */
package cn.cyroza.staff.buss.login.utils

interface Tracker<T> {

    fun onResult(result: T?)


    fun onEvent(name: String?, value: String?)


    fun onEventWithData(name: String?, value: String?, data: T?) {}


    fun onError(error: Throwable?)
}
