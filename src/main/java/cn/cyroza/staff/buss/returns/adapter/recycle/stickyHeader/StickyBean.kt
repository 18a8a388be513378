/*
 * Open base class with a mutable stickyId that defaults to STICKY_NONE, -1.
 */
package cn.cyroza.staff.buss.returns.adapter.recycle.stickyHeader

open class StickyBean constructor(var stickyId: Long = STICKY_NONE) {

    companion object {
        val STICKY_NONE: Long = -1
    }

}
