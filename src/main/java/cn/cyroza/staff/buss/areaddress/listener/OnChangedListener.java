/*
 * Single callback that reports a changed state as an integer.
 */
package cn.cyroza.staff.buss.areaddress.listener;

public interface OnChangedListener {
    void changed(int state);
}
