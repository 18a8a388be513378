/*
 * Runs one offline package download on a worker thread. It fetches the url into targetFolder plus
 * zipFileName through the shared OkHttp client, checks the MD5 of the zip in the manager's t
 * folder, and passes a matching zip to HybridPlugManager.addPlugin to unpack. All progress lives
 * in the shared DownloadInfo: ProgressAccessFile updates it as bytes are written, and run sets the
 * final state to 3 or 2. When run ends, the handler gets one message carrying the info and the
 * listener is told to move on. The volatile cancelled flag can be set from another thread and is
 * polled by the write loop.
 */
package com.cyroza.ecmall.core.gh5.download;

import android.os.Message;

import com.cyroza.ecmall.core.gh5.manager.FileManager;
import com.cyroza.ecmall.core.gh5.manager.HybridPlugManager;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.mobile.update.util.Md5Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务类
 */
public class DownloadHttpTask implements Runnable {
    private static String TAG = "DownloadHttpTask";

    /**
     * 下载结束回调事件
     */
    private DownloadNextListener nextListener;
    private DownloadHandler handler;
    private DownloadInfo info;
    /**
     * downloadFile returns this on success, 0 on a local or transfer failure, and -1 when the
     * server reply or the stored length is unusable; run treats only 1 as success.
     */
    private int successCode = 1;
    private volatile boolean cancelled;
    private String localPath;
    /**
     * Set by start and used by ProgressAccessFile as the starting point for the speed calculation.
     */
    private long startTime;

    public DownloadHttpTask(DownloadInfo info, DownloadHandler downloadHandler, DownloadNextListener listener) {
        this.info = info;
        this.handler = downloadHandler;
        this.nextListener = listener;
        localPath = this.info.targetFolder + this.info.zipFileName;
    }

    @Override
    public void run() {
        start();
        int i = downloadFile();
        String t_file_path = FileManager.getInstance().getBasePath() + "t/" + info.zipFileName;
        // The hash is taken from the file under the manager's t folder, not from localPath. A
        // mismatch turns even a successful transfer into a failure and sets errMsg.
        String m = Md5Util.getFileMd5(t_file_path);
        LogUtils.logError(TAG, "tPath: " + t_file_path);
        LogUtils.logError(TAG, "m: " + m);
        if (!m.equals(info.md5)) {
            i = 0;
            info.errMsg = "md5值不匹配";
        }
        if (i == successCode) {
            /**成功*/
            boolean status = HybridPlugManager.getPlugManager().addPlugin(info.isPlugin, info.pluginId, info.zipFileName);
            if (status) {
                info.state = 3;
            } else {
                /**失败*/
                info.state = 2;
                FileManager.getInstance().deleteFile(localPath);
            }
        } else {
            /**失败*/
            info.state = 2;
            // Deleting localPath matters here: a leftover file whose length equals the server's
            // content length would otherwise be accepted as finished on the next run without
            // downloading again.
            FileManager.getInstance().deleteFile(localPath);
        }
        /* handler消息发送*/
        notifyHandler();
        /* 下载任务结束事件*/
        nextListener.downloadNext();
    }

    /**
     * handler消息发送
     */
    private void notifyHandler() {
        // The handler receives the DownloadInfo object itself, so it sees the final state and
        // errMsg.
        Message msg = handler.obtainMessage();
        msg.obj = info;
        handler.sendMessage(msg);
    }

    private void closeQuietly(RandomAccessFile file, Response response) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                LogUtils.logError(TAG, e.getMessage());
            }
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    private int downloadFile() {
        InputStream inputStream = null;
        ProgressAccessFile pfile = null;
        long progress = 0;
        String path = info.url;
        int status = successCode; //运行状态
        File file = new File(localPath);

        // The length of an existing file is taken as the bytes already on disk. A missing file is
        // created empty, and if it cannot be created the method returns 0 at once.
        if (file.exists()) {
            progress = file.length();
        } else {
            try {
                if (!file.createNewFile()) {
                    LogUtils.logError(TAG, "create new File failure file=" + file.getAbsolutePath());
                    return 0;
                }
            } catch (Exception e) {
                LogUtils.logError(TAG, e.getMessage() + " file=" + file.getAbsolutePath());
                return 0;
            }
        }
        try {
            pfile = new ProgressAccessFile(file, "rw", progress);
        } catch (FileNotFoundException e) {
            status = 0;
            LogUtils.logError(TAG, e.getMessage());
            return status;
        }
        // A plain GET with no Range header, so the server sends the whole file on every attempt.
        Request request = new Request.Builder().url(path).build();
        Response response = null;
        try {
            // execute blocks the calling thread; a network error closes the local file and fails
            // with 0.
            response = GHttpManager.getInstance().getClient().newCall(request).execute();
        } catch (IOException e) {
            status = 0;
            LogUtils.logError(TAG, e.getMessage());
            closeQuietly(pfile, null);
            return status;
        }
        if (response != null && response.isSuccessful()) {
            try {
                inputStream = response.body().byteStream();
                try {
                    info.totalLength = response.body().contentLength();
                    LogUtils.logDebug("DownloadHttpTask===========>>>", info.totalLength + "");
                    // OkHttp reports contentLength as -1 when the server gives no length, so even
                    // an empty local file lands in this branch and the task fails with -1.
                    if (progress > info.totalLength) {
                        info.progress = 0;
                        info.downloadLength = 0;
                        info.totalLength = 0;
                        status = -1;
                        return status;
                    } else if (progress == info.totalLength && progress > 0) {
                        // 如果本地下载的长度等于服务器上次请求的内容长度，说明已经下载完毕，直接给进度100%
                        updateProgress(100);
                        return status;
                    } else {
                        // Example: with 300000 bytes on disk and a 1000000-byte body, the file is
                        // truncated and lastDownloadLength is reset, so percentages count up from
                        // 0 again instead of starting at 30.
                        if (progress > 0) {
                            // 服务器返回完整内容，从头重新写入
                            pfile.setLength(0);
                            pfile.lastDownloadLength = 0;
                            progress = 0;
                        }
                        long receiveLen = writeStream(inputStream, pfile);
                        // Success needs the written byte count to equal contentLength exactly,
                        // with no cancel. A short read from a dropped connection returns 0, and
                        // the finally block still closes everything.
                        if (progress + receiveLen != info.totalLength || cancelled) {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 0;
            } finally {
                closeQuietly(pfile, response);
            }
        } else {
            if (response != null) {
                LogUtils.logError(TAG, "下载文件失败了 code=" + response.code() + "url=" + path);
            }
            closeQuietly(pfile, response);
            status = -1;
            return status;
        }
        return status;
    }

    /**
     * 把输入流写入文件，返回本次写入的长度
     */
    public int writeStream(InputStream inStream, RandomAccessFile file) throws Exception {
        if (inStream == null || file == null) {
            return -1;
        }
        int downlen = 0;
        byte[] buffer = new byte[1024 * 4];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream, 1024 * 4);
        try {
            file.seek(file.length());
            // Cancellation is checked before each read and again after it. A cancel seen before
            // reading ends the loop with a short count, a cancel seen after reading throws, and
            // downloadFile maps both cases to 0.
            while (!cancelled) {
                int len = bufferedInputStream.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                if (cancelled) {
                    throw new RuntimeException("task interrupt");
                }
                file.write(buffer, 0, len);//写入文件
                downlen += len;
            }
            return downlen;
        } finally {
            try {
                file.close();
                bufferedInputStream.close();
                inStream.close(); // 关闭流
            } catch (Exception e) {
                LogUtils.logError(TAG, e.getMessage());
            }
        }
    }


    protected void start() {
        startTime = System.currentTimeMillis();
        info.state = 1;
    }

    /**
     * Only updates the info fields; nothing is sent to the handler here. After cancellation, the
     * state stays at the failed value set by setCancelled.
     */
    public void updateProgress(int progress) {
        info.progress = progress;
        if (!cancelled) {
            if (progress == 100) {
                info.state = 3;
            } else {
                info.state = 1;
            }
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Setting true marks the info as failed and asks the listener for the next download at once,
     * without waiting for run to finish.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        if (this.cancelled) {
            info.state = 2;
            nextListener.downloadNext();
        }
    }

    /**
     * 下载文件监听
     */
    private final class ProgressAccessFile extends RandomAccessFile {
        /* 上次刷新数据*/
        private long lastDownloadLength = 0L;
        /* 当前下载数据*/
        private long curDownloadLength = 0L;
        /* 刷新ui的起始时间*/
        private long lastRefreshUiTime;

        /**
         * lastLength seeds the running total with the bytes already in the file, so percentages
         * cover the whole file. curDownloadLength counts only this session, for the speed figure.
         */
        public ProgressAccessFile(File file, String mode, long lastLength) throws FileNotFoundException {
            super(file, mode);
            this.lastDownloadLength = lastLength;
            lastRefreshUiTime = System.currentTimeMillis();
        }

        /**
         * 监听写文件方法
         */
        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);//写入文件

            lastDownloadLength += count;// 加上这次的下载数据
            curDownloadLength += count;
            info.downloadLength = lastDownloadLength;
            // Whole seconds since start, raised to at least 1 to avoid dividing by zero. Example:
            // 300000 bytes after 0.4 s gives 0 seconds, bumped to 1, so networkSpeed is 300000
            // bytes per second.
            long speedTime = (System.currentTimeMillis() - startTime) / 1000; //消耗掉的下载时间/秒
            if (speedTime == 0) {
                speedTime++;
            }
            // 计算和更新下载速度 字节/秒
            info.networkSpeed = curDownloadLength / speedTime;
            // Example: 500000 of 2000000 bytes gives 50000000 / 2000000 = 25. Doing the multiply
            // in long keeps large files from overflowing before the division.
            int progress = (int) (lastDownloadLength * 100 / info.totalLength);  //下载运行的百分比进度
            info.progress = progress;
            if (System.currentTimeMillis() - lastRefreshUiTime >= 1000 || progress == 100) {// 间隔超过1秒 或 进度为100时就刷新一次界面
                updateProgress(progress); //  更新进度条
                lastRefreshUiTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 下载任务回调事件
     */
    public interface DownloadNextListener {
        /**
         * Called when a task ends or is cancelled, so the owner can move on to another download.
         */
        void downloadNext();
    }

}
