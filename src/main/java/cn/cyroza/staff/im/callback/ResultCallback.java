/*
 * Callback that delivers a single result as a string.
 */
package cn.cyroza.staff.im.callback;

public interface ResultCallback {
    void onResult(String result);
}
