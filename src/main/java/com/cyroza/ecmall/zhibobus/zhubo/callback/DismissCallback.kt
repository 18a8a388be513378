/*
 * Single-method callback; implementers react when dissmiss() is called.
 */
package com.cyroza.ecmall.zhibobus.zhubo.callback

interface DismissCallback {
    fun dissmiss()
}
