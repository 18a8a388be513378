/*
 * Argument-less single-method callback, invoked through onAction when an action occurs.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

public interface SpbActionListener {
    void onAction();
}
