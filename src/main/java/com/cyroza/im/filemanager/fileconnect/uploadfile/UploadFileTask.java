package com.cyroza.im.filemanager.fileconnect.uploadfile;

import com.cyroza.im.filemanager.fileconnect.FileSenderManager;
import com.cyroza.im.model.listener.IMCallBack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Uploads one file to the file server in chunks, from a given offset, on its own thread. The
 * callback gets Complete(1, {hash, percent}) after each chunk, Complete(2, hash) when the whole
 * file is sent and Complete(3, hash) when the server does not take a chunk. Pausing or cancelling
 * stops it after the chunk in flight.
 */
public class UploadFileTask {
    /** a piece fits the packet's 30 KB buffer (RemoteData) and a frame whose length the app reads as a signed short */
    private static final int CHUNK_SIZE = 16 * 1024;

    private final FileSenderManager sender;
    private volatile boolean running;
    private volatile boolean stopped;

    public UploadFileTask(FileSenderManager sender) {
        this.sender = sender;
    }

    /** Returns -1 when the upload can't begin (already running, no such file, bad offset), else 0. */
    public int start(final File file, final String hashVal, final long offset, final IMCallBack callBack) {
        if (running || file == null || !file.isFile() || offset < 0 || offset > file.length()) {
            return -1;
        }
        running = true;
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, hashVal, offset, callBack);
            }
        }, "im-upload-" + hashVal).start();
        return 0;
    }

    @SuppressWarnings("unchecked")
    private void upload(File file, String hashVal, long offset, IMCallBack callBack) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = file.length();
            long position = offset;
            byte[] buf = new byte[CHUNK_SIZE];
            while (!stopped && position < length) {
                in.seek(position);
                int n = in.read(buf, 0, (int) Math.min(buf.length, length - position));
                if (n <= 0) {
                    break;
                }
                final boolean[] accepted = {false};
                // uploadData sends its second argument as the piece's contentLength (the piece's first bytes that go)
                sender.uploadData(hashVal, n, Arrays.copyOf(buf, n), new IMCallBack() {
                    @Override
                    public void Complete(int id, Object result) {
                        accepted[0] = true;
                    }

                    @Override
                    public void Error(int id, Object error) {
                    }
                });
                if (!accepted[0]) {
                    if (!stopped) {
                        callBack.Complete(3, hashVal);
                    }
                    return;
                }
                position += n;
                callBack.Complete(1, new String[]{hashVal, String.valueOf((int) (position * 100 / length))});
            }
            if (!stopped) {
                callBack.Complete(2, hashVal);
            }
        } catch (IOException e) {
            callBack.Error(-1, e);
        } finally {
            running = false;
        }
    }

    public void pause() {
        stopped = true;
    }

    public void cancel() {
        stopped = true;
    }

    public boolean isRunning() {
        return running;
    }
}
