/*
 * Callback that receives a switch's new checked state whenever it changes.
 */
package com.cyroza.collection;

public interface SwitchListener {
    void onSwitchChanged(boolean isChecked);
}
