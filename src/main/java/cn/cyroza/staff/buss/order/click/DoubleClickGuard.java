/*
 * Rejects repeated triggers of the same control inside a time window, using one process-wide
 * record of the last accepted id and time that every caller shares; a different id always passes
 * and replaces the record.
 */
package cn.cyroza.staff.buss.order.click;

import cn.cyroza.staff.buss.base.config.LogUtils;

/**
 * 描述:防快速双击方法
 */
public class DoubleClickGuard {

    private static long lastClickTime;

    private static int lastClickId = -1;

    private static long intervalMs = 1000;

    /**
     * 判断是否是快速连续触发
     *
     * @param id
     * @return
     */
    public static boolean isFastClick(int id) {
        return isFastClick(id, intervalMs);
    }

    /**
     * 判断是否是快速连续触发:在 incomingIntervalMs 时间内相同id控件的点击为快速点击
     *
     * @param id
     * @return
     */
    public static boolean isFastClick(int id, long incomingIntervalMs) {
        long currendClickTime = System.currentTimeMillis();
        long delayTimeMilliSeconds = currendClickTime - lastClickTime;

        // lastClickTime > 0 lets the very first call pass. Rejected calls leave the record
        // unchanged, so with the default 1000 ms, id 7 at 1000 ms passes, at 1600 ms is rejected,
        // and at 2100 ms passes.
        if (lastClickId == id
                && lastClickTime > 0
                && delayTimeMilliSeconds < incomingIntervalMs) {
            LogUtils.logVerbose("isFastDoubleClick", "短时间内按钮多次触发");
            return true;
        }

        lastClickTime = currendClickTime;
        lastClickId = id;
        return false;
    }}
