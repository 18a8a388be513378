package com.cyroza.mobile.frame.log;

/**
 * <pre>
 *     desc   : 资源类
 * </pre>
 *
 */
public final class R {

    private R() {
    }

}
