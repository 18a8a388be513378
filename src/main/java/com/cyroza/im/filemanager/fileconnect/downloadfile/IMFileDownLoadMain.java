package com.cyroza.im.filemanager.fileconnect.downloadfile;

import android.text.TextUtils;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.FileSenderManager;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Downloads files from the file server in chunks, one thread per file hash, into a local path.
 * Progress goes to the callback as (1, percent, hash) after each chunk, (2, 100, hash) when the
 * file is complete and (3, 0, hash) when a chunk does not arrive.
 */
public class IMFileDownLoadMain {
    private static final int CHUNK_SIZE = 16 * 1024;
    private static final IMFileDownLoadMain INSTANCE = new IMFileDownLoadMain();

    /** The running downloads by hash, each with its stop flag. */
    private final Map<String, AtomicBoolean> downloads = new ConcurrentHashMap<>();

    public static IMFileDownLoadMain getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading(String hashVal) {
        return hashVal != null && downloads.containsKey(hashVal);
    }

    public void stopDownload(String hashVal) {
        AtomicBoolean stop = hashVal == null ? null : downloads.remove(hashVal);
        if (stop != null) {
            stop.set(true);
        }
    }

    /** Returns -1 when there is nothing to download, else 0 (also when the hash is already loading). */
    public int startDownload(final uploadInfo info, final String savePath, final IProgressCallBack callBack) {
        if (info == null || TextUtils.isEmpty(info.getHashVal()) || TextUtils.isEmpty(savePath)) {
            return -1;
        }
        final AtomicBoolean stop = new AtomicBoolean(false);
        if (downloads.putIfAbsent(info.getHashVal(), stop) != null) {
            return 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(info.getHashVal(), info.getFileSize(), new File(savePath), stop, callBack);
                } finally {
                    downloads.remove(info.getHashVal(), stop);
                }
            }
        }, "im-download-" + info.getHashVal()).start();
        return 0;
    }

    private void download(String hashVal, long size, File target, AtomicBoolean stop, IProgressCallBack callBack) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            long offset = 0;
            while (!stop.get() && offset < size) {
                final RemoteData[] chunk = {null};
                FileSenderManager.getInstance().requestDownloadChunk(hashVal, offset, Math.min(CHUNK_SIZE, size - offset), new IMCallBack() {
                    @Override
                    public void Complete(int id, Object result) {
                        if (result instanceof RemoteData) {
                            chunk[0] = (RemoteData) result;
                        }
                    }

                    @Override
                    public void Error(int id, Object error) {
                    }
                });
                // the piece's bytes lead the packet's fixed 30 KB buffer; their count is its sequenceNo
                int length = chunk[0] == null ? 0 : (int) chunk[0].getSequenceNo();
                if (length <= 0) {
                    callBack.progress(3, 0, hashVal);
                    return;
                }
                out.write(chunk[0].getPayload(), 0, length);
                offset += length;
                callBack.progress(1, (int) (offset * 100 / size), hashVal);
            }
            if (!stop.get()) {
                callBack.progress(2, 100, hashVal);
            }
        } catch (IOException e) {
            callBack.progress(3, 0, hashVal);
        }
    }
}
