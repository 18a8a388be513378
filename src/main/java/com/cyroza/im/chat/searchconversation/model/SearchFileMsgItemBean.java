/*
 * Turns a file message into a search result bean with name, size, play length, icon and file type.
 * The constructor reads the attachment fields from the XMessage and derives the icon and file type
 * together from the lowercased file extension. Transfer state defaults to SUCCESS and progress to
 * 0 until set. The extension mapping never yields AUDIO; since fileType is private, only
 * setFileType can set it, which the file delegate needs to show a play length for audio.
 */
package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.manager.mutils.media.FileUtils2;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

public class SearchFileMsgItemBean extends SearchTextOrFileBaseItemBean {
    private FileType fileType = FileType.UNKNOWN;
    private int fileIconResId = R.drawable.im_unknow_icon;
    private String fileName;
    private String remoteUrl;
    private String localPath;
    private long fileLength;
    private int mediaTimeLength;
    /**
     * SUCCESS by default, so a row with no state set hides the progress views.
     */
    private TransmitState transmitState = TransmitState.SUCCESS;
    private int progress;

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getMediaTimeLength() {
        return mediaTimeLength;
    }

    public void setMediaTimeLength(int mediaTimeLength) {
        this.mediaTimeLength = mediaTimeLength;
    }

    public int getFileIconResId() {
        return fileIconResId;
    }

    public void setFileIconResId(int fileIconResId) {
        this.fileIconResId = fileIconResId;
    }

    public TransmitState getTransmitState() {
        return transmitState;
    }

    public void setTransmitState(TransmitState transmitState) {
        this.transmitState = transmitState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 简单判断整理几类
     */
    public enum FileType {
        DOC, IMAGE, VIDEO, AUDIO, ZIP, UNKNOWN;
    }

    public enum TransmitState {
        INIT, IN_PROGRESS, SUCCESS, FAILED;
    }

    /**
     * The icon lookup runs after fileName is set because it reads that name, and it also sets
     * fileType as a side effect.
     */
    public SearchFileMsgItemBean(XMessage xMessage) {
        super(xMessage);
        fileName = xMessage.getAttachName();
        fileLength = xMessage.getAttachSize();
        fileIconResId = getFileIconResId(fileName);
        mediaTimeLength = xMessage.getAttachPlayTime();
    }

    /**
     * Lowercasing the extension makes "PDF" and "pdf" hit the same case; any extension not listed
     * maps to UNKNOWN with the unknown icon.
     */
    private int getFileIconResId(String fileName) {
        String suffix = FileUtils2.getExtension(fileName).toLowerCase();
        int resId = R.drawable.im_unknow_icon;
        switch (suffix) {
            case "pdf":
                fileType = FileType.DOC;
                resId = R.drawable.im_pdf_icon;
                break;
            case "ppt":
            case "pptx":
                fileType = FileType.DOC;
                resId = R.drawable.im_ppt_icon;
                break;
            case "doc":
            case "docx":
                fileType = FileType.DOC;
                resId = R.drawable.im_doc_icon;
                break;
            case "xls":
            case "xlsx":
                fileType = FileType.DOC;
                resId = R.drawable.im_xlsx_icon;
                break;
            case "txt":
                fileType = FileType.DOC;
                resId = R.drawable.im_txt_icon;
                break;
            case "zip":
            case "rar":
                fileType = FileType.ZIP;
                resId = R.drawable.im_zip_icon;
                break;
            case "mp4":
                fileType = FileType.VIDEO;
                resId = R.drawable.im_video_icon;
                break;
            case "gif":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "png":
                fileType = FileType.IMAGE;
                resId = R.drawable.im_image_icon;
                break;
            default:
                fileType = FileType.UNKNOWN;
                resId = R.drawable.im_unknow_icon;
                break;
        }
        return resId;
    }
}
