/*
 * Collection and map checks that accept null: null counts as empty and has size 0.
 */
package com.cyroza.mobile.frame.gutils;

import java.util.Collection;
import java.util.Map;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int size(Collection<?> list) {
        return getSize(list);
    }
}
