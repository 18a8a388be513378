/*
 * Zips the error-log directory on a background executor and uploads it as an outgoing message over
 * HTTP. compressLogFile zips every entry of the directory, deletes the zipped originals and passes
 * the zip path to the callback. The callback in uploadErrorLog puts that path on a new send
 * message. Once the transfer finishes, it deletes the zip and stores the last sequence id as the
 * upload marker. If the directory is missing or empty, or listing it throws, no callback runs and
 * nothing is sent.
 */
package com.cyroza.im.utils.im;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.manager.ConversationManager2;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.HttpListener;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.thread.CacheExecutors;
import com.cyroza.im.chat.face.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ErrorLogUploader {

    public static void uploadErrorLog() {
        final XMessage message = XMessage.createSendMessage(70);
        compressLogFile(ImLogger.errorLogDir, new IMCallBack() {
            @Override
            public void Complete(int id, Object result) {
                // Complete runs on the executor thread, and a result that is not a String is
                // ignored.
                if (result instanceof String) {
                    String filePath = (String) result;
                    ImLogger.logDebug("readyToUpLoadErrorLog compressLogFile zip file:" + filePath);
                    message.setAttachUrl(filePath);
                    try {
                        ConversationManager2.getInstance().sendMessageOverHttp(ImManager.getInstance().getContext(), message, new HttpListener() {

                            @Override
                            public void transferred(long progress, long totalImageSize) {
                            }


                            @Override
                            public void transferFinished(int msgtype, String orignUrl, String previewUrl) {
                                try {
                                    // The zip is removed only after a finished transfer; when the
                                    // transfer fails it stays on disk and the failure is only
                                    // logged.
                                    File file = new File(filePath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    ImLogger.logDebug("readyToUpLoadErrorLog finisher save upload error log time");
                                    // The stored value is ImManager's last sequence id, not a
                                    // clock time.
                                    AppConfigCache.getInstance().setUploadErrorLogTime(ImManager.getInstance().getLastSeqId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void transferFailed(int msgtype, String reason) {
                                ImLogger.logDebug("readyToUpLoadErrorLog transferFailed");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void Error(int i, Object o) {
                ImLogger.logError("readyToUpLoadErrorLog compressLogFile zip file error");
            }

        });

    }


    /**
     * The callback may be null; Complete gets the zip path and Error gets a message string, and
     * both are called on the executor thread.
     */
    public static void compressLogFile(final String logPath, final IMCallBack callback) {
        CacheExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File dir = new File(logPath);
                    if (dir.exists()) {
                        List<File> files = new ArrayList<File>();
                        File[] childDir = dir.listFiles();
                        String path = "";
                        for (File file : childDir) {
                            // path is overwritten on each pass, so the zip is named after the last
                            // entry in listing order and is always written into
                            // ImLogger.errorLogDir, whatever logPath is: entries a.log and b.log
                            // give b.log.zip.
                            path = ImLogger.errorLogDir + File.separator + file.getName() + ".zip";
                            files.add(file);
                        }
                        if (!files.isEmpty()) {
                            try {
                                ZipUtils.zipFiles(files, new File(path));
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.Error(-1, "zip files error");
                                }
                                return;
                            }
                            // Uses the array listed before zipping, so a zip written into the same
                            // directory is not deleted here; the originals are removed only after
                            // zipping succeeded.
                            for (File file : childDir) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            if (callback != null) {
                                callback.Complete(0, path);
                            }
                        }
                    } else {
                        ImLogger.logDebug("compressLogFile dir path is null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
