package com.cyroza.im.model.listener;

/**
 * End of copying a video into the IM storage.
 */
public interface ICopyVideoInThreadCallback {
    void copy_success(String videoPath, String videoThumbPath, String videoName);

    void copy_failed();
}
