/*
 * Callback that receives an ABPattern of its enum type.
 */
package com.cyroza.abtestlib;

public interface ConvertDispatcher<T extends Enum<T>> {
    void dispatch(ABPattern<T> aBPattern);
}
