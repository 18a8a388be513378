/*
 * Rejects a click when it has the same id as the last accepted click and arrives within the
 * interval (1000 ms by default). The state is static, so all callers share it.
 */
package cn.cyroza.staff.buss.order.util;

import cn.cyroza.staff.buss.base.config.LogUtils;

/**
 *    目的：防止按钮短时间内多次点击。
 */

public class ClickGuard {
	private static long lastClickTime;
	private static long intervalMillis = 1000;
	private static int  lastClickId    = -1;

	public static boolean isFastDoubleClick(int id){
		return isFastDoubleClick(id,intervalMillis);
	}

	public static boolean isFastDoubleClick(int id,long interval) {
		long time          = System.currentTimeMillis();
		long timeInterval  = time - lastClickTime;

		// A rejected click does not move lastClickTime, so the window runs from the last accepted
		// click. With an accepted click at 0 ms, a click at 600 ms is rejected and one at 1100 ms
		// passes.
		if (lastClickId == id && lastClickTime >0 && timeInterval < interval) {
			LogUtils.logVerbose("isFastDoubleClick","短时间内按钮多次触发");
			return true;
		} else {
			lastClickTime = time;
			lastClickId = id;
			return false;
		}
	}
}
