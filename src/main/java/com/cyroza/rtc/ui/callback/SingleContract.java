/*
 * Declares an empty interface with no methods to implement.
 */
package com.cyroza.rtc.ui.callback;

public interface SingleContract {
}
