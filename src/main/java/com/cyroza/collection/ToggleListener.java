/*
 * Callback that receives the new checked state after a toggle.
 */
package com.cyroza.collection;

public interface ToggleListener {
    void onToggle(boolean checked);
}
