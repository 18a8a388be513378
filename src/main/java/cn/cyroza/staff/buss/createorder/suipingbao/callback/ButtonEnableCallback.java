/*
 * Callback that sets the creord button's enabled state from a boxed Boolean.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

public interface ButtonEnableCallback {
    void enableCreordButton(Boolean enable);
}
