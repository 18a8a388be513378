/*
 * A TimerTask whose every run logs a debug line and then asks ErrorLogUploader to upload the error
 * log.
 */
package com.cyroza.im.manager;

import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.utils.im.ErrorLogUploader;

import java.util.TimerTask;

class ErrorLogUploadTask extends TimerTask {

    public void run() {
        ImLogger.logDebug("readyToUpLoadErrorLog begin ");
        ErrorLogUploader.uploadErrorLog();
    }
}
