package com.cyroza.ecmall.shelveswidget.utils;

/**
 * The shelves' shared helper, one for the app.
 */
public class ShelvesUtils {
    private static final ShelvesUtils INSTANCE = new ShelvesUtils();

    public static ShelvesUtils getInstance() {
        return INSTANCE;
    }
}
