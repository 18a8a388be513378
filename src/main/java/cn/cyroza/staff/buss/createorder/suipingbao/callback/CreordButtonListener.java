/*
 * Single-method callback that hands a Boolean to enableCreordButton.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.callback;

public interface CreordButtonListener {
    void enableCreordButton(Boolean bool);
}
