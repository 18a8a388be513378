package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.XMessage;

/**
 * Upload or download progress of a message's file.
 */
public interface IFileProgressCallBack {
    void progress(int state, int progress, XMessage message);
}
