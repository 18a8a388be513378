package com.cyroza.mobile.frame.ktx.os

/**
 * Runnable that invokes the given action.
 */
class ActionRunnable(private val action: () -> Unit) : Runnable {
    /**
     * Adapts a Kotlin lambda to places that require a Runnable.
     */
    override fun run() {
        action()
    }
}
