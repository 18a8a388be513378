package com.cyroza.ecmall.friendcircle.utils;

/**
 * What a download of the friend circle tells the screen that started it.
 */
public class DownLoadUtils {

    public interface DownLoadResultCallback {
        void downLoadSuccess();

        void downLoadFail();

        /** The download was cancelled before it ended. */
        void downLoadStop();

        void downLoadUpdate(String fileName, int progress);
    }
}
