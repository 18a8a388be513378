/*
 * Callbacks for reporting an added item, a removed item, and an outOfMember result with a success
 * flag.
 */
package com.cyroza.im.chat.forward.listener;

public interface SelectionListener {
    void addData(Object info);
    void remove(Object info);
    void outOfMember(boolean isSuccess);
}
