package com.cyroza.mobile.frame.util;

import java.util.Collection;

/**
 * The list helpers (see com.cyroza.mobile.frame.gutils.ListUtils), with the names this package's
 * callers use.
 */
public class ListUtils extends com.cyroza.mobile.frame.gutils.ListUtils {

    /** The list itself; a null list throws NullPointerException. */
    public static <T extends Collection<?>> T checkNotNull(T list) {
        if (list == null) {
            throw new NullPointerException("list is null");
        }
        return list;
    }
}
