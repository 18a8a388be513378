/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.cyroza.ecmall.homeadd.inter;

public interface HomeAddCallback {
    void onCallback();
}
