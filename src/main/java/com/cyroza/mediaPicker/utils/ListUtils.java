/*
 * Treats null and an empty collection alike as empty.
 */
package com.cyroza.mediaPicker.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
