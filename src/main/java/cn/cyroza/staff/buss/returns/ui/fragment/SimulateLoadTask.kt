/*
 * Wraps a no-argument lambda as a Runnable, invoking it on each run() call.
 */
package cn.cyroza.staff.buss.returns.ui.fragment

internal class SimulateLoadTask(private val block: () -> Unit) : Runnable {
    override fun run() {
        block.invoke()
    }

}
