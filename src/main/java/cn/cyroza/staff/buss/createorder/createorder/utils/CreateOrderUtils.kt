package cn.cyroza.staff.buss.createorder.createorder.utils

import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.createorder.CreateOrderConstants

/**
 * The order screens' guards: a tap that comes within half a second of the last accepted one is
 * ignored (a double tap places nothing twice), and only a signed-in staff member may go on.
 */
object CreateOrderUtils {
    /** The key under which the build file screen gets its parameters. */
    @JvmField
    val CREATE_ORDER_BUILD_FILE_ITEM = CreateOrderConstants.CREATE_ORDER_BUSINESS_JUMP_BUILD_FILE_ACTIVITY

    private const val MIN_INTERVAL_MS = 500L
    private var lastAccepted = 0L

    /** Whether this tap counts: false within half a second of the last one that counted. */
    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastAccepted < MIN_INTERVAL_MS) {
            return false
        }
        lastAccepted = now
        return true
    }

    @JvmStatic
    fun isClickValid(): Boolean = isClickAllowed()

    @JvmStatic
    fun canOperate(): Boolean = isClickAllowed()

    /** A screen coming back always reloads the coupons: what it did may have changed them. */
    @JvmStatic
    fun isNeedRefresh(): Boolean = true

    @JvmStatic
    fun checkLogin(): Boolean = UserSessionManager.getInstance().isSessionActive
}
