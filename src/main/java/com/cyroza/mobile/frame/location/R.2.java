package com.cyroza.mobile.frame.location;

/**
 * <pre>
 *     desc   : 资源类
 * </pre>
 *
 */
public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public final static int app_name = 0x7f090198;

    }

}
