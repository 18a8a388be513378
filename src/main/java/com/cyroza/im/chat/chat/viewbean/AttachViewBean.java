/*
 * Chat-row data for a file attachment: the name, size and transfer state are copied from the
 * XMessage at construction, and later progress values are pushed to one optional listener. The
 * numeric transfer state is mapped to AttachStatus by comparing it with ProgressState ordinals.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;

/**
 * 承载文件信息的数据
 */
public class AttachViewBean extends BaseViewBean {

    private String fileName;
    private long fileSize;
    private AttachStatus status;
    private int progress;
    /**
     * Holds one listener at a time; each set call replaces the previous one.
     */
    private ProgressListener progressListener;

    public interface ProgressListener{
        void onProgressChange(int progress);
    }

    public enum AttachStatus{
        init, success, failed, loading, stop
    }

    public AttachViewBean(XMessage message) {
        super(message);
        this.fileName = message.getAttachName();
        this.fileSize = message.getAttachSize();
        setAttachStatus(message.getAttachStatus());
    }

    /**
     * Matching uses ordinals, so reordering ProgressState changes this mapping. A code that
     * matches none of the five leaves status unchanged, which is still null right after
     * construction.
     */
    public void setAttachStatus(int statusCode){
        if (statusCode==ProgressState.LOADING.ordinal()){
            status = AttachStatus.loading;
        }else if (statusCode==ProgressState.SUCCESS.ordinal()){
            status = AttachStatus.success;
        }else if (statusCode==ProgressState.FAILED.ordinal()){
            status = AttachStatus.failed;
        }else if (statusCode==ProgressState.PAUSE.ordinal()){
            status = AttachStatus.stop;
        }else if (statusCode==ProgressState.INIT.ordinal()){
            status = AttachStatus.init;
        }
    }
    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The field is updated first, and then the listener is called synchronously on the caller's
     * thread with the same value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressListener != null)
            progressListener.onProgressChange(progress);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public AttachStatus getStatus() {
        return status;
    }

    public void setStatus(AttachStatus status) {
        this.status = status;
    }
}
