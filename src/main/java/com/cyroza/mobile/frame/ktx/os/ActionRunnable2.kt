/*
 * Wraps a Kotlin lambda as a Runnable that calls it.
 */
package com.cyroza.mobile.frame.ktx.os

class ActionRunnable2(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
