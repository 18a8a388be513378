/*
 * Callback for an action's start, cancellation and finish.
 */
package cn.cyroza.staff.im.callback;

public interface ActionListener {
    void onStart();
    void onCancel();
    void onFinish();
}
