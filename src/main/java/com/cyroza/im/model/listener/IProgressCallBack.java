package com.cyroza.im.model.listener;

/**
 * Progress of a file transfer: the state, the percent and a message (the hash or an error).
 */
public interface IProgressCallBack {
    void progress(int state, int progress, String message);
}
