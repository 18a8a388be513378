/*
 * Mutable holder for a single on/off flag, set at construction.
 */
package com.cyroza.ecmall.router.state;

public class SwitchState {
    public boolean enabled;

    public SwitchState(boolean enabled) {
        this.enabled = enabled;
    }
}
