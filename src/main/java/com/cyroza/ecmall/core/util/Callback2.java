/*
 * Callback with no arguments and no result, used to report that an action has happened.
 */
package com.cyroza.ecmall.core.util;

public interface Callback2 {
    void onAction();

}
