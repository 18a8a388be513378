package com.cyroza.ecmall.frame.common;

import java.util.Collection;

/**
 * Helpers for the mall modules' collections.
 */
public class CollectionUtils {
    private CollectionUtils() {
    }

    /** Empties the collection; null is left as it is. */
    public static void clear(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }
}
