/*
 * Callback for an action that takes no arguments and returns nothing.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

public interface ActionCallback {
    void onAction();
}
