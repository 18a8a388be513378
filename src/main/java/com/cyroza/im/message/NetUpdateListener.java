package com.cyroza.im.message;

/**
 * Told when the IM connection changes; status is a NetUpdateHelper.NetStatus ordinal.
 */
public interface NetUpdateListener {
    void onNetChanged(int status);
}
