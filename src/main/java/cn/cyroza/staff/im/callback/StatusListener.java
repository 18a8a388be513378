/*
 * Receives status changes as an int code, such as a NetStatus ordinal.
 */
package cn.cyroza.staff.im.callback;

public interface StatusListener {
    void onStatusChanged(int status);
}
