/*
 * Reports whether a list has no entries, counting a null list as empty too.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.util;

import java.util.List;

/** List checks for the wheel. */
public final class WheelListUtils {

    private WheelListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
