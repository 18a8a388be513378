/*
 * Holds one integer type code for a user-state change event.
 */
package com.cyroza.ecmall.core.gh5.event;

/**
 * 用户状态发生变化的事件
 */

public class AuthEvent {
    public int type;

    public AuthEvent(int type) {
        this.type = type;
    }
}
