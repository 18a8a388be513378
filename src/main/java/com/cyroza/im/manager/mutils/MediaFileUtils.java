/*
 * Builds directories under the app's storage root, and copies a video with a generated thumbnail
 * off the calling thread. The directory helpers resolve the root through StoragePathUtils and
 * create the directory if needed. They return null when the root is null or any exception is
 * thrown, logging through ImLogger. copyVideoWithThumbnail runs on CacheExecutors: it copies the
 * source video, extracts a frame from the copy, writes that frame as a PNG and reports through the
 * callback.
 */
package com.cyroza.im.manager.mutils;

import com.cyroza.im.manager.mutils.media.StoragePathUtils;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.cyroza.im.cache.AppConfigCache;
import com.cyroza.im.model.listener.ICopyVideoInThreadCallback;
import com.cyroza.im.thread.CacheExecutors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaFileUtils {
    public static File getUserHiddenDir(String hiddenDirName) {
        File hiddenFile = null;
        try {
            String storageRoot = StoragePathUtils.getSdcardAppDir();
            if (storageRoot != null) {
                // The path is root/imUid/.hiddenDirName. The File is returned whether or not
                // mkdirs succeeds.
                hiddenFile = new File(storageRoot, AppConfigCache.getInstance().getImUid() + File.separator + "." + hiddenDirName);

                if (!hiddenFile.exists()) {
                    hiddenFile.mkdirs();
                }
                return hiddenFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
            return null;
        }
    }
    public static String getDownloadDirPath() {
        // This only builds the path string, with a trailing separator. Unlike getDownloadDir, it
        // neither checks the root for null nor creates the directory.
        return StoragePathUtils.getSdcardAppDir() + File.separator + "GoMeDownLoad" + File.separator;
    }

    public static File getDownloadDir() {
        File downLoadFile = null;
        try {
            String storageRoot = StoragePathUtils.getSdcardAppDir();
            if (storageRoot != null) {
                downLoadFile = new File(storageRoot, "GoMeDownLoad");
                if (!downLoadFile.exists()) {
                    downLoadFile.mkdirs();
                }
                return downLoadFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
            return null;
        }
    }

    public static File createCacheFileBox( String hiddenDirName,long boxId) {
        File hiddenFile = null;
        try {
            String storageRoot = StoragePathUtils.getSdcardAppDir();
            if (storageRoot != null) {
                // Same layout as getUserHiddenDir, but keyed by boxId instead of the current user
                // id: root/boxId/.hiddenDirName.
                hiddenFile = new File(storageRoot, boxId + File.separator
                        + "." + hiddenDirName);
                ImLogger.logDebug("createCacheFileBox folder:" + hiddenFile);
                if (!hiddenFile.exists()) {
                    hiddenFile.mkdirs();
                }
                return hiddenFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable(" exception e: ", e);
            return null;
        }
    }

    public static void copyVideoWithThumbnail(final String localVideoPath,
                                              final String videoAttachId, final String videoPath,
                                              final String videoThumbPath, final ICopyVideoInThreadCallback callback) {

        // All work runs on an executor thread, and both callback methods are invoked on that
        // thread, not the caller's.
        CacheExecutors.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // 将视频复制到本地
                    File originalVideo = new File(localVideoPath);
                    // When the source file is missing, the copy is skipped, but the thumbnail step
                    // still reads videoPath, so it relies on a file already being there.
                    if (originalVideo.exists()) {
                        InputStream inStream = new FileInputStream(localVideoPath);
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(videoPath);

                            byte[] buffer = new byte[1444];
                            int length;
                            // Data is copied in 1444-byte chunks until read returns -1. A read or
                            // write IOException reaches the outer catch, which reports copy_failed
                            // once both streams are closed.
                            while ((length = inStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, length);
                            }
                        } finally {
                            try {
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Exception e) {
                                ImLogger.logErrorWithThrowable(" exception e: ", e);
                            }
                            try {
                                inStream.close();
                            } catch (Exception e) {
                                ImLogger.logErrorWithThrowable(" exception e: ", e);
                            }
                        }
                    }

                    // 获取视频缩略图
                    Bitmap bitmap=null;
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        // The frame is read from the copy at videoPath, not from the source.
                        // OPTION_CLOSEST_SYNC at time 0 takes the sync frame nearest the start.
                        // The retriever is released even when setDataSource throws.
                        media.setDataSource(videoPath);
                        bitmap = media.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);// 获取第一帧图片
                    } finally {
                        try {
                            media.release();
                        } catch (Exception e) {
                            ImLogger.logErrorWithThrowable(" exception e: ", e);
                        }
                    }

                    File file = new File(videoThumbPath);
                    try {
                        // A createNewFile failure is only logged, since the FileOutputStream below
                        // creates or truncates the file anyway.
                        file.createNewFile();
                    } catch (IOException e) {
                        ImLogger.logErrorWithThrowable(" exception e: ", e);
                    }

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(videoThumbPath);
                    } catch (FileNotFoundException e) {
                        ImLogger.logErrorWithThrowable(" exception e: ", e);
                    }
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);// 将缩略图写入到本地
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        ImLogger.logErrorWithThrowable(" exception e: ", e);
                    }
                    // On success the callback receives the original source path, not videoPath,
                    // along with the thumbnail path and the attachment id. Any exception thrown
                    // earlier in run skips this call and reports copy_failed instead.
                    callback.copy_success(localVideoPath, videoThumbPath, videoAttachId);
                } catch (Exception e) {
                    callback.copy_failed();
                    ImLogger.logErrorWithThrowable(" exception e: ", e);
                }
            }
        });
    }
}
