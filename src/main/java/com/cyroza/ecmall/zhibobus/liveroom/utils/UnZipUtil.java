/*
 * Holds only a listener contract for reporting the start, progress, success and failure of zip
 * extraction.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

public class UnZipUtil {
    public interface ZipListener {
        void zipStart();
        void zipProgress(int progress);
        void zipSuccess();
        void zipFail();
    }
}
