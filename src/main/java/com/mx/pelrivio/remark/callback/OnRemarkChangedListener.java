package com.mx.pelrivio.remark.callback;

/**
 * Told how a remark update ended: the user it is about and the remark now stored, or why it failed.
 */
public interface OnRemarkChangedListener {
    void onSuccess(long userId, String remark);

    void onFailure(String message);
}
