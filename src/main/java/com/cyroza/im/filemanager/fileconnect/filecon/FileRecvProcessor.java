/*
 * Consumes Protocol replies from an unbounded queue on a worker thread, decodes each body by its
 * sequenceNo and passes the converted RemoteData to the owning FileRecvHandler. enqueue is called
 * from the event loop and run blocks in take, so the queue is the only handoff between the two
 * threads. Codes 4097, 4099, 4101 and 4103 each parse signature into their FileUpload result type;
 * any other code is dropped without a callback.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.filemanager.fileconnect.uploadfile.FileUpload;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.protobuf.Protocol;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FileRecvProcessor implements Runnable {
    private FileRecvHandler handler;
    private BlockingQueue<Protocol> queue = new LinkedBlockingQueue<>();
    private boolean running = false;

    public FileRecvProcessor(FileRecvHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            try {
                if (!running) {
                    continue;
                }
                // Blocks until a frame arrives; the loop is left only when this thread is
                // interrupted, which restores the interrupt flag and breaks out.
                Protocol data = queue.take();
                if (!running) {
                    continue;
                }
                int sequence = data.sequenceNo;
                // A non-zero type is logged as a result code, but the frame is still decoded and
                // delivered; the code reaches the caller as uploadInfo's result.
                if (data.getType() != 0) {
                    ImLogger.logAsync("command:" + sequence + " result:" + data.getType() + " traceid:" + data.getCount());
                }
                RemoteData recv = null;
                switch (sequence) {
                    case 4097:
                        FileUpload.UploadQueryResult uploadQueryResult = FileUpload.UploadQueryResult.parseFrom(data.signature);
                        recv = ResultConverter.toUploadQueryData(data, uploadQueryResult);
                        if (null != recv) {
                            handler.deliver(recv);
                        }
                        break;
                    case 4099:
                        FileUpload.UploadFileResult uploadFileResult = FileUpload.UploadFileResult.parseFrom(data.signature);
                        recv = ResultConverter.toUploadFileData(data, uploadFileResult);
                        if (null != recv) {
                            handler.deliver(recv);
                        }
                        break;
                    case 4101:
                        FileUpload.DownloadQueryResult queryResult = FileUpload.DownloadQueryResult.parseFrom(data.signature);
                        recv = ResultConverter.toDownloadQueryData(data, queryResult);
                        if (null != recv) {
                            handler.deliver(recv);
                        }
                        break;
                    case 4103:
                        FileUpload.DownloadFileResult fileResult = FileUpload.DownloadFileResult.parseFrom(data.signature);
                        recv = ResultConverter.toDownloadFileData(data, fileResult);
                        if (null != recv) {
                            handler.deliver(recv);
                        }
                        break;
                }

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                ImLogger.logErrorWithThrowable("IMFileRecvProcessor ", e);
                e.printStackTrace();
            }
        }
        running = false;
    }

    public void enqueue(Protocol data) {
        queue.add(data);
    }
}
